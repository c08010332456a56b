/*
 * Draws a battery outline with a terminal tip and fills its inside in proportion to level out of
 * 100. When target is set, an orange line marks that level. Everything is drawn from the public
 * fields on each onDraw, so a change to them shows only after invalidate.
 */
package Teste;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

// Battery drawing of the charging station: charge level, target mark (-1 = none), green while charging.
public final class BatteryView extends View {
    public int level;
    public int target = -1;
    public boolean charging;

    public final Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public BatteryView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        bodyPaint.setStyle(Paint.Style.STROKE);
        bodyPaint.setStrokeWidth(2.0f * density);
        bodyPaint.setColor(0xB3FFFFFF);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2.0f * density);
        markPaint.setColor(0xFFFFB74D);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The stroke width doubles as padding, keeping the outline inside the view's edges.
        float pad = bodyPaint.getStrokeWidth();
        float tip = w * 0.06f;
        float radius = h * 0.12f;
        rect.set(pad, pad, w - tip - pad, h - pad);
        canvas.drawRoundRect(rect, radius, radius, bodyPaint);
        canvas.drawRect(w - tip - pad, h * 0.35f, w - pad, h * 0.65f, bodyPaint);
        // The fill is inset two stroke widths on each side. With width 200 and density 2, pad is 4
        // and tip is 12, so rect is 180 wide, inner is 164, and level 50 fills 82 px.
        float inner = rect.width() - 4.0f * pad;
        // Charging wins and fills green. Otherwise a level of 20 or less fills red, and anything
        // higher fills white.
        fillPaint.setColor(charging ? 0xFF2BD9A0 : level <= 20 ? 0xFFFF6B6B : 0xFFFFFFFF);
        canvas.drawRect(rect.left + 2.0f * pad, rect.top + 2.0f * pad,
                rect.left + 2.0f * pad + inner * level / 100.0f, rect.bottom - 2.0f * pad, fillPaint);
        // The default target of -1 draws no mark.
        if (target >= 0) {
            float x = rect.left + 2.0f * pad + inner * target / 100.0f;
            canvas.drawLine(x, rect.top, x, rect.bottom, markPaint);
        }
    }
}
