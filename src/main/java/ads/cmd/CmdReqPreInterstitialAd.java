/*
 * Prefetches interstitial ads for a caller package. requestPreInterstitial enforces a minimum gap
 * since the last prefetch time kept in AppStorage. It then fetches that package's AdSlotParam from
 * adCache on a background task and calls loadAd. loadAd stores the new prefetch time, adds id info
 * from the reporter and sends the content request. adCache must already hold the package's
 * parameters, or the background task returns without loading.
 */
package ads.cmd;

import android.content.Context;
import android.util.LruCache;
import android.util.Pair;

import com.huawei.openalliance.ad.ppskit.beans.parameter.AdSlotParam;

import ads.callback.AdResultCallback;
import ads.storage.AppStorage;
import ads.util.TaskExecutor;

public class CmdReqPreInterstitialAd extends BaseCmdRequester {

    /**
     * Holds slot parameters for at most five packages. An evicted package is skipped by
     * requestPreInterstitial until its entry is put back.
     */
    public static final LruCache<String, AdSlotParam> adCache = new LruCache<>(5);

    public CmdReqPreInterstitialAd() {
        super("reqPreInterstitialAd");
    }

    public static void requestPreInterstitial(final Context context,
                                              final String callerPkg,
                                              final String slotId) {

        AppConfigStore appConfig = AppStorage.getInstance(context);
        Long extLast = appConfig.getExpireTime(callerPkg);
        // The gap is the stored usage count in minutes. A count of 3 gives 180000 ms, so a call 2
        // minutes after the last prefetch is refused. A count of 0 never throttles.
        long timeInter = appConfig.getUsageCount(callerPkg) * 60000L;
        long lastTime = 0;
        // With no stored time, lastTime stays 0, so the elapsed time is the whole epoch time and
        // the call goes through.
        if (extLast != null) {
            lastTime = extLast;
        }
        if (System.currentTimeMillis() - lastTime < timeInter) {
            AdLogger.info("CmdReqPreInterstitialAd", "request time limit, timeInter="
                    + timeInter + ", lastTime=" + lastTime + " callerPkg: " + callerPkg);
            return;
        }
        TaskExecutor.executeAsync(new Runnable() {
            @Override
            public void run() {
                AdSlotParam adParam = adCache.get(callerPkg);
                if (adParam == null) {
                    return;
                }
                new CmdReqPreInterstitialAd().loadAd(context, callerPkg, slotId,
                        adParam, null);
            }
        });
    }

    public static void clearCache() {
        adCache.evictAll();
    }

    /**
     * 预取广告
     *
     * @param context      上下文
     * @param callerPkg    包名
     * @param slotId       slotId
     * @param adParam      广告请求参数
     * @param resultHandle 回调结果方法
     */
    public void loadAd(final Context context, final String callerPkg,
                       final String slotId, AdSlotParam adParam, AdResultCallback resultHandle) {

        long currentTime = System.currentTimeMillis();
        // The same timestamp is stored here and passed to request.
        AppStorage.getInstance(context).putExpireTime(callerPkg, currentTime);

        Pair<String, Boolean> pair = ReporterHolder.getReporter().getIdInfo(context);
        // When called from requestPreInterstitial, adParam is the object held in adCache, so these
        // setters change the cached entry too.
        if (pair != null) {
            adParam.u(pair.first);
            adParam.v(pair.second);
        }

        AdContentRequester requester = new AdContentRequester(context);
        requester.setSlotId(slotId);
        requester.request(callerPkg, requester.buildRequest(callerPkg, adParam, false),
                new AdSlotPreRequester.ContentRecordParser(slotId, 12),
                12, currentTime, true);
        finish(resultHandle);
    }
}
