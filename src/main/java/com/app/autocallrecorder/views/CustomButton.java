/*
 * Reads up to four drawables from the attrGroupW styleable of a button's XML attributes and shows
 * them as its compound drawables. The two-argument constructor, which layout inflation uses, calls
 * initDrawables after the superclass has applied its own attributes. On Lollipop and above the
 * drawables come straight from the TypedArray; below that they are resolved by resource id through
 * AppCompatResources.
 */
package com.app.autocallrecorder.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import com.app.autocallrecorder.R;

public class CustomButton extends AppCompatButton
{
    public CustomButton (Context context, AttributeSet attrs)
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

        // With no attributes there is nothing to read, and returning here comes before any
        // TypedArray is obtained, so nothing needs recycling.
        if(attrs == null)
            return;

        final TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.attrGroupW);
        // Styleable index 2 fills the left slot, 1 the right, 0 the bottom and 3 the top; an unset
        // index yields null, which leaves that side empty.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            d_left = attr.getDrawable(2);
            d_right = attr.getDrawable(1);
            d_bottom = attr.getDrawable(0);
            d_top = attr.getDrawable(3);

        }else
        {
            int d_left_id, d_right_id, d_bottom_id, d_top_id;

            d_left_id   = attr.getResourceId(2, -1);
            d_right_id  = attr.getResourceId(1, -1);
            d_bottom_id = attr.getResourceId(0, -1);
            d_top_id    = attr.getResourceId(3, -1);

            if(d_left_id  != -1) d_left  = AppCompatResources.getDrawable(context, d_left_id);
            if(d_right_id != -1) d_right = AppCompatResources.getDrawable(context, d_right_id);
            if(d_bottom_id!= -1) d_bottom= AppCompatResources.getDrawable(context, d_bottom_id);
            if(d_top_id   != -1) d_top   = AppCompatResources.getDrawable(context, d_top_id);
        }

        // On API 17 and above the left and right drawables are placed at start and end, so they
        // swap sides in right-to-left layouts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            setCompoundDrawablesRelativeWithIntrinsicBounds(d_left, d_top, d_right, d_bottom);
        else
            setCompoundDrawables(d_left, d_top, d_right, d_bottom);

        // Returns the TypedArray to the shared pool, so it must come after the last read from
        // attr.
        attr.recycle();
    }
}
