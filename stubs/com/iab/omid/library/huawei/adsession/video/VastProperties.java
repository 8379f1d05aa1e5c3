// Stand-in for the IAB OM SDK built for Huawei, which no registry serves: VastProperties.
package com.iab.omid.library.huawei.adsession.video;

public class VastProperties {
    public static VastProperties createVastPropertiesForSkippableVideo(float skipOffset, boolean autoPlay, Position position) {
        return new VastProperties();
    }
}
