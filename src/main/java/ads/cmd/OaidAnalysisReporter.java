/*
 * Builds and sends analysis report events about channel info, OAID setting changes, OAID requests
 * and a recommendation setting, using event creation from its base class. Each report follows one
 * path: createEvent gives a ReportEvent, and a null result ends the call quietly. The event's
 * fields and a Base64-encoded JSON extra are then filled, and a ReportSender delivers it. The
 * fillers setChannelId, fillOaid and fillUdid each do nothing while OaidHelper says OAID is
 * disabled. The two OAID handlers load a keyed OaidRecord, report only when the config handler
 * accepts it, then stamp and save the record.
 */
package ads.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.openalliance.ad.ppskit.beans.metadata.AdditionalInfo;
import com.huawei.openalliance.ad.ppskit.beans.metadata.LocalChannelInfo;
import com.huawei.openalliance.ad.ppskit.beans.metadata.OaidRecord;
import com.huawei.openalliance.ad.ppskit.handlers.ConfigSpHandler;

import ads.storage.ChannelSpHandler;
import ads.storage.OaidRecordDao;
import ads.util.Base64Utils;
import ads.util.ContextHelper;
import ads.util.JsonUtils;
import device.oaid.OaidHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidAnalysisReporter extends AdEventSender2 implements OaidEventListener {
    public OaidAnalysisReporter(Context context) {
        super(context);
    }

    /**
     * Leaves the channel id unset while OAID is disabled, so the channel id is withheld under the
     * same switch as the OAID itself.
     */
    public void setChannelId(ReportEvent reportEvent, String channelId) {
        if (OaidHelper.isOaidDisabled(this.context)) {
            return;
        }
        reportEvent.setChannelId(channelId);
    }

    /**
     * If reading the OAID throws the helper's exception type, the event still goes out without an
     * OAID and only a warning is logged.
     */
    public void fillOaid(ReportEvent reportEvent) {
        if (OaidHelper.isOaidDisabled(this.context)) {
            return;
        }
        try {
            reportEvent.setOaid(OaidHelper.getOaid(this.context));
        } catch (com.huawei.opendevice.open.i_2 unused) {
            AdLogger.warn("OaidAnalysisReport", "get oaid error");
        }
    }


    /**
     * The code argument reaches the report only through buildExtra on the JSON path, and the event
     * is delivered through a ReportSender built on an AppEventReporter. Any exception is caught
     * and logged, so callers never see a failure.
     */
    public void reportChannelInfo(String eventType, String pkgName, LocalChannelInfo localChannelInfo, Integer code) {
        try {
            // A null channel info or an empty event type sends nothing and only logs a warning.
            if (localChannelInfo != null && !TextUtils.isEmpty(eventType)) {
                // event "13" reports an uninstalled app, so no package is bound to the event
                ReportEvent event = createEvent(false, "13".equals(eventType) ? null : pkgName);
                if (event == null) {
                    return;
                }
                event.setEventType(eventType);
                setChannelId(event, localChannelInfo.h());
                String encoded;
                JSONObject json = localChannelInfo.d();
                // For "25" a missing JSON is replaced by an empty object, so that type always
                // takes the JSON branch. Other types with no JSON fall back to AdditionalInfo.
                if (json == null && "25".equals(eventType)) {
                    json = new JSONObject();
                }
                if (json != null) {
                    event.setSlotId(json.optString("slotId"));
                    event.setContentId(json.optString("contentId"));
                    event.setAdType(json.optInt("adType", -1));
                    // Type "25" leaves install time and read count off the event fields, but
                    // readCount is still written into the JSON below.
                    if (!"25".equals(eventType)) {
                        event.setInstallTime(localChannelInfo.g());
                        event.setReadCount(String.valueOf(localChannelInfo.e()));
                    }
                    event.setChannelExtra(localChannelInfo.i());
                    fillOaid(event);
                    // For "25" and "12" the JSON gets the udid in place of installTime. Every
                    // other type gets installTime and no udid.
                    if ("25".equals(eventType) || "12".equals(eventType)) {
                        fillUdid(json);
                    } else {
                        json.put("installTime", localChannelInfo.g());
                    }
                    json.put("readCount", localChannelInfo.e());
                    if ("13".equals(eventType)) {
                        json.put("uninstalledApp", pkgName);
                    }
                    // The JSON is modified in place before buildExtra combines it with code, and
                    // the result is Base64-encoded into the extra info.
                    encoded = Base64Utils.encode(buildExtra(json, code));
                } else {
                    // With no JSON, the extra is an AdditionalInfo built from the context, the
                    // package and the info's a() value, serialized to JSON and Base64-encoded.
                    encoded = Base64Utils.encode(JsonUtils.toJson(new AdditionalInfo(this.context, pkgName, localChannelInfo.a())));
                }
                event.setExtraInfo(encoded);
                if ("25".equals(eventType)) {
                    event.setContextInfo(ContextHelper.getContextInfo(this.context));
                }
                new ReportSender(this.context, new AppEventReporter(this.context)).reportChannelEvent(pkgName, event, true, true, false);
                return;
            }
            AdLogger.warn("OaidAnalysisReport", "onChannelInfoRequested, param is null");
        } catch (RuntimeException e) {
            AdLogger.warn("OaidAnalysisReport", "onAdResDownloadFailed RuntimeException:" + e.getClass().getSimpleName());
        } catch (Exception e) {
            AdLogger.warn("OaidAnalysisReport", "onAdResDownloadFailed Exception:" + e.getClass().getSimpleName());
        }
    }

    /**
     * Writes the udid key into the caller's JSON object. A JSONException is logged rather than
     * thrown, so the caller still sends its event.
     */
    public void fillUdid(JSONObject json) {
        if (OaidHelper.isOaidDisabled(this.context)) {
            return;
        }
        try {
            json.put("udid", ContextHelper.getUdid());
        } catch (JSONException unused) {
            AdLogger.error("OaidAnalysisReport", "setUdid JSONException");
        }
    }

    @Override
    public void onOaidSettingChanged(String eventType, String setting) {
        // Only the two limit settings, compared ignoring case, update the OAID limit. Every
        // setting, including those two, still goes through the record-based report below.
        if ("limit_oaid_open".equalsIgnoreCase(setting) || "limit_oaid_close".equalsIgnoreCase(setting)) {
            updateOaidLimit(setting);
        }
        try {
            // The setting string is the record key, so each setting keeps its own stored record.
            OaidRecord record = OaidRecordDao.getInstance(this.context).getOaidRecord(setting);
            if (record == null) {
                record = new OaidRecord();
            }
            record.e();
            if (ConfigSpHandler.f(this.context).c(record.d())) {
                AdLogger.info("OaidAnalysisReport", "report oaid setting event");
                String packageName = this.context.getPackageName();
                ReportEvent event = createEvent(false, packageName);
                // Returning here also skips saving the record.
                if (event == null) {
                    return;
                }
                fillOaid(event);
                event.setEventType(eventType);
                JSONObject json = new JSONObject();
                json.put("count", record.a());
                fillUdid(json);
                // The extra holds only count and, when OAID is enabled, udid.
                event.setExtraInfo(Base64Utils.encode(json.toString()));
                new ReportSender(this.context, ReporterCache.getReporter(this.context, -1)).report(packageName, event, true, true);
                // After sending, the record gets the current time and b(0) is applied before it is
                // saved.
                record.c(System.currentTimeMillis());
                record.b(0);
            }
            // The record is saved whether or not a report was sent.
            OaidRecordDao.getInstance(this.context).saveOaidRecord(setting, record);
        } catch (RuntimeException e) {
            AdLogger.warn("OaidAnalysisReport", "onOaidSettingReport RuntimeException:" + e.getClass().getSimpleName());
        } catch (Exception e) {
            AdLogger.warn("OaidAnalysisReport", "onOaidSettingReport Exception:" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void reportOaidRequest(String pkgName, int code) {
        // A null or empty package name ends the call with nothing read or saved.
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                OaidRecord record = OaidRecordDao.getInstance(this.context).getOaidRecord(pkgName);
                if (record == null) {
                    record = new OaidRecord();
                }
                record.e();
                if (ConfigSpHandler.f(this.context).c(record.d())) {
                    AdLogger.info("OaidAnalysisReport", "try to report oaid event");
                    LocalChannelInfo installChannel = ChannelSpHandler.obtain(this.context).getInstallChannel(pkgName);
                    // A package with no stored install channel still reports, using a fresh
                    // LocalChannelInfo.
                    if (installChannel == null) {
                        installChannel = new LocalChannelInfo();
                    }
                    installChannel.b(record.a());
                    reportChannelInfo("25", pkgName, installChannel, code);
                    // reportChannelInfo catches its own exceptions, so this timestamp is set even
                    // when sending failed.
                    record.c(System.currentTimeMillis());
                }
                OaidRecordDao.getInstance(this.context).saveOaidRecord(pkgName, record);
            } catch (RuntimeException error) {
                AdLogger.error("OaidAnalysisReport", "onOaidRequest, exception:" + error.getClass().getSimpleName());
            } catch (Exception error) {
                AdLogger.error("OaidAnalysisReport", "onOaidRequest, exception:" + error.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void reportRecommendationSetting(String eventType, boolean enabled) {
        try {
            String packageName = this.context.getPackageName();
            ReportEvent event = createEvent(false, packageName);
            if (event == null) {
                return;
            }
            event.setEventType(eventType);
            fillOaid(event);
            new ReportSender(this.context, ReporterCache.getReporter(this.context, -1)).report(packageName, event, true, true);
        } catch (RuntimeException e) {
            AdLogger.warn("OaidAnalysisReport", "onRecommdationSettingReport RuntimeException:" + e.getClass().getSimpleName());
        } catch (Exception e) {
            AdLogger.warn("OaidAnalysisReport", "onRecommdationSettingReport Exception:" + e.getClass().getSimpleName());
        }
    }
}
