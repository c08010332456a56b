/*
 * Drawable constant state that adds inner bounds to ShapeDrawableState and creates
 * CutoutShapeDrawable instances tied to this state.
 */
package Teste;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectShapeDrawable extends ShapeDrawableState {
    public final RectF bounds;

    public RectShapeDrawable(ShapeModel borderDrawable, RectF innerBounds) {
        super(borderDrawable);
        this.bounds = innerBounds;
    }

    /**
     * The copy shares the same RectF object, so changing one state's bounds changes the other's.
     */
    public RectShapeDrawable(RectShapeDrawable drawableState) {
        super(drawableState);
        bounds = drawableState.bounds;
    }

    @Override
    public Drawable newDrawable() {
        CutoutShapeDrawable drawable = new CutoutShapeDrawable(this);
        // Assigns the state again after construction, then requests a redraw.
        drawable.state = this;
        drawable.invalidateSelf();
        return drawable;
    }
}
