/*
 * Pages forward on a timer. A main-looper Handler runs scrollNext, which moves one page and posts
 * itself again, so one call to startAutoScroll keeps the loop going until stopAutoScroll or
 * detach. The constructor uses reflection to put a DurationScroller in place of ViewPager's
 * private mScroller. That scroller scales each animation by the factor and keeps the length it
 * used, and scrollNext adds that length to the next delay.
 */
package com.app.autocallrecorder.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every interval once startAutoScroll is called. At the
 * last page slide border mode 1 cycles back to the first page; mode 0 stops there. The scroll
 * duration factor stretches each page change's animation.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DurationScroller scroller;
    private long interval = 1500;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean autoScroll;

    private final Runnable scrollNext = new Runnable() {
        @Override
        public void run() {
            // Returning here posts nothing more, so the loop ends. With no adapter or fewer than
            // two pages, autoScroll stays true, but only another startAutoScroll restarts the
            // loop.
            if (!autoScroll || getAdapter() == null || getAdapter().getCount() < 2) return;
            int next = getCurrentItem() + 1;
            if (next < getAdapter().getCount()) {
                setCurrentItem(next, true);
            } else if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                setCurrentItem(0, false);
            } else {
                // In mode 0 the last page ends auto scrolling, and autoScroll is cleared so the
                // state matches the stopped loop.
                autoScroll = false;
                return;
            }
            // The wait counts from the end of the animation: with interval 1500 and a last scroll
            // of 800 ms, the next page comes 2300 ms after this one started moving.
            handler.postDelayed(this, interval + scroller.lastDuration);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new DurationScroller(context);
        try {
            // If the field is missing or can't be set, the factor has no effect and lastDuration
            // stays 0, so the delay is just the interval.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own scroller and speed
        }
    }

    public void setSlideBorderMode(int mode) {
        slideBorderMode = mode;
    }

    public void setScrollDurationFactor(double factor) {
        scroller.factor = factor;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** Moves on to the next page after delayMillis, then every interval. */
    public void startAutoScroll(int delayMillis) {
        autoScroll = true;
        // Clearing any pending run first keeps repeated start calls from running two loops that
        // would page twice as often.
        handler.removeCallbacks(scrollNext);
        handler.postDelayed(scrollNext, delayMillis);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detach removes the pending Runnable from the main looper, so it no
        // longer runs for a view that has left the window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private static class DurationScroller extends Scroller {
        /**
         * The interpolator is (t-1)^5 + 1, because --t lowers t before it is multiplied. It gives
         * 0 at t=0 and 1 at t=1, and it already reaches 0.96875 at t=0.5, so each move eases out.
         */
        private static final Interpolator EASE = t -> --t * t * t * t * t + 1.0f;
        double factor = 1;
        int lastDuration;

        DurationScroller(Context context) {
            super(context, EASE);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The scaled length is cut to an int: a requested 250 ms with factor 1.5 gives 375 ms.
            lastDuration = (int) (duration * factor);
            super.startScroll(startX, startY, dx, dy, lastDuration);
        }
    }
}
