/*
 * Maps coordinates from a logical space of a given width onto pixels of an image drawn aspect-fit
 * inside a biased constraint box. The constructor computes one offset pair and one scale from the
 * layout params and the drawable size. mapX, mapY and scaleValue then apply those values.
 */
package Teste;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageFitMapper {
    public final float offsetX;
    public final float offsetY;
    public final float scale;

    public ImageFitMapper(View root, ImageView sub, float logicalWidth) {
        float intrinsicWidth;
        ViewGroup.LayoutParams layoutParamsRoot = root.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sub.getLayoutParams();
        
        Drawable drawable = sub.getDrawable();
        if (drawable != null) {
            intrinsicWidth = drawable.getIntrinsicWidth();
        } else {
            intrinsicWidth = logicalWidth;
        }
        // Without a drawable, the image is taken as logicalWidth wide and twice that tall.
        float intrinsicHeight = (drawable != null) ? drawable.getIntrinsicHeight() : logicalWidth * 2.0f;

        // Layout params are read as pixel sizes, so both views need exact sizes.
        float targetWidth = layoutParams.width;
        float targetHeight = layoutParams.height;
        // The smaller ratio keeps the whole image inside the box. For example, a 200x400 image in
        // a 100x100 box gives min(0.5, 0.25) = 0.25.
        float fitScale = Math.min(targetWidth / intrinsicWidth, targetHeight / intrinsicHeight);
        float horizontalBias = layoutParams.horizontalBias;
        int rootWidth = layoutParamsRoot.width;
        int subWidth = layoutParams.width;
        float verticalBias = layoutParams.verticalBias;
        int rootHeight = layoutParamsRoot.height;
        int subHeight = layoutParams.height;

        // Centers the scaled image in the box, then shifts it by the bias share of the root's
        // spare width. In the example, the image is 50 wide, so the offset is 25 plus bias *
        // (rootWidth - 100).
        this.offsetX = ((subWidth - (intrinsicWidth * fitScale)) / 2.0f) + (horizontalBias * (rootWidth - subWidth));
        this.offsetY = ((subHeight - (intrinsicHeight * fitScale)) / 2.0f) + (verticalBias * (rootHeight - subHeight));
        // Gives pixels per logical unit; with a logicalWidth of 100 and that 50-pixel image, the
        // scale is 0.5.
        this.scale = (intrinsicWidth * fitScale) / logicalWidth;
    }

    public final int mapX(float f) {
        return Math.round(this.offsetX + (f * this.scale));
    }

    public final int mapY(float f) {
        return Math.round(this.offsetY + (f * this.scale));
    }

    public final int scaleValue(float f) {
        return Math.round(f * this.scale);
    }
}
