// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): CallbackResult.
package ads.cmd;

public class CallbackResult {
}
