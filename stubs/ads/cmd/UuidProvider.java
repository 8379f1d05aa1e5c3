// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): UuidProvider.
package ads.cmd;

public interface UuidProvider {
    String getUuid();
}
