// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: EventMonitorRecord.
package com.huawei.openalliance.ad.ppskit.db.bean;

public class EventMonitorRecord {
    public int type;
    public long time;
    public String code;

    public void A(int type) { this.type = type; }
    public void B(long time) { this.time = time; }
    public void C(String code) { this.code = code; }
    public String G() { return code; }
}
