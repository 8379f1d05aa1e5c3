// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): VideoContext.
package ads.cmd;

import com.iab.omid.library.huawei.adsession.video.Position;

public class VideoContext {
    public static Position getPosition(VideoContext videoContext) {
        return null;
    }
}
