/*
 * Synchronous command named "queryCacheSplashAd" that returns a cached splash ad as JSON. execute
 * builds a cache-query handler with an app day-frequency rule and reads the screen state. When the
 * handler does not report the caller as disturbed and the screen is on, it parses the slot
 * parameters, queries AppConfigsHolder's cache for the caller and converts the record to
 * AdContentData. The result, possibly null, is serialized with JsonUtils; a caller SDK version
 * that maps to API level 0 returns null instead of JSON.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.beans.inner.AdContentData;
import com.huawei.openalliance.ad.ppskit.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

import org.json.JSONException;

import ads.storage.AppConfigsHolder;
import ads.storage.AppStorage;
import ads.util.ApiVersionUtil;
import ads.util.Base64Utils;
import ads.util.JsonUtils;
import ads.util.ScreenUtil;

public class QueryCacheSplashAdCmd extends SyncApiCommand {
    public QueryCacheSplashAdCmd() {
        super("queryCacheSplashAd");
    }

    @Override
    public String execute(Context ctx, String callerPkg, String callerSdkVersion, String jsonParams) throws JSONException {
        AdLogger.info("CmdQueryCacheSplashAd", "call from " + callerPkg);
        // A new handler is built on each call, so the frequency rule is attached afresh every
        // time.
        CacheQueryHandler queryHandler = new CacheQueryHandlerImpl(ctx);
        queryHandler.addRule(new AppDayFrequencyRule(ctx));
        // Only a state value of exactly 1 counts as on; any other value skips the lookup.
        boolean screenOn = ScreenUtil.getScreenState(ctx) == 1;
        AdLogger.infoFormat("CmdQueryCacheSplashAd", "readScreenOn: %s", screenOn);
        AdContentData respData = null;
        // The lookup runs only when the caller has no cache and the screen is on. Otherwise
        // respData stays null and that null is serialized.
        if (!queryHandler.isDisturbed(callerPkg) && screenOn) {
            AdLogger.debug("CmdQueryCacheSplashAd", "query cached content");
            AdSlotParam slotParam = JsonUtils.fromJson(jsonParams, AdSlotParam.class);
            int sdkApiLevel = ApiVersionUtil.getApiVersion(callerSdkVersion);
            if (sdkApiLevel == 0) {
                AdLogger.warn("CmdQueryCacheSplashAd", "query cached content, callerSdkVersion is wrong, " +
                        "please check it!");
                return null;
            }
            // The q(1) adjustment is applied to the parsed slot parameters before they are read
            // for the cache query.
            if (sdkApiLevel < 33) {
                slotParam.q(1);
            }
            AppConfigsHolder appConfigsHolder = AppConfigsHolder.getInstance(ctx);
            appConfigsHolder.setSlotId(callerPkg);
            // Only the first element of slotParam.p() goes to the lookup, together with t() and
            // the caller's stored cache info from AppStorage.
            ContentRecord record = appConfigsHolder.queryCache(callerPkg, slotParam.p().get(0), slotParam.t(),
                    AppStorage.getInstance(ctx).getCacheInfo(callerPkg));
            AdLogger.info("CmdQueryCacheSplashAd", "content record " + Base64Utils.encode(record));
            respData = AdContentData.h(ctx, record);
        }
        String respJson = JsonUtils.toJson(respData);
        return respJson;
    }
}
