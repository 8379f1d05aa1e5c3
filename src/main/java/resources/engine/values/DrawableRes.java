package resources.engine.values;

import com.app.autocallrecorder.R;

/** Drawables of the campaign screen: the app's R drawables. */
public final class DrawableRes {
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int downloadButtonNormalBackground = R.drawable.download_button_normal_bg;
}
