// Stand-in for Huawei HMS ads kit code, which no registry serves: NativeAd.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;
import java.util.List;

/**
 * Getters return public fields set by hand; the HMS SDK fills them from a loaded ad.
 */
public class NativeAd {
    public String title;
    public String adSource;
    public String callToAction;
    public MediaContent mediaContent;
    public List<Image> images;
    public final VideoOperator videoOperator = new VideoOperator();

    public String getTitle() { return title; }
    public String getAdSource() { return adSource; }
    public String getCallToAction() { return callToAction; }
    public MediaContent getMediaContent() { return mediaContent; }
    public List<Image> getImages() { return images; }
    public VideoOperator getVideoOperator() { return videoOperator; }
}
