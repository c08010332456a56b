/*
 * Draws a round colour wheel that fills the drawable's bounds and ignores the bitmap passed to the
 * constructor. Each draw rebuilds a sweep gradient for the ring and a radial gradient for the
 * glow, then paints both circles at the same centre and radius with the glow on top. Alpha and
 * colour filter changes reach only the ring paint.
 */
package Teste;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;

public final class GlowRingDrawable extends BitmapDrawable {
    public final Paint ringPaint = new Paint(1);
    public final Paint glowPaint = new Paint(1);

    public GlowRingDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    @Override // android.graphics.drawable.BitmapDrawable, android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();
        float centerX = width * 0.5f;
        float centerY = height * 0.5f;
        // Radius is half the smaller side, so 120×80 bounds give centre (60, 40) and radius 40.
        float min = Math.min(width, height) * 0.5f;
        // Seven stops are spaced about a sixth apart. The first and last colours match, so the
        // ring meets itself between 0.999 and 0.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, new int[]{-65536, -256, -16711936, -16711681, -16776961, -65281, -65536}, new float[]{0.0f, 0.166f, 0.333f, 0.499f, 0.666f, 0.833f, 0.999f});
        this.ringPaint.setShader(sweepGradient);
        RadialGradient radialGradient = new RadialGradient(centerX, centerY, min, -1, 16777215, Shader.TileMode.CLAMP);
        this.glowPaint.setShader(radialGradient);
        canvas.drawCircle(centerX, centerY, min, this.ringPaint);
        canvas.drawCircle(centerX, centerY, min, this.glowPaint);
    }

    @Override // android.graphics.drawable.BitmapDrawable, android.graphics.drawable.Drawable
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.BitmapDrawable, android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        // Only the ring paint takes the alpha; the glow layer keeps its own.
        this.ringPaint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.BitmapDrawable, android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.ringPaint.setColorFilter(colorFilter);
    }
}
