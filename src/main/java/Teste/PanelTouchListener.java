/*
 * Sends every touch to the pinch detector first, then turns single-finger drags into weapon
 * rotation. Normally only dx goes to nativeGirar; while the screen is inspecting, dx and dy both
 * go to nativeGirarInspecao.
 */
package Teste;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.telnonex.game.ui.SkinsArmas;

/** Drag on the skin shop's free space: turns the weapon (both axes while inspecting); pinches go to the scale detector. */
public final class PanelTouchListener implements View.OnTouchListener {
    public final SkinsArmas screen;
    public final ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;

    public PanelTouchListener(SkinsArmas screen, ScaleGestureDetector scaleDetector) {
        this.screen = screen;
        this.scaleDetector = scaleDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event, including down and up, so its pinch state follows the
        // whole gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // During a pinch the last position is still updated but nothing turns. When one
                // finger remains, the next move then does not jump by the distance covered while
                // pinching.
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                }
                // Deltas are per event: a move from x 100 to x 112 gives dx 12, and lastX becomes
                // 112 for the next move.
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (screen.inspecting) {
                    screen.nativeGirarInspecao(dx, dy);
                } else {
                    screen.nativeGirar(dx);
                }
                return true;
            default:
                return true;
        }
    }
}
