// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ScreenEvent.
package ads.cmd;

public class ScreenEvent {
    public String getEventInfo() {
        return null;
    }
}
