package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.beans.inner.AdEventReport;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

import ads.util.JsonUtils;

/**
 * 广告事件报告
 */
public class AdEventReporter3 {

    /**
     * Copies six fields from the record into a new report. A null record gives an empty report
     * rather than null, so callers that skip the null check still send an event.
     */
    public static AdEventReport toEventReport(ContentRecord contentRecord) {
        AdEventReport report = new AdEventReport();
        if (null != contentRecord) {
            report.h(contentRecord.a());
            report.l(contentRecord.h());
            report.B(contentRecord.K1());
            report.E(contentRecord.R0());
            report.H(contentRecord.X0());
            report.I(contentRecord.Y0());
        }
        return report;
    }

    /**
     * 上报广告显示开始事件
     *
     * @param appContext
     * @param adData     广告信息
     */
    public static void reportShowStartEvent(Context appContext, ContentRecord adData) {
        // There is no null check here, so a null adData still sends a show-start event with an
        // empty report.
        AdEventReport report = toEventReport(adData);
        sendEvent(appContext, "reportShowStartEvent", report);
    }

    /**
     * 上报广告点击事件
     *
     * @param appContext
     * @param adData        广告信息
     * @param clickPointX   点击的x坐标
     * @param clickPointY   点击的y坐标
     * @param clickPosition 点击的广告位置
     * @param clickAction   点击后的行为
     * @param clientAction  客户定义的点击后动作
     */
    public static void reportClickEvent(Context appContext, ContentRecord adData, int clickPointX, int clickPointY,
                                        String clickPosition, int clickAction, String clientAction) {
        // This also runs when adData is null; the click fields are then set on an empty report.
        AdEventReport report = toEventReport(adData);
        // 点击位移
        report.o(clickPointX);
        report.t(clickPointY);
        // 点击的广告位置
        report.w(clickPosition);
        // 用户点击后的行为
        report.p(clickAction);
        // 客户定义的行为
        if ("com.huawei.openalliance.ad.ppskit.activity.PPSRewardActivity".equals(clientAction)
                || "com.huawei.openalliance.ad.ppskit.activity.InterstitialAdActivity".equals(clientAction)) {
            // The two ad activity class names are sent as an empty client action. Any other value,
            // null included, is sent unchanged.
            clientAction = "";
        }
        report.O(clientAction);

        sendEvent(appContext, "rptClickEvent", report);
    }

    /**
     * 上报WEB广告关闭事件
     *
     * @param appContext
     * @param adData           广告信息
     * @param closeType        关闭类型
     * @param webPageShowTime  广告页显示时长
     */
    public static void reportWebClose(Context appContext, ContentRecord adData, int closeType,
                                      long webPageShowTime) {
        // Unlike the click and show-start reports, this returns without sending anything when the
        // record is null.
        if (null == adData) {
            AdLogger.warn("event", "onWebClose, ad data is null");
            return;
        }
        AdEventReport report = toEventReport(adData);
        // 关闭类型
        report.z(closeType);
        // 广告页面显示时长
        report.k(webPageShowTime);

        sendEvent(appContext, "reportWebClose", report);
    }

    /**
     * 上报视频播放暂停事件
     *
     * @param appContext
     * @param adData        广告信息
     * @param playTime      播放时间位置
     * @param totalPlayTime 播放总时长
     * @param volume        音量
     * @param playProgress  播放进度
     */
    public static void reportPlayPause(Context appContext, ContentRecord adData, long playTime,
                                       long totalPlayTime, int volume, int playProgress) {
        reportVideoPlayState(appContext, adData, "playPause", playTime, totalPlayTime, volume,
                playProgress);
    }

    /**
     * 上报播放暂停事件（带按钮）
     *
     * @param appContext
     * @param adData        广告信息
     * @param playTime      播放时间位置
     * @param totalPlayTime 播放总时长
     * @param volume        音量
     * @param playProgress  播放进度
     */
    public static void reportPlayBtnPause(Context appContext, ContentRecord adData, long playTime,
                                          long totalPlayTime, int volume, int playProgress) {
        reportVideoPlayState(appContext, adData, "playBtnPause", playTime, totalPlayTime, volume,
                playProgress);
    }

    /**
     * 上报开始播放事件
     *
     * @param appContext
     * @param adData     广告信息
     */
    public static void reportPlayStart(Context appContext, ContentRecord adData) {
        // Start-type states send the fixed -111111 for time, total time, volume and progress.
        // reportPlayBtnStart, reportRePlay, reportPlayResume and reportLinkedContinuePlay do the
        // same.
        reportVideoPlayState(appContext, adData, "playStart", -111111L, -111111L,
                -111111, -111111);
    }

    /**
     * 上报继续播放事件（带按钮）
     *
     * @param appContext
     * @param adData     广告信息
     */
    public static void reportPlayBtnStart(Context appContext, ContentRecord adData) {
        reportVideoPlayState(appContext, adData, "playBtnStart", -111111L, -111111L,
                -111111, -111111);
    }

    /**
     * 上报重新开始播放事件
     *
     * @param appContext
     * @param adData     广告信息
     */
    public static void reportRePlay(Context appContext, ContentRecord adData) {
        reportVideoPlayState(appContext, adData, "rePlay", -111111L, -111111L,
                -111111, -111111);
    }

    /**
     * 上报播放继续事件
     *
     * @param appContext
     * @param adData     广告信息
     */
    public static void reportPlayResume(Context appContext, ContentRecord adData) {
        reportVideoPlayState(appContext, adData, "playResume", -111111L, -111111L,
                -111111, -111111);
    }

    /**
     * 上报联动播放继续事件
     *
     * @param appContext
     * @param adData     广告信息
     */
    public static void reportLinkedContinuePlay(Context appContext, ContentRecord adData) {
        reportVideoPlayState(appContext, adData, "linkedContinuePlay", -111111L, -111111L,
                -111111, -111111);
    }

    /**
     * 上报播放结束事件
     *
     * @param appContext
     * @param adData        广告信息
     * @param playTime      播放时间位置
     * @param totalPlayTime 播放总时长
     * @param volume        音量
     * @param playProgress  播放进度
     */
    public static void reportPlayEnd(Context appContext, ContentRecord adData, long playTime,
                                     long totalPlayTime, int volume, int playProgress) {
        reportVideoPlayState(appContext, adData, "playEnd", playTime, totalPlayTime, volume,
                playProgress);
    }

    /**
     * 上报展示一次广告事件
     *
     * @param appContext
     * @param adData    广告信息
     * @param showTime  广告展示时间
     * @param showType  广告展示类型
     */
    public static void reportAdShowFirst(Context appContext, ContentRecord adData, Long showTime,
                                         Integer showType) {
        // Marks the show as the first one and leaves the close-button delay and landing type null.
        reportAdShow(appContext, adData, true, showTime, showType, null, null);
    }

    /**
     * 上报展示一次广告事件
     *
     * @param appContext
     * @param adData    广告信息
     * @param showTime  广告展示时间
     * @param showType  广告展示类型
     * @param closeBtnDelay 开发者上报的关闭按钮延时时长
     */
    public static void reportAdShowOnce(Context appContext, ContentRecord adData, Long showTime, Integer showType,
                                        Integer closeBtnDelay, String simpleLandingType) {
        // closeBtnDelay and simpleLandingType are passed as the width and height parameters of
        // reportAdShow.
        reportAdShow(appContext, adData, false, showTime, showType, closeBtnDelay,
                    simpleLandingType);
    }

    /**
     * width carries the close-button delay and height the simple landing type. isFirst tells
     * reportAdShowFirst from reportAdShowOnce. Nothing is sent when adData is null.
     */
    public static void reportAdShow(Context appContext, ContentRecord adData, boolean isFirst,
                                    Long showTime, Integer showType, Integer width, String height) {
        if (null == adData) {
            AdLogger.warn("event", "on ad show, ad data is null");
            return;
        }
        AdEventReport report = toEventReport(adData);
        // 是否展示过一次
        report.m(isFirst);
        // 广告展示时间
        report.k(showTime);
        // 广告展示类型
        report.j(showType);
        // 开发者上报的关闭按钮延时时长
        if (null != width) {
            // A null delay leaves p unset instead of passing null.
            report.p(width);
        }
        // 简单落地页类型
        report.O(height);

        // 上报广告展示事件
        sendEvent(appContext, "reportShowEvent", report);
    }

    /**
     * 上报视频播放状态
     *
     * @param appContext
     * @param adData        广告信息
     * @param playState     播放状态 playStart/playEnd/playPause/playResume/rePlay/playBtnPause/
     *                      playBtnStart/linkedContinuePlay
     * @param playTime      播放时间位置
     * @param totalPlayTime 播放总时长
     * @param volume        音量
     * @param playProgress  播放进度
     */
    public static void reportVideoPlayState(Context appContext, ContentRecord adData, String playState,
                                            long playTime, long totalPlayTime, int volume, int playProgress) {
        if (null == adData) {
            AdLogger.warn("event", "reportVideoPlayState, ad data is null");
            return;
        }
        AdEventReport report = toEventReport(adData);
        // 播放状态
        report.r(playState);
        // 播放音量
        report.u(volume);
        // 播放时间位置
        report.q(playTime);
        // 播放总时长
        report.v(totalPlayTime);
        // 播放进度
        report.A(playProgress);

        // All play states share one event name; the playState string in the report tells them
        // apart.
        sendEvent(appContext, "rptVideoStateEvent", report);
    }

    /**
     * 上报广告落地页打开事件
     *
     * @param appContext
     * @param contentRecord 广告信息
     * @param openType      落地页打开类型
     * @param intentScheme  intent的scheme
     * @param openResult    落地页打开结果，成功或失败
     */
    public static void reportIntentOpen(Context appContext, ContentRecord contentRecord,
                                        String openType, Integer intentScheme, Integer openResult) {
        // There is no null check, so a null record sends an intent-open event built on an empty
        // report.
        AdEventReport report = toEventReport(contentRecord);
        report.r(openType);
        // intent的scheme
        report.D(intentScheme);
        // intent打开结果表示
        report.G(openResult);
        sendEvent(appContext, "rptIntentOpenEvt", report);
    }

    /**
     * 上报广告落地页事件
     *  @param appContext
     * @param adData     广告信息
     * @param eventType  事件类型
     * @param linkUrl     联动URL
     * @param isLinked   是否为联动
     */
    public static void reportLandingEvent(Context appContext, ContentRecord adData, String eventType,
                                          String linkUrl, boolean isLinked) {
        // Returns without reporting when adData is null. linkUrl is set even when isLinked is
        // false.
        if (null == adData) {
            AdLogger.warn("event", "onLandingEventReport, ad data is null");
            return;
        }
        AdEventReport report = toEventReport(adData);
        report.r(eventType);
        report.L(linkUrl);
        report.i(isLinked);

        sendEvent(appContext, "rptLandingEvent", report);
    }

    /**
     * 上报应用打开事件
     *
     * @param appContext
     * @param adData    广告信息
     * @param openType  打开类型
     */
    public static void reportAppOpen(Context appContext, ContentRecord adData, Integer openType) {
        // There is no null check on adData; in that case an empty report is sent with only the
        // open type.
        AdEventReport report = toEventReport(adData);
        report.p(openType);

        sendEvent(appContext, "rptAppOpenEvt", report);
    }

    /**
     * 上报广告打开WEB网页事件
     *
     * @param appContext
     * @param contentRecord  广告信息
     */
    public static void reportWebOpen(Context appContext, ContentRecord contentRecord) {
        // Open and load-finish events carry only the six base fields from toEventReport.
        if (null == contentRecord) {
            AdLogger.warn("event", "onWebOpen, ad data is null");
            return;
        }

        sendEvent(appContext, "reportWebOpen", toEventReport(contentRecord));
    }

    /**
     * 上报广告WEB网页加载完成事件
     *
     * @param appContext
     * @param adData广告信息
     */
    public static void reportWebLoadFinish(Context appContext, ContentRecord adData) {
        if (null == adData) {
            AdLogger.warn("event", "onWebLoadFinish, ad data is null");
            return;
        }

        sendEvent(appContext, "reportWebLoadFinish", toEventReport(adData));
    }

    /**
     * Mute state is the only extra field, and a null record sends nothing.
     */
    public static void reportSoundButtonClick(Context context, ContentRecord contentRecord,
                                              boolean isMuted) {
        if (null == contentRecord) {
            AdLogger.warn("event", "reportSoundButtonClick, ad data is null");
            return;
        }

        AdEventReport report = toEventReport(contentRecord);
        report.s(isMuted);

        sendEvent(context, "rptSoundBtnEvent", report);
    }

    /**
     * Every report is serialized to JSON and sent through the remote call client under eventType;
     * both trailing arguments are null.
     */
    public static void sendEvent(Context context, String eventType, AdEventReport report) {
        // 要上报的事件内容类是 AdEventReport
        RemoteCallClient.getInstance(context).call(eventType, JsonUtils.toJson(report), null, null);
    }
}
