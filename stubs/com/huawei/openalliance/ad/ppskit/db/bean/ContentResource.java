// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: ContentResource.
package com.huawei.openalliance.ad.ppskit.db.bean;

public class ContentResource {
}
