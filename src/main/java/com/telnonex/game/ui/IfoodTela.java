/*
 * Clips everything the layout draws, children included, to the alpha of a mask image. The content
 * goes into an offscreen layer, and the mask, stretched to the view, is drawn over it in DST_IN
 * mode, which keeps content only where the mask is opaque. The mask is decoded once, without
 * density scaling, and shared by all instances.
 */
package com.telnonex.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;

// Layout que recorta o conteudo pela mascara home_bnk.

public class IfoodTela extends ConstraintLayout {

    public static Bitmap mask;
    public final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public IfoodTela(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip draw by default, and the mask step lives in draw.
        setWillNotDraw(false);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (mask == null && !isInEditMode()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            mask = BitmapFactory.decodeResource(getResources(), R.drawable.home_bnk, options);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Without a mask or with an empty size, the content is drawn normally.
        if (mask != null && getWidth() > 0 && getHeight() > 0) {
            int saveCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
            super.draw(canvas);
            bounds.set(0f, 0f, getWidth(), getHeight());
            canvas.drawBitmap(mask, null, bounds, maskPaint);
            // Restoring composites the masked layer onto the canvas.
            canvas.restoreToCount(saveCount);
            return;
        }
        super.draw(canvas);
    }

}
