/*
 * Declares the server calls the ad command layer relies on. These cover fetching app and
 * permission configuration, building and sending ad content requests, and uploading installed-app
 * collections. They also cover fetching download sources, reporting ad events and third-party
 * events, and asking for install authorization. Most methods return a bare server response bean.
 * requestAds returns a Response wrapper instead, and requestAdContents returns a map.
 * buildAdContentReq is declared apart from requestAds, which takes the same slot id, count and
 * AdSlotParam together with installed apps, excluded ads, channel, timing and click data.
 */
package ads.cmd;

import com.huawei.openalliance.ad.ppskit.beans.metadata.AdEvent;
import com.huawei.openalliance.ad.ppskit.beans.metadata.AdTimeStatistics;
import com.huawei.openalliance.ad.ppskit.beans.metadata.AppCollection;
import com.huawei.openalliance.ad.ppskit.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.ppskit.beans.server.AdContentReq;
import com.huawei.openalliance.ad.ppskit.beans.server.AdContentRsp;
import com.huawei.openalliance.ad.ppskit.beans.server.AppConfigRsp;
import com.huawei.openalliance.ad.ppskit.beans.server.AppDataCollectionRsp;
import com.huawei.openalliance.ad.ppskit.beans.server.EventReportRsp;
import com.huawei.openalliance.ad.ppskit.beans.server.InstallAuthReq;
import com.huawei.openalliance.ad.ppskit.beans.server.InstallAuthRsp;
import com.huawei.openalliance.ad.ppskit.beans.server.PermissionRsp;
import com.huawei.openalliance.ad.ppskit.beans.server.ThirdReportRsp;
import com.huawei.openalliance.ad.ppskit.net.http.Response;
import com.huawei.openalliance.ad.ppskit.sourcefetch.SourceParam;

import java.util.List;
import java.util.Map;

import ads.cmd.sourcefetch.SourceResult;

/**
 * 服务端远程API
 */
public interface AdRemoteApi {

    /**
     * 请求应用配置
     *
     * @param hostPkg 宿主包名
     */
    AppConfigRsp requestAppConfig(String hostPkg, String sign, String slotId);

    /**
     * 请求权限配置参数
     *
     * @param hostPkg     宿主包名
     * @param permissions 权限列表
     */
    PermissionRsp requestPermission(String url, String hostPkg, String sign,
                                    String permissions, String slotId);

    /**
     * 构建需要填充的请求参数
     *
     * @param slotId  adsID
     */
    AdContentReq buildAdContentReq(String slotId, int slotCnt, AdSlotParam adParam);

    /**
     * 请求广告
     *
     * @param reqUrl    广告请求url
     * @param slotId    adsID
     * @param requestTime 请求发起时间
     * @param clickTime 点击时间
     * @param adTimeStatistics 用户操作打点信息
     */
    Response<AdContentRsp> requestAds(String reqUrl, String slotId, int slotCnt,
                                      AdSlotParam adParam, List<String> installedApp,
                                      List<String> installedH5Pkg, List<String> excludedAds,
                                      String channel, long requestTime, List<Long> clickTime,
                                      AdTimeStatistics adTimeStatistics,
                                      boolean readerOpt);

    /**
     * 上传app安装列表信息
     *
     * @param pkgs pkg列表
     */
    AppDataCollectionRsp reportAppCollection(String url,
                                             List<AppCollection> pkgs);

    /**
     * 下载按下载源
     *
     * @param sourceParam 下载参数
     * @return 下载结果
     */
    SourceResult fetchSource(SourceParam sourceParam);

    /**
     * Unlike requestAds, this variant takes a list of content ids, a report log id and a start
     * time, and gives back several responses keyed by Integer rather than a single response.
     */
    Map<Integer, AdContentRsp> requestAdContents(String reqUrl, String slot,
                                                 final String reportLogId, final long startTime,
                                                 final List<String> contentIdList);
    /**
     * 上报事件
     */
    public EventReportRsp reportEvents(String url, List<AdEvent> events);

    /**
     * 上报三方事件
     */
    public ThirdReportRsp requestThirdReport(String url, String content);

    /**
     * 权益状态请求
     */
    public InstallAuthRsp requestInstallAuth(InstallAuthReq req);
}
