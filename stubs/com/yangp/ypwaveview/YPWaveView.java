package com.yangp.ypwaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

// A stand-in for the YPWaveView wave gauge library (com.yangpingapps:ypwaveview, not on Maven Central): only what Posto uses.
// It draws its level, out of 100, as a liquid with a wavy top filling the view from the bottom.
public class YPWaveView extends View {
    private static final int MAX = 100;
    private final Paint liquidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private int progress;

    public YPWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        liquidPaint.setColor(0xFF2F80ED);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFFB0B8C4);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;
        float level = h - h * progress / (float) MAX;
        float amplitude = progress > 0 && progress < MAX ? h * 0.03f : 0f;
        wave.reset();
        wave.moveTo(0, h);
        wave.lineTo(0, level);
        for (int x = 0; x <= w; x += 4) {
            wave.lineTo(x, level + amplitude * (float) Math.sin(x * 2 * Math.PI / w));
        }
        wave.lineTo(w, h);
        wave.close();
        canvas.drawPath(wave, liquidPaint);
        canvas.drawRect(0, 0, w, h, framePaint);
    }
}
