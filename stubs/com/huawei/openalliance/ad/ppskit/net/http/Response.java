// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: Response.
package com.huawei.openalliance.ad.ppskit.net.http;

public class Response<T> {
}
