// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: ClickEventRecord.
package com.huawei.openalliance.ad.ppskit.db.bean;

public class ClickEventRecord extends EventRecord {
}
