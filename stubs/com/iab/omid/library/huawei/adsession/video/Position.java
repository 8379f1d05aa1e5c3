// Stand-in for the IAB OM SDK built for Huawei, which no registry serves: Position.
package com.iab.omid.library.huawei.adsession.video;

public class Position {
}
