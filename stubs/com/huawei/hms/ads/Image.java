// Stand-in for Huawei HMS ads kit code, which no registry serves: Image.
package com.huawei.hms.ads;

import android.graphics.drawable.Drawable;

public class Image {
    public Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }
}
