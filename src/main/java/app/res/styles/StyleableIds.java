package app.res.styles;

import com.app.autocallrecorder.R;

/** Styleables of the custom views: the app's R styleables (attrGroupW: 0 bottom, 1 right, 2 left, 3 top). */
public final class StyleableIds {
    public static final int[] attrGroupW = R.styleable.CustomDrawables;
}
