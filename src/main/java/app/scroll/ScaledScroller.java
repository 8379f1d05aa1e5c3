/*
 * Scroller whose scroll animations last scrollFactor times the requested duration: 2 doubles them,
 * 0.5 halves them, and the default 1 leaves them unchanged.
 */
package app.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    public double scrollFactor = 1;


    public ScaledScroller(Context context, Interpolator interpolator ){
        super(context, interpolator);
    }

    public void setScrollFactor(double scrollFactor)
    {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration){
        // The scaled duration is truncated by the int cast, so a factor of 0.5 turns 25 ms into 12
        // ms.
        super.startScroll(startX, startY, dx, dy, (int)(duration * scrollFactor));
    }



}
