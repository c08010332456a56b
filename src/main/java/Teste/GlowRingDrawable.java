package Teste;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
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
        float f2 = width * 0.5f;
        float f3 = height * 0.5f;
        float min = Math.min(width, height) * 0.5f;
        SweepGradient sweepGradient = new SweepGradient(f2, f3, new int[]{-65536, -256, -16711936, -16711681, -16776961, -65281, -65536}, new float[]{0.0f, 0.166f, 0.333f, 0.499f, 0.666f, 0.833f, 0.999f});
        this.ringPaint.setShader(sweepGradient);
        RadialGradient radialGradient = new RadialGradient(f2, f3, min, -1, 16777215, Shader.TileMode.CLAMP);
        this.glowPaint.setShader(radialGradient);
        canvas.drawCircle(f2, f3, min, this.ringPaint);
        canvas.drawCircle(f2, f3, min, this.glowPaint);
    }

    @Override // android.graphics.drawable.BitmapDrawable, android.graphics.drawable.Drawable
    public final int getOpacity() {
        return -3;
    }

    @Override // android.graphics.drawable.BitmapDrawable, android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        this.ringPaint.setAlpha(i);
    }

    @Override // android.graphics.drawable.BitmapDrawable, android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.ringPaint.setColorFilter(colorFilter);
    }
}
