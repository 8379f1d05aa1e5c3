/*
 * Throttles and runs a background pre-request of native ads for a caller package, reusing the
 * AdSlotParam cached for that package. requestPreNativeAd compares the stored last-request time
 * with an interval read from the config store, and drops the call if it is too soon. Otherwise a
 * task on TaskExecutor looks up the cached slot parameter and, if one exists, hands it to
 * requestAd. requestAd stores the new request time, adds id info from the reporter, sends the
 * request through AdContentRequester with a ContentRecordParser, and finishes the callback. The
 * static cache is shared by all callers and emptied by clearCache.
 */
package ads.cmd;

import android.content.Context;
import android.util.LruCache;
import android.util.Pair;

import com.huawei.openalliance.ad.ppskit.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.ppskit.beans.server.AdContentRsp;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

import ads.storage.AppStorage;

import ads.util.TaskExecutor;

import ads.callback.AdResultCallback;

import java.util.List;

/**
 * 广告位预请求广告处理类
 */
public class AdSlotPreRequester extends BaseCmdRequester {

    /**
     * Keyed by caller package, as read in requestPreNativeAd; holds at most 5 entries, so a sixth
     * package evicts the least recently used one.
     */
    public static final LruCache<String, AdSlotParam> adSlotCache = new LruCache<>(5);

    public AdSlotPreRequester() {
        super("reqPreNativeAd");
    }

    public static void requestPreNativeAd(final Context context, final String callerPkg,
            final String adSlotId, final String resFormat, final int reqCount) {
        AppConfigStore configStore = AppStorage.getConfigStore(context);
        Long lastTimestamp = configStore.getQuantity(callerPkg);
        // The stored count is taken as minutes: a count of 3 gives 180000 ms, so a call within 3
        // minutes of the last request is dropped.
        long timeInter = configStore.getUsageCount(callerPkg) * 60000;
        // No stored timestamp counts as 0, so the first request is throttled only if the interval
        // exceeds the current epoch time.
        long lastTime = lastTimestamp != null ? lastTimestamp : 0;
        if (System.currentTimeMillis() - lastTime < timeInter) {
            AdLogger.logInfo("CmdReqPreNativeAd", "request time limit, timeInter=" + timeInter
                    + ", lastTime=" + lastTime + " callerPkg: " + callerPkg);
            return;
        }

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The cache is read inside the task, so a clearCache before the task runs means
                // nothing is requested.
                AdSlotParam adSlotParam = adSlotCache.get(callerPkg);
                if (adSlotParam == null) {
                    return;
                }
                AdSlotPreRequester requester = new AdSlotPreRequester();
                requester.requestAd(context, callerPkg, adSlotId, adSlotParam, resFormat, reqCount, null);
            }
        });
    }

    public static void clearCache() {
        adSlotCache.evictAll();
    }

    public void requestAd(final Context context, final String callerPkg,
            String contentId, AdSlotParam currAdSlotParam, String resFormat, int reqCount, AdResultCallback callback) {
        long currTime = System.currentTimeMillis();
        AppConfigStore configStore = AppStorage.getConfigStore(context);
        // The time is stored before the request is sent, so the throttle counts attempts whether
        // or not the request succeeds.
        configStore.putQuantity(callerPkg, currTime);
        Pair<String, Boolean> reportInfo = ReporterHolder.getReporter().getIdInfo(context);
        // With no id info the slot parameter is sent as it stands.
        if (reportInfo != null) {
            currAdSlotParam.u(reportInfo.first);
            currAdSlotParam.v(reportInfo.second);
        }

        AdContentRequester contentReq = new AdContentRequester(context);
        contentReq.setSlotId(contentId);
        contentReq.request(callerPkg, contentReq.buildRequest(callerPkg, currAdSlotParam, resFormat, reqCount, null),
                new ContentRecordParser(contentId, 3), reqCount, currTime, true);
        finish(callback);
    }

    /**
     * Adapter handed to AdContentRequester that turns both cached and freshly fetched responses
     * into ContentRecord lists, through ContentRecordConverter, using the slot id and count fixed
     * at construction.
     */
    public static class ContentRecordParser implements ContentRecordCallback {

        public String slotId;
        public int requestCount;

        public ContentRecordParser(String slotId, int requestCount) {
            this.slotId = slotId;
            this.requestCount = requestCount;
        }

        @Override
        public List<ContentRecord> parseCachedRecords(String callerPkg, AdContentRsp rsp) {
            return ContentRecordConverter.convertCached(callerPkg, slotId, rsp, requestCount);
        }

        @Override
        public List<ContentRecord> parseNewRecords(String callerPkg, AdContentRsp rsp) {
            return ContentRecordConverter.convert(callerPkg, slotId, rsp, requestCount);
        }
    }
}
