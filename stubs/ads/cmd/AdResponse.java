// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AdResponse.
package ads.cmd;

public class AdResponse {
}
