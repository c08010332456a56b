/*
 * Draws a rounded bar shaded from black to hueColor, with a ring thumb at value. A touch sets
 * value from the horizontal position, redraws the bar and reports the value to the listener.
 */
package Teste;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/** Brightness slider of the workshop's colour panel: black to the wheel's hue; a drag sets value (0-1). */
public class BrightnessBar extends View {
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public final float density;
    public float value = 1.0f;
    /**
     * Holds RGB only, since onDraw ORs in full alpha. The default is white.
     */
    public int hueColor = 0xFFFFFF;
    public WorkshopCallback listener;

    public BrightnessBar(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2.0f * density);
    }

    public void setOnValor(WorkshopCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float pad = 7.0f * density;
        rect.set(pad, h * 0.3f, w - pad, h * 0.7f);
        // The shader is rebuilt on every draw, so a new hueColor shows after invalidate.
        barPaint.setShader(new LinearGradient(rect.left, 0, rect.right, 0,
                0xFF000000, 0xFF000000 | hueColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, barPaint);
        float x = rect.left + value * rect.width();
        canvas.drawCircle(x, h / 2, h * 0.35f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (getParent() != null) {
            // Stops a scrolling parent from taking the drag away from the slider.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        float pad = 7.0f * density;
        // The width is at least 1 so the division never hits zero before layout. With density 2,
        // pad is 14 and a 228-wide view gives 200, so a touch at x 114 sets value 0.5.
        float width = Math.max(1.0f, getWidth() - pad * 2);
        value = Math.max(0.0f, Math.min(1.0f, (event.getX() - pad) / width));
        invalidate();
        int action = event.getActionMasked();
        if (listener != null) {
            // The flag is true only on ACTION_UP or ACTION_CANCEL, which separates the final value
            // from values mid-drag.
            listener.onValue(value, action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }
}
