/*
 * Keeps the context, view, listener and ad record for one interstitial. It forwards impression,
 * click, action, page-leave and mute events to AdEventReporter3 along with that record. Every
 * report uses whatever record bind last set, which is null until bind is called. setExtraData
 * writes onto that same record.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;
import com.huawei.openalliance.ad.ppskit.views.PPSInterstitialView;

import ads.cmd.interstitial.listener.InterstitialListener;

public class InterstitialPresenter {

    public Context context;

    public PPSInterstitialView view;

    public InterstitialListener listener;

    public ContentRecord contentRecord;

    public InterstitialPresenter(Context context, PPSInterstitialView view) {
        setView(view);
        this.context = context;
    }

    /**
     * 上报曝光事件
     */
    public void reportImpression(long contentId, int slotId) {
        AdEventReporter3.reportAdShowFirst(context, contentRecord, contentId, slotId);
    }

    /**
     * 上报点击事件
     */
    public void reportClick(long contentId, int slotId, Integer clkTimes) {
        AdEventReporter3.reportAdShowOnce(context, contentRecord, contentId, slotId, clkTimes, "");
    }

    /**
     * 上报点击事件
     *
     * @param pe ScreenEvent
     */
    public void reportAction(ScreenEvent pe) {
        // Unlike reportClick, action reports pass zero for both the content id and the slot id,
        // and take their detail from the ScreenEvent's event info.
        AdEventReporter3.reportClickEvent(context, contentRecord, 0, 0,
                pe.getEventInfo(), 7, "");
    }

    public void bind(InterstitialListener listener, ContentRecord contentRecord) {
        this.listener = listener;
        this.contentRecord = contentRecord;
    }

    public void onClose() {
    }

    public void setView(PPSInterstitialView view) {
        this.view = view;
    }

    public void setExtraData(String extraData) {
        // Extra data given before bind is dropped, not kept for later.
        if (contentRecord == null) {
            return;
        }
        contentRecord.v1(extraData);
    }

    public void reportPageLeave() {
        AdEventReporter3.reportShowStartEvent(context, contentRecord);
    }

    public void setVideoMute(boolean isMuted) {
        AdEventReporter3.reportSoundButtonClick(context, contentRecord, isMuted);
    }
}
