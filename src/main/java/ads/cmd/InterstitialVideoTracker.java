/*
 * Holds the video view, context and ad record for an interstitial video and forwards playback
 * events to AdEventReporter3 and VideoProgressReporter. reportStart, reportProgress, reportEnd and
 * reportPlaybackEvent call reportPlayStart, reportPlayPause, reportPlayResume and reportPlayEnd in
 * that order. setContentRecord must be called first for the reports to carry an ad record.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;
import com.huawei.openalliance.ad.ppskit.views.InterstitialVideoView;

/**
 * 插屏视频上下文信息类
 */

public class InterstitialVideoTracker {

    public InterstitialVideoView videoView;

    public Context context;

    public ContentRecord contentRecord;

    public InterstitialVideoTracker(Context context, InterstitialVideoView videoView) {
        this.setVideoView(videoView);
        this.context = context;
    }

    public void setContentRecord(ContentRecord contentRecord) {
        this.contentRecord = contentRecord;
    }

    public void setVideoView(InterstitialVideoView videoView) {
        this.videoView = videoView;
    }


    public void reportStart() {
        AdEventReporter3.reportPlayStart(context, contentRecord);
    }

    public void reportProgress(final long progress, long startTime,
            long totalDuration, long currDuration) {
        // Both durations are narrowed from long to int.
        AdEventReporter3.reportPlayPause(context, contentRecord,
                progress, startTime, (int) totalDuration, (int) currDuration);
    }

    public void reportEnd() {
        AdEventReporter3.reportPlayResume(context, contentRecord);
    }

    public void reportPlaybackEvent(long totalTime, long playTime,
            long beginTime, long endTime) {
        // beginTime and endTime are narrowed to int before reporting.
        AdEventReporter3.reportPlayEnd(context, contentRecord, totalTime,
                playTime, (int) beginTime, (int) endTime);
    }

    public void setCustomData(String customData) {
        // Without a record the custom data is dropped.
        if (contentRecord == null) {
            return;
        }
        contentRecord.v1(customData);
    }

    public void reportPlayDuration(long currDuration, long totalDuration,
            long videoStartTime) {
        // Nothing is reported when no progress is given or progress has reached the start time.
        if ((currDuration == 0) || (currDuration >= videoStartTime)) {
            return;
        }
        long playStartTime = 0;
        // Example: videoStartTime 10000, currDuration 4000, totalDuration 7000 gives playEndTime
        // 6000 and playStartTime 3000.
        long playEndTime = videoStartTime - currDuration;
        // A total of 0, or one not below videoStartTime, leaves the start at 0.
        if ((totalDuration != 0) && (totalDuration < videoStartTime)) {
            playStartTime = videoStartTime - totalDuration;
        }
        VideoProgressReporter.report(context, contentRecord, playEndTime, playStartTime);
    }
}
