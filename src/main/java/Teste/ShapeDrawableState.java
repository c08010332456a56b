package Teste;

import android.graphics.drawable.Drawable;

/**
 * Constant state of a shape drawable: the shape it draws.
 */
public abstract class ShapeDrawableState extends Drawable.ConstantState {
    public final ShapeModel shapeModel;

    public ShapeDrawableState(ShapeModel shapeModel) {
        this.shapeModel = shapeModel;
    }

    public ShapeDrawableState(ShapeDrawableState state) {
        this.shapeModel = state.shapeModel;
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
