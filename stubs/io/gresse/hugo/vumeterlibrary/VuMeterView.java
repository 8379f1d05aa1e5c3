// Stand-in for io.gresse.hugo.vumeterlibrary.VuMeterView (not served by any registry): a plain view
// that draws a few bars while playing and keeps the play state the player screen sets.
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VuMeterView extends View {
    public static final int STATE_PLAYING = 0, STATE_PAUSE = 1, STATE_STOP = 2;
    private final Paint paint = new Paint();
    private int state = STATE_PLAYING;

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4CAF50);
    }

    public int getState() {
        return state;
    }

    public void resume(boolean animate) {
        state = STATE_PLAYING;
        invalidate();
    }

    public void pause() {
        state = STATE_PAUSE;
        invalidate();
    }

    public void stop(boolean animate) {
        state = STATE_STOP;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_STOP) return;
        int w = getWidth() / 7, h = getHeight();
        for (int i = 0; i < 3; i++) {
            int top = state == STATE_PLAYING ? h * ((i * 2 + 1) % 3) / 4 : h * 3 / 4;
            canvas.drawRect(w * (2 * i + 1), top, w * (2 * i + 2), h, paint);
        }
    }
}
