// Stand-in for Huawei HMS ads kit code, which no registry serves: AppDownloadButtonStyle.
package com.huawei.hms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppDownloadButtonStyle {
    protected Style normalStyle = new Style();
    protected Style processingStyle = new Style();

    public AppDownloadButtonStyle(Context context) {
    }

    public static class Style {
        public int textColor;
        public Drawable background;

        public void setTextColor(int color) { textColor = color; }
        public void setBackground(Drawable drawable) { background = drawable; }
    }
}
