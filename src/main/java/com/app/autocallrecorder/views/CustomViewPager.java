package com.app.autocallrecorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Custom ViewPager class whose swiping and touch handling can be switched off.
 */
public class CustomViewPager
        extends ViewPager
{
    /**
     * Starts true, so the pager swipes until paging is switched off.
     */
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean isEnabled()
    {
        // While paging is off the pager reports itself disabled, whatever the base state is.
        return pagingEnabled && super.isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning false here leaves touches to the child views and stops the pager from taking
        // over a drag.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // When paging is off, no touch is consumed and the page cannot be dragged.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean pagingEnabled)
    {
        // the given value is stored as passed
        this.pagingEnabled = pagingEnabled;
    }
}
