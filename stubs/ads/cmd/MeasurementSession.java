// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): MeasurementSession.
package ads.cmd;

public interface MeasurementSession {
}
