/*
 * Turns horizontal finger movement into character rotation. Each move adds half the x distance
 * since the previous event to Roupas.rotation, then sends the new total to nativeGirar.
 */
package Teste;

import android.view.MotionEvent;
import android.view.View;

import com.telnonex.game.ui.Roupas;

/** Drag on the wardrobe's free space: turns the character. */
public final class OverlayTouchListener implements View.OnTouchListener {
    public final Roupas roupas;
    public float lastX;

    public OverlayTouchListener(Roupas roupas) {
        this.roupas = roupas;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down only records the starting x, so the first move is measured from where the
                // finger landed.
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // Example: a 40-pixel drag to the right adds 20 to rotation.
                roupas.rotation += dx * 0.5f;
                roupas.nativeGirar(roupas.rotation);
                return true;
            }
            default:
                // Every event is consumed, so touches here are not passed on to views beneath.
                return true;
        }
    }
}
