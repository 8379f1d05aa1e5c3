/*
 * Builds FrameLayout layout params with the given width and height and sets their gravity in one
 * call.
 */
package app.nativead.video;

import android.widget.FrameLayout;

public class LayoutParamsFactory {
    public static FrameLayout.LayoutParams createFrameLayoutParams(int width, int height, int gravity) {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width, height);
        frameLayoutParams.gravity = gravity;
        return frameLayoutParams;
    }
}
