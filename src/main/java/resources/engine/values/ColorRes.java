package resources.engine.values;

import com.app.autocallrecorder.R;

/** Colours of the native ad views: the app's R colours. */
public final class ColorRes {
    public static final int downloadButtonNormalText = R.color.download_button_normal_text;
    public static final int downloadButtonProcessingText = R.color.download_button_processing_text;
}
