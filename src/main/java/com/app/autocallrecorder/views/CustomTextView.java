/*
 * Sets compound drawables on a plain TextView from XML attributes, the same way as CustomButton:
 * indexes 2, 1, 0 and 3 of attrGroupW become the left, right, bottom and top drawables. Below
 * Lollipop each id is resolved with the context's Resources rather than AppCompatResources.
 */
package com.app.autocallrecorder.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.autocallrecorder.R;

public class CustomTextView extends TextView
{
    public CustomTextView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDrawables(context, attrs);
    }

    /**
     * init the custom drawable, draw left, right, top and bottom
     * drawable.
     *
     * @param context   - view context
     * @param attrs     - set of drawable attributes.
     */
    public void initDrawables(final Context context, final AttributeSet attrs)
    {
        Drawable d_left  = null,
                 d_right = null,
                 d_top   = null,
                 d_bottom = null;

        // Without attributes the view keeps whatever compound drawables TextView itself set up.
        if(attrs == null)
            return;

        final TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.attrGroupW);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            d_left = attr.getDrawable(2);
            d_right = attr.getDrawable(1);
            d_bottom = attr.getDrawable(0);
            d_top = attr.getDrawable(3);

        }else
        {
            int d_left_id, d_right_id, d_bottom_id, d_top_id;

            // -1 is the default for an unset attribute, and the checks below use it to leave that
            // drawable null.
            d_left_id   = attr.getResourceId(2, -1);
            d_right_id  = attr.getResourceId(1, -1);
            d_bottom_id = attr.getResourceId(0, -1);
            d_top_id    = attr.getResourceId(3, -1);

            if(d_left_id  != -1) d_left  = context.getResources().getDrawable(d_left_id);
            if(d_right_id != -1) d_right = context.getResources().getDrawable(d_right_id);
            if(d_bottom_id!= -1) d_bottom= context.getResources().getDrawable(d_bottom_id);
            if(d_top_id   != -1) d_top   = context.getResources().getDrawable(d_top_id);
        }

        // From API 17 the left and right slots map to start and end, so they follow the layout
        // direction.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            setCompoundDrawablesRelativeWithIntrinsicBounds(d_left, d_top, d_right, d_bottom);
        else
            setCompoundDrawables(d_left, d_top, d_right, d_bottom);

        // Recycling must follow every read from attr, because the array is reused afterwards.
        attr.recycle();
    }
}
