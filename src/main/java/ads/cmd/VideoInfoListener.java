/*
 * Video callback that also receives video info with a processed flag.
 */
package ads.cmd;

import com.huawei.openalliance.ad.ppskit.inter.data.VideoInfo;

public interface VideoInfoListener extends VideoCallback {
    void onVideoReady(VideoInfo videoInfo, boolean processed);
}
