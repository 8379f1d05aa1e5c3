// Stand-in for Huawei HMS ads kit code, which no registry serves: NativeView.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AppDownloadButton;

/**
 * Setters only store the views and the ad; the HMS SDK's NativeView also wires them up for ad
 * clicks and impressions.
 */
public class NativeView extends FrameLayout {
    public View titleView;
    public MediaView mediaView;
    public View adSourceView;
    public View callToActionView;
    public NativeAd nativeAd;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View view) { titleView = view; }
    public View getTitleView() { return titleView; }
    public void setMediaView(MediaView view) { mediaView = view; }
    public MediaView getMediaView() { return mediaView; }
    public void setAdSourceView(View view) { adSourceView = view; }
    public View getAdSourceView() { return adSourceView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setNativeAd(NativeAd ad) { nativeAd = ad; }

    // Only app-download ads take the button; these plain ads are none.
    public boolean register(AppDownloadButton button) {
        return false;
    }
}
