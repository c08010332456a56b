/*
 * Draws a circular hue and saturation picker and turns touches into a colour. onSizeChanged builds
 * the gradient shaders from the view size. onDraw paints the wheel, a darkening layer for the
 * current value and a round indicator. onTouchEvent maps the touch point to hue and saturation,
 * redraws, and pushes the result to the owning screen's brightness bar and colour handler. The
 * hue, saturation and value fields are the state shared by onDraw and the listener path.
 */
package Teste;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import com.telnonex.game.ui.oficina.OficinaTunagem;

public final class ColorWheelView extends View {
    public final Paint innerGlowPaint = new Paint(1);
    public final Paint outerRingPaint = new Paint(1);
    public final Paint shadePaint = new Paint(1);
    public final Paint strokePaint = new Paint(1);    public final Paint indicatorPaint = new Paint(1);
    public final Paint indicatorStrokePaint = new Paint(1);
    public OnColorListener listener;
    /**
     * Display density in pixels per dp, used to scale the stroke widths, the indicator size and
     * the rim inset.
     */
    public final float density;
    /**
     * Hue in degrees from 0 up to 360. It is also the indicator's angle, measured clockwise on
     * screen from the positive x axis.
     */
    public float hue = 190.0f;
    /**
     * Saturation from 0 to 1, which is the indicator's distance from the centre as a fraction of
     * radius.
     */
    public float saturation = 1.0f;
    /**
     * Brightness from 0 to 1. Touches here never change it; it only darkens the wheel and colours
     * the indicator.
     */
    public float value = 1.0f;
    /**
     * Centre and radius stay 0 until onSizeChanged runs after layout.
     */
    public float centerX;
    public float centerY;
    public float radius;

    public ColorWheelView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.density = density;
        Paint.Style style = Paint.Style.STROKE;
        this.strokePaint.setStyle(style);
        this.strokePaint.setStrokeWidth(1.2f * density);
        this.strokePaint.setColor(1442840575);
        this.indicatorStrokePaint.setStyle(style);
        this.indicatorStrokePaint.setStrokeWidth(density * 2.0f);
        this.indicatorStrokePaint.setColor(-1);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override  public final void onDraw(Canvas canvas) {
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.outerRingPaint);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.innerGlowPaint);
        // Shade alpha is 235 × (1 − value). Value 1 gives alpha 0, value 0.5 gives 117 and value 0
        // gives 235, so the wheel darkens as brightness drops without becoming fully opaque.
        int n = Color.argb((int)(235.0f * (1.0f - this.value)), 0, 0, 0);
        this.shadePaint.setColor(n);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.shadePaint);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.strokePaint);
        double rad = Math.toRadians(this.hue);
        // Converts polar to screen position. Hue 90, saturation 0.5 and radius 86 put the
        // indicator 43 px straight below the centre, because screen y grows downward.
        float x = this.centerX + (float)Math.cos(rad) * this.saturation * this.radius;
        float y = this.centerY + (float)Math.sin(rad) * this.saturation * this.radius;
        // Forces the alpha byte to full so the indicator fill is never see-through.
        int opaqueColor = Color.HSVToColor(new float[] { this.hue, this.saturation, this.value }) | 0xFF000000;
        this.indicatorPaint.setColor(opaqueColor);
        float indR = 6.5f * this.density;
        canvas.drawCircle(x, y, indR, this.indicatorPaint);
        canvas.drawCircle(x, y, indR, this.indicatorStrokePaint);
    }

    @Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.centerX = w / 2.0f;
        this.centerY = h / 2.0f;
        // Wheel radius is half the smaller side less 7 dp. A 300×200 px view at density 2 gets
        // centre (150, 100) and radius 100 − 14 = 86.
        this.radius = Math.min(w, h) / 2.0f - 7.0f * this.density;
        int[] colors = new int[13];
        for (int i = 0; i < 13; ++i) {
            // Thirteen stops at hues 0, 30, … 330 and then 360 % 360 = 0, so the last stop repeats
            // the first and the sweep closes without a seam. SweepGradient starts at the positive
            // x axis and runs clockwise on screen, which matches the hue angle onTouchEvent
            // computes.
            float[] hsv = new float[] { i * 30.0f % 360.0f, 1.0f, 1.0f };
            colors[i] = Color.HSVToColor(hsv);
        }
        SweepGradient sweep = new SweepGradient(this.centerX, this.centerY, colors, (float[])null);
        this.outerRingPaint.setShader(sweep);
        // Clamping to at least 1 keeps the radial gradient's radius positive when the view is
        // smaller than the 14 dp inset.
        RadialGradient radial = new RadialGradient(this.centerX, this.centerY, Math.max(this.radius, 1.0f), -1, 16777215, Shader.TileMode.CLAMP);
        this.innerGlowPaint.setShader(radial);
    }

    @Override        public final boolean onTouchEvent(MotionEvent event) {
        if (! this.isEnabled()) {
            return false;
        }if (this.getParent() != null) {
            // Stops a scrolling parent from taking over the drag, so every move keeps reaching the
            // wheel.
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        float dx = event.getX() - this.centerX;
        double dy = event.getY() - this.centerY;
        float angle = (float)Math.toDegrees(Math.atan2(dy, (double)dx));
        // atan2 returns −180 to 180 degrees, and negatives wrap into 0–360, so −90 becomes 270.
        this.hue = angle < 0.0f ? angle + 360.0f : angle;
        float dist = (float)Math.hypot((double)dx, dy);
        // Divides distance by radius, capped at 1 so touches outside the rim pin the indicator to
        // the edge. The floor of 1 on the radius avoids dividing by zero before layout.
        this.saturation = Math.min(1.0f, dist / Math.max(this.radius, 1.0f));
        this.invalidate();
        int action = event.getActionMasked();
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, so finished is true only when the
        // gesture ends.
        boolean finished = action == 1 || action == 3;
        if (this.listener != null) {
            // The listener must be a ColorChangeListener whose owner is an OficinaTunagem; any
            // other listener type throws ClassCastException here.
            OficinaTunagem activity = (OficinaTunagem) ((ColorChangeListener) this.listener).owner;
            BrightnessBar preview = activity.valueBar;
            ColorWheelView wheel = activity.colorPicker;
            // The brightness bar gets the picked hue and saturation at full value, with the alpha
            // byte masked off.
            preview.hueColor = Color.HSVToColor(new float[] { wheel.hue, wheel.saturation, 1.0f }) & 0xFFFFFF;
            preview.invalidate();
            // Hands the colour to the screen and tells it whether the gesture has ended.
            OficinaTunagem.applyPickedColor(activity, finished);
        }
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }

    public void setOnCor(OnColorListener listener) {
        this.listener = listener;
    }
}
