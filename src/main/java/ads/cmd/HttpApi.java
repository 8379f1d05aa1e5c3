/*
 * Declares an annotated HTTP call that fetches text from a URL given per call, sending slotCnt as
 * a request parameter.
 */
package ads.cmd;

import com.huawei.openalliance.ad.ppskit.net.http.Response;

/**
 * HTTP接口定义
 */
public interface HttpApi {
    @ApiCall
    Response<String> fetchText(@RequestUrl(dynamic = true) String url,
                                           @RequestParam int slotCnt);
}
