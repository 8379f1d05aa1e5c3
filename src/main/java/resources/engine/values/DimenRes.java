package resources.engine.values;

import com.app.autocallrecorder.R;

/** Dimensions of the campaign screen: the app's R dimens. */
public final class DimenRes {
    public static final int imageHeight = R.dimen.image_height;
    public static final int imageSideMargin = R.dimen.image_side_margin;
    public static final int itemMargin = R.dimen.item_margin;
}
