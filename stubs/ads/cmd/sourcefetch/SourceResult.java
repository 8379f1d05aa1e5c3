// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): SourceResult.
package ads.cmd.sourcefetch;

public class SourceResult {
}
