package Teste;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds except the inner rectangle of its state, which is cut out.
 */
public final class CutoutShapeDrawable extends Drawable {
    public RectShapeDrawable state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CutoutShapeDrawable(RectShapeDrawable state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipOutRect(state.bounds);
        canvas.drawRect(getBounds(), paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
