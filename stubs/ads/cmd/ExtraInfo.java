// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ExtraInfo.
package ads.cmd;

public class ExtraInfo {
}
