/*
 * Turns an ad response into per-slot lists of AdContentData for an AdLoadCallback, persists a
 * ContentRecord for each usable content, and queues each one's video download. parseResponse
 * passes every slot through buildContents, which filters with isCacheable and stamps records with
 * values from the response. When caching, buildContents also narrows each record to a time window
 * from parseDspPeriod, then hands the video to scheduleDownload. loadCachedAds instead serves
 * previously cached records by ad id. initialize must run first, as both constructors ensure, and
 * the fields cacheAds, firstAdId, requestTime and contentRsp carry state between these calls and
 * the recorder.
 */
package ads.cmd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.openalliance.ad.ppskit.beans.inner.AdContentData;
import com.huawei.openalliance.ad.ppskit.beans.metadata.Ad30;
import com.huawei.openalliance.ad.ppskit.beans.metadata.Content;
import com.huawei.openalliance.ad.ppskit.beans.metadata.MetaData;
import com.huawei.openalliance.ad.ppskit.beans.metadata.ParamFromServer;
import com.huawei.openalliance.ad.ppskit.beans.metadata.VideoInfo;
import com.huawei.openalliance.ad.ppskit.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.ppskit.beans.server.AdContentRsp;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

import ads.storage.AppStorage;
import ads.storage.ContentRecordStore;
import ads.util.AdTrackUtils;
import ads.util.DigitUtil;
import ads.util.ListUtils;
import ads.util.MapUtils;
import ads.util.ResourceUtil;
import ads.util.TaskExecutor;
import ads.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RewardAdProcessor {
    private static final String TAG_AD_RSP = "AwardAdProcessor";
    /**
     * Thirty minutes in milliseconds (1,800,000), the width of one slot in the pd string parsed by
     * parseDspPeriod.
     */
    private static final long MINS_30 = 30 * 60 * 1000L;

    public Context context;
    public AdLoadCallback listener;
    public AdDispatcher adDispatcher;
    public AdCacheWriter cacheWriter;
    public AdPersister adPersister;
    public RequestRecorder requestRecorder;
    /**
     * Set at the start of each parseResponse, then stamped on cached records and passed to
     * writeRecords.
     */
    public long requestTime;
    /**
     * Within this class it is only assigned in loadCachedAds, and parseResponse passes it to every
     * recorder call, so there it stays null until loadCachedAds has seen a non-empty list.
     */
    public String firstAdId;
    /**
     * Kept for buildContents, which reads response-level values from it for every record.
     */
    public AdContentRsp contentRsp;
    public String placement;
    /**
     * Read from LocationSettings once at init, and when true parseResponse never caches.
     */
    public boolean cacheEnabled;
    /**
     * Starts from the constructor flag and is overwritten for each slot in parseResponse, so the
     * last slot decides the flag used after the loop.
     */
    public boolean cacheAds = false;

    public RewardAdProcessor(Context context, AdLoadCallback adLoadCallback) {
        initialize(context, adLoadCallback, false);
    }

    public RewardAdProcessor(Context context, AdLoadCallback adLoadCallback, boolean isCached) {
        initialize(context, adLoadCallback, isCached);
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * Shortcut with no slot parameters and no preload, so the request id comes from the response
     * and results are not held back as a preload.
     */
    public void parse(String pkgName, AdContentRsp adContentRsp) {
        parseResponse(pkgName, adContentRsp, null, false);
    }

    public void parseResponse(String pkgName, AdContentRsp adContentRsp, AdSlotParam adSlotParam, boolean preload) {
        AdLogger.i(TAG_AD_RSP, "parser");
        String requestId;
        this.requestTime = System.currentTimeMillis();
        // Prefers a non-empty j() from the slot parameter for the request id, then the response's
        // J(), and otherwise null.
        if (adSlotParam != null && !TextUtils.isEmpty(adSlotParam.j())) {
            requestId = adSlotParam.j();
        } else if (adContentRsp != null) {
            requestId = adContentRsp.J();
        } else {
            requestId = null;
        }
        if (adContentRsp == null) {
            // A null response reports error 499 only when a listener exists and this is not a
            // preload while caching. The cacheAds value here is still the constructor value or the
            // one left by an earlier parse.
            if (!this.cacheAds || !preload) {
                AdLoadCallback callback = this.listener;
                if (callback != null) {
                    callback.onError(499);
                    this.requestRecorder.record(pkgName, requestId, 7, this.firstAdId, 0, this.cacheAds, false);
                }
            }
            AdLogger.e(TAG_AD_RSP, "response is null");
            return;
        }
        this.contentRsp = adContentRsp;
        // Request reporting uses the cacheAds value from before the slot loop below, and the
        // cached path also passes the current time.
        if (!this.cacheAds) {
            AdTrackUtils.reportRequest(this.context, 7, adContentRsp.v(), pkgName);
        } else {
            AdTrackUtils.reportRequestWithTime(this.context, 7, adContentRsp.v(), pkgName, System.currentTimeMillis());
        }
        List<Ad30> ads = adContentRsp.s();
        HashMap adMap = new HashMap(4);
        ArrayList records = new ArrayList();
        // Read once and attached to every record built from this response.
        byte[] readBytes = ResourceUtil.readBytes(this.context);
        if (!ListUtils.isEmpty(ads)) {
            for (Ad30 ad30 : ads) {
                String slotId = ad30.j();
                int retCode = ad30.n();
                boolean needCache = true;
                if (200 != retCode) {
                    AdLogger.w(TAG_AD_RSP, "ad failed, retcode30: %s, slotId: %s.", retCode, slotId);
                }
                String label = ad30.g();
                AppStorage.getInstance(this.context).putLabel(pkgName, label);
                // Caching needs the package's switch on and cacheEnabled false. For example,
                // switch on with cacheEnabled false gives needCache true, and either other
                // combination gives false.
                if (!AppStorage.getInstance(this.context).isSwitchOn(pkgName) || this.cacheEnabled) {
                    needCache = false;
                }
                this.cacheAds = needCache;
                AdLogger.d(TAG_AD_RSP, "isNeedCacheAds " + this.cacheAds);
                // Records are appended to the shared list, while the returned contents become this
                // slot's map entry only when non-empty.
                List<AdContentData> buildContents = buildContents(records, pkgName, ad30, readBytes, this.cacheAds, preload);
                if (!ListUtils.isEmpty(buildContents)) {
                    adMap.put(slotId, buildContents);
                }
            }
            // All records are persisted, cached or not, before the listener hears anything, and
            // the cache write follows only when the flag from the last slot is set.
            this.adPersister.persistRecords(records, null);
            if (this.cacheAds) {
                this.cacheWriter.writeRecords(records, "insre", this.requestTime);
            }
            // A caching preload only fills storage, so it returns without callbacks or recording,
            // and so does a missing listener.
            if ((this.cacheAds && preload) || this.listener == null) {
                return;
            }
            // A non-empty map is recorded with result 1, while an empty one reports error 204 and
            // records result 0.
            if (!MapUtils.isEmpty(adMap)) {
                this.listener.onAdsLoaded(adMap);
                this.requestRecorder.record(pkgName, requestId, 7, this.firstAdId, 1, this.cacheAds, false);
                return;
            }
            this.listener.onError(204);
            this.requestRecorder.record(pkgName, requestId, 7, this.firstAdId, 0, this.cacheAds, false);
        } else if (this.cacheAds && preload) {
        } else {
            if (this.listener != null) {
                this.listener.onError(204);
                this.requestRecorder.record(pkgName, requestId, 7, this.firstAdId, 0, this.cacheAds, false);
            }
        }
    }

    /**
     * Converts one slot's contents into records appended to records, and returns the AdContentData
     * to hand out now. It returns null for a null slot, an empty slot id or no contents. It needs
     * contentRsp to be set, because the record stamping below reads it without a check.
     */
    public final List<AdContentData> buildContents(ArrayList<ContentRecord> records, String pkgName, Ad30 ad30, byte[] bytes, boolean needCache, boolean preload) {
        if (ad30 == null || TextUtils.isEmpty(ad30.j())) {
            return null;
        }
        String slotId = ad30.j();
        List<Content> contents = ad30.o();
        String label = ad30.g();
        if (ListUtils.isEmpty(contents)) {
            AdLogger.e(TAG_AD_RSP, "content is null" + slotId);
            return null;
        }
        ArrayList adList = new ArrayList(4);
        boolean isFirst = true;
        for (Content content : contents) {
            if (content != null) {
                AdContentRsp adContentRsp = this.contentRsp;
                if (adContentRsp != null) {
                    content.L(adContentRsp.C(), 7);
                }
                MetaData metaData = content.M();
                // Only contents that have metadata and pass isCacheable produce a record, and
                // skipped ones leave isFirst unchanged.
                if (metaData != null && isCacheable(content)) {
                    ContentRecord record = ContentRecordFactory.create(pkgName, this.placement, slotId, content, 7, label);
                    if (record == null) {
                        AdLogger.log(TAG_AD_RSP, "content is invalid:" + content.U());
                        continue;
                    }
                    if (record != null) {
                        // Stamps the record with the resource bytes and with values copied from
                        // the whole response, so each record carries them itself.
                        record.p(bytes);
                        record.H(this.contentRsp.J());
                        record.N(this.contentRsp.N());
                        record.W(this.contentRsp.R());
                        record.Y(this.contentRsp.U());
                        record.t2(this.contentRsp.a0());
                        record.z1(ContentUtils.normalize(record.p0()));
                        if (needCache) {
                            record.G1(this.requestTime);
                            // When caching, the record's own start and end are narrowed to the dsp
                            // window: start becomes the later of the two, and end becomes the
                            // earlier but is only touched when the window end is positive. For
                            // example, window 2,800,000–6,400,000 with record 3,000,000–10,000,000
                            // gives 3,000,000–6,400,000.
                            Pair<Long, Long> dspPeriod = parseDspPeriod(content);
                            if (dspPeriod != null) {
                                long dspStart = dspPeriod.first;
                                long dspEnd = dspPeriod.second;
                                long startTime = record.i2();
                                long endTime = record.f2();
                                if (startTime > dspStart) {
                                    dspStart = startTime;
                                }
                                record.u1(dspStart);
                                if (dspEnd > 0) {
                                    if (endTime >= dspEnd) {
                                        endTime = dspEnd;
                                    }
                                    record.p1(endTime);
                                }
                            }
                        }
                        if (content.n() != null) {
                            record.I(content.n().j());
                            record.j2(content.n().k());
                        }
                    }
                    AdContentData adData = AdContentData.h(this.context, record);
                    // when caching, only the first content is returned directly (none while preloading)
                    if (needCache && isFirst && !preload) {
                        adList.add(adData);
                        AdLogger.d(TAG_AD_RSP, "retrun first rewardAd content: " + adData.u());
                    } else if (!needCache) {
                        adList.add(adData);
                    }
                    // Every stored record is kept and its video queued, whether or not its data
                    // was returned above.
                    records.add(record);
                    scheduleDownload(metaData.s(), content.U(), slotId, content.s(), needCache);
                    // Cleared only after a stored content, so the first valid content is the one
                    // treated as first.
                    isFirst = false;
                } else {
                    AdLogger.log(TAG_AD_RSP, "content is invalid:" + content.U());
                }
            }
        }
        return adList;
    }

    /**
     * Runs downloadRewardVideo off the calling thread: cached ads go to the high-priority queue
     * and others to the normal one.
     */
    public final void scheduleDownload(final VideoInfo videoInfo, final String contentId, final String slotId, final Integer priority, final boolean needCache) {
        if (needCache) {
            TaskExecutor.submitHighPriority(new Runnable() {
                public void run() {
                    RewardAdProcessor.this.downloadRewardVideo(videoInfo, contentId, slotId, priority, needCache);
                }
            });
        } else {
            TaskExecutor.submit(new Runnable() {
                public void run() {
                    RewardAdProcessor.this.downloadRewardVideo(videoInfo, contentId, slotId, priority, needCache);
                }
            });
        }
    }

    /**
     * Reads adPeriod from the JSON in the content's J() and returns its first valid window in
     * epoch milliseconds. It returns null when the string is empty or a value is invalid, and a
     * missing key or any parse error is caught and also yields null.
     */
    public final Pair<Long, Long> parseDspPeriod(Content content) {
        Pair<Long, Long> pair;
        if (TextUtils.isEmpty(content.J())) {
            return null;
        }
        String dspExt = content.J();
        try {
            JSONObject periodJson = new JSONObject(dspExt).getJSONObject("adPeriod");
            if (periodJson == null) {
                return null;
            }
            long startSeconds = periodJson.getLong("stime");
            String periods = periodJson.getString("pd");
            // A negative stime or an empty pd yields null.
            if (startSeconds < 0 || TextUtils.isEmpty(periods)) {
                return null;
            }
            // each digit of pd is a 30-minute slot; the first run of 1s gives the valid period
            long firstSlot = 0;
            long lastSlot = 0;
            for (int i = 0; i < periods.length(); i++) {
                Integer digit = DigitUtil.parseDigit(periods, i);
                // firstSlot and lastSlot are 1-based, so 0 means no 1 has been seen yet. After the
                // first 1, any null or non-1 digit ends the run, and later runs are ignored.
                if (firstSlot != 0) {
                    if (digit == null || digit.intValue() != 1) {
                        break;
                    }
                    lastSlot = (long) (i + 1);
                } else if (digit != null && digit.intValue() == 1) {
                    lastSlot = (long) (i + 1);
                    firstSlot = lastSlot;
                }
            }
            // Worked example: stime 1000 and pd "0110" give firstSlot 2 and lastSlot 3, so start
            // is 1,000,000 + 1,800,000 = 2,800,000 and end is 1,000,000 + 3 × 1,800,000 =
            // 6,400,000.
            long startMillis = 1000 * startSeconds;
            long validStart = startMillis + (MINS_30 * (firstSlot - 1));
            long validEnd = startMillis + (lastSlot * MINS_30);
            if (firstSlot != 0 || lastSlot != 0) {
                pair = new Pair<>(validStart, validEnd);
            } else {
                // When no digit is 1, the window has zero length at stime.
                pair = new Pair<>(startMillis, startMillis);
                AdLogger.d(TAG_AD_RSP, "pd is all zero");
            }
            AdLogger.format(TAG_AD_RSP, "dsp vaildStartTime : %s , vaildendTime : %s ", pair.first, pair.second);
            return pair;
        } catch (Throwable th) {
            AdLogger.d(TAG_AD_RSP, "get DspExt error");
            return null;
        }
    }

    /**
     * Shared by both constructors. It wires the dispatcher, cache writer, persister and recorder
     * for this context and fixes cacheEnabled once.
     */
    public void initialize(Context context, AdLoadCallback adLoadCallback, boolean isCached) {
        this.context = context;
        this.listener = adLoadCallback;
        this.adDispatcher = AdDispatcher.getInstance(context);
        this.cacheWriter = new CacheWriterImpl(context);
        this.adPersister = ContentRecordStore.getInstance(context);
        this.requestRecorder = new AdEventSender2(context);
        this.cacheAds = isCached;
        this.cacheEnabled = LocationSettings.getInstance(context).isEnabled();
    }

    public final void downloadRewardVideo(VideoInfo videoInfo, String contentId, String slotId, Integer priority, boolean needCache) {
        AdLogger.format(TAG_AD_RSP, "download reward video:%s", UrlUtils.mask(videoInfo.a()));
        boolean checkSha = false;
        // Hash checking is turned on only for non-cached ads whose x() is 1.
        if (!needCache && videoInfo.x() == 1) {
            checkSha = true;
        }
        VideoDownloadTask videoDownloadTask = new VideoDownloadTask(videoInfo.a(), videoInfo.j(), videoInfo.u() == 0, videoInfo.s(), null, checkSha, 1, contentId, slotId, 7, false);
        videoDownloadTask.setPriority(priority);
        // Tagged with the same source string that parseResponse uses for its cache write.
        videoDownloadTask.setSource("insre");
        this.adDispatcher.enqueue(videoDownloadTask);
    }

    /**
     * Accepts a content only with a non-empty U(), a positive a0(), metadata, and a server param
     * with a non-empty b() or c(). Its video must also have a positive f() and a j() below
     * 209715200.
     */
    public final boolean isCacheable(Content content) {
        if (content == null) {
            return false;
        }
        if (!TextUtils.isEmpty(content.U()) && content.a0() > 0) {
            MetaData metaData = content.M();
            if (metaData == null) {
                return false;
            }
            ParamFromServer paramFromServer = content.c0();
            if (paramFromServer == null || (TextUtils.isEmpty(paramFromServer.b()) && TextUtils.isEmpty(paramFromServer.c()))) {
                return false;
            }
            VideoInfo videoInfo = metaData.s();
            if (videoInfo == null || videoInfo.f() <= 0 || videoInfo.j() >= 209715200) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Serves ads by ad id from the cache writer's records instead of from a response. firstAdId is
     * set from the first id before any check, even when caching is off.
     */
    public boolean loadCachedAds(boolean needCache, String pkgName, List<String> adIds, int adType, long timestamp) {
        if (!ListUtils.isEmpty(adIds)) {
            this.firstAdId = adIds.get(0);
        }
        if (!needCache) {
            AdLogger.i(TAG_AD_RSP, "Do not Need cache ad");
            return false;
        } else if (ListUtils.isEmpty(adIds)) {
            AdLogger.i(TAG_AD_RSP, "adIds is null");
            return false;
        } else {
            HashMap adMap = new HashMap(4);
            String requestId = null;
            for (String adId : adIds) {
                // Each hit becomes a one-element list keyed by its ad id, misses are skipped, and
                // requestId ends up taken from the last hit.
                ContentRecord queryRecord = this.cacheWriter.queryRecord(pkgName, adType, adId, timestamp);
                if (queryRecord != null) {
                    AdLogger.format(TAG_AD_RSP, "return Cached Content is %s ", queryRecord.h());
                    AdContentData adData = AdContentData.h(this.context, queryRecord);
                    ArrayList adList = new ArrayList(4);
                    requestId = adData.d();
                    adList.add(adData);
                    if (!ListUtils.isEmpty(adList)) {
                        adMap.put(adId, adList);
                    }
                }
            }
            // Returns true only when a listener exists and at least one id hit, and here the
            // recorder's last argument is true, unlike in parseResponse.
            if (this.listener == null || adMap.isEmpty()) {
                return false;
            }
            this.listener.onAdsLoaded(adMap);
            this.requestRecorder.record(pkgName, requestId, adType, this.firstAdId, 1, needCache, true);
            return true;
        }
    }

    /**
     * Receives either a map from slot or ad id to content lists, or an integer error code such as
     * the 204 or 499 sent by parseResponse.
     */
    public interface AdLoadCallback {
        void onAdsLoaded(Map<String, List<AdContentData>> map);

        void onError(int code);
    }
}
