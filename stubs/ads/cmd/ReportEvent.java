// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ReportEvent.
package ads.cmd;

public class ReportEvent {
    public void setChannelId(String v) {}
    public void setOaid(String v) {}
    public void setEventType(String v) {}
    public void setSlotId(String v) {}
    public void setContentId(String v) {}
    public void setAdType(int v) {}
    public void setInstallTime(long v) {}
    public void setReadCount(String v) {}
    public void setChannelExtra(String v) {}
    public void setExtraInfo(String v) {}
    public void setContextInfo(String v) {}
}
