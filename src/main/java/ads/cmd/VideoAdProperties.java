/*
 * Holds the skip offset, autoplay setting and VideoContext for a video ad, plus OMID
 * VastProperties when they can be built. create builds them only when videoContext is non-null,
 * isVastAvailableFlag is true and VideoContext.getPosition returns a position; otherwise the field
 * stays null, and getVastProperties returns it as is.
 */
package ads.cmd;

import com.iab.omid.library.huawei.adsession.video.Position;
import com.iab.omid.library.huawei.adsession.video.VastProperties;

public class VideoAdProperties {
    /**
     * Evaluated once when the class initializes; being public and non-final it can be reassigned,
     * and isVastAvailable reads it directly.
     */
    public static boolean isVastAvailableFlag = ClassChecker.isClassPresent(
            "com.iab.omid.library." + "huawei" + ".adsession.video.VastProperties");

    public final boolean autoPlay;

    /**
     * Always false, since the constructor never sets it.
     */
    public final boolean skipEnabled = false;

    public final VideoContext videoContext;

    /**
     * The constructor replaces the 0.0F default with its float argument, so the field is non-null
     * after construction unless reassigned.
     */
    public Float skipOffset = 0.0F;

    public final VastProperties vastProperties;

    public VideoAdProperties(float skipOffset, boolean autoPlay, VideoContext videoContext, VastProperties vastProperties) {
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.videoContext = videoContext;
        this.vastProperties = vastProperties;
    }

    public static VideoAdProperties create(float skipOffset, boolean autoPlay, VideoContext videoContext) {
        Position position;
        VastProperties vastProperties = null;
        // VAST properties are only built when the OMID video classes are present
        if (videoContext != null && isVastAvailable() && (position = VideoContext.getPosition(videoContext)) != null) {
            vastProperties = VastProperties.createVastPropertiesForSkippableVideo(skipOffset, autoPlay, position);
        }
        return new VideoAdProperties(skipOffset, autoPlay, videoContext, vastProperties);
    }

    public static boolean isVastAvailable() {
        return isVastAvailableFlag;
    }

    public VastProperties getVastProperties() {
        return this.vastProperties;
    }
}
