/*
 * Callback contract for a download's lifecycle: switching, status changes, start, pause, resume,
 * retry, cancel, finish and install, plus per-block events and progress. Besides receiving events,
 * it has a setter and getter for a ContentRecord and a setter for a boolean flag, so an
 * implementation can hold state alongside the events.
 */
package ads.cmd;

import com.huawei.openalliance.ad.ppskit.beans.inner.DownloadBlockInfo;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

import java.util.List;

import ads.cmd.event.download.DownloadStatus;

public interface DownloadEventListener {
    void onSwitch(String from, String to, boolean enabled);

    /**
     * Status arrives both as old and new int codes and as a DownloadStatus object; code is a boxed
     * Integer, so it may be null.
     */
    void onStatusChange(int oldStatus, int newStatus, String reason, Integer code, DownloadStatus status, String extra);

    void onError(String code, String message, String detail);

    void onRetry();

    void onTrack(Integer code, String type, String message, String detail, String extra);

    void onClick();

    void onFinish();

    void onStart();

    ContentRecord getContentRecord();

    void onInstall();

    /**
     * onRange, onVerify and onUpdate share one shape: a start and end position plus an index
     * within a count.
     */
    void onRange(long start, long end, int index, int count);

    void onShow(Integer code, Integer type, String message);

    void onVisible(Integer code, Integer type, String message);

    void setFlag(boolean flag);

    void setContentRecord(ContentRecord contentRecord);

    void onReady();

    /**
     * The boxed Long and Integer parameters here, and in onDownloadDetail and onResume, can be
     * null, unlike the primitive ones elsewhere.
     */
    void onFailure(Long time, Integer code);

    void onLoad(String url, Integer code, Integer type);

    void onComplete();

    void onVerify(long start, long end, int index, int count);

    /**
     * Every block callback carries a DownloadBlockInfo; onBlockDownload and onBlockRetry also pass
     * an int index, which onBlockResume and onBlockPause lack.
     */
    void onBlockResume(Integer code, String url, DownloadBlockInfo blockInfo, String info, String detail, String extra);

    void onDownloadDetail(Long startTime, Integer code, Integer status, String message, Long endTime, Boolean success);

    void onSkip();

    void onPause(Integer reason);

    void onExtra(Integer code, Integer type, String message, ExtraInfo extraInfo);

    void onDismiss();

    void onResume(Long time, Boolean success);

    void onBlockDownload(Integer code, String url, int index, DownloadBlockInfo blockInfo, String info, String detail, String extra);

    /**
     * Reports block totals as two ints plus a list of URL strings.
     */
    void onBlocksUpdate(int total, int done, List<String> urls);

    void onUpdate(long start, long end, int index, int count);

    void onWarn(Integer code, String type, String message, String detail, String extra);

    void onReport(Integer code, Integer type, String message, String detail, String extra);

    void onBlockRetry(Integer code, String url, int index, DownloadBlockInfo blockInfo, String info, String detail, String extra);

    void onBlockPause(Integer code, String url, DownloadBlockInfo blockInfo, String info, String detail, String extra);

    void onCancel();

    void onProgress(int progress, long size);
}
