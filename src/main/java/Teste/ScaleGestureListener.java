/*
 * Zooms the skin shop's camera by each pinch step, but only while a weapon is being inspected.
 */
package Teste;

import android.view.ScaleGestureDetector;

import com.telnonex.game.ui.SkinsArmas;

/** Pinch on the skin shop while inspecting a weapon: zooms the camera. */
public final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final SkinsArmas screen;
    public final int kind;

    public ScaleGestureListener(SkinsArmas screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false leaves the event unhandled, so the detector keeps accumulating the pinch
        // until a handled event.
        if (!screen.inspecting) {
            return false;
        }
        screen.nativeAproximar(detector.getScaleFactor());
        return true;
    }
}
