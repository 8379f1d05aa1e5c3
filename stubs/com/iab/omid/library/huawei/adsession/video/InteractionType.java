// Stand-in for the IAB OM SDK built for Huawei, which no registry serves: InteractionType.
package com.iab.omid.library.huawei.adsession.video;

public enum InteractionType {
    CLICK, INVITATION_ACCEPTED
}
