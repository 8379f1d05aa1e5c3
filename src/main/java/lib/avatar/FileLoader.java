/*
 * Draws its fill as an oval in the given bounds, then draws the uppercased text on top in white,
 * sized and centred from those bounds on each draw.
 */
package lib.avatar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Letter avatar: a filled circle with one letter centred on it.
 * FileLoader.builder().letterAvatar().build("A", color).
 */
public class FileLoader extends ShapeDrawable {
    public final String text;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FileLoader(String text, int color) {
        super(new OvalShape());
        // -1 means no intrinsic size, so the avatar fills whatever bounds its view gives it.
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
        this.text = text;
        // This is the ShapeDrawable's own fill paint, which colours the oval.
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static LetterAvatarBuilder builder() {
        return new LetterAvatarBuilder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        // The text size is half the smaller side, so 100x80 bounds give a size of 40.
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        // Ascent is negative. With ascent -37 and descent 10, the baseline goes 13.5 below the
        // centre, which puts the middle of the glyphs on the centre line.
        canvas.drawText(text.toUpperCase(), r.exactCenterX(), r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public static class LetterAvatarBuilder {
        public LetterAvatarBuilder letterAvatar() {
            return this;
        }

        public FileLoader build(String text, int color) {
            return new FileLoader(text, color);
        }
    }
}
