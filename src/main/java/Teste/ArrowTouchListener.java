/*
 * A touch listener that runs one turning step when an arrow is pressed. It then reposts itself on
 * the pressed view every 16 ms until release or cancel. pressed both holds the view to post on and
 * acts as the stop flag.
 */
package Teste;

import android.view.MotionEvent;
import android.view.View;

import com.telnonex.game.ui.Roupas;
import com.telnonex.game.ui.SkinsArmas;

/** Rotate arrows of the preview shops: while held, the character (kind 0, Roupas) or the weapon (kind 1, SkinsArmas) keeps turning. */
public final class ArrowTouchListener implements View.OnTouchListener, Runnable {
    public final Object owner;
    public final boolean forward;
    public final int kind;
    public View pressed;

    public ArrowTouchListener(Object owner, boolean forward, int kind) {
        this.owner = owner;
        this.forward = forward;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                pressed = view;
                // The first step runs at once, so a short tap still turns the target once.
                run();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                // removeCallbacks drops the pending step. Clearing pressed also stops a step that
                // is already running, because run returns when pressed is null.
                view.removeCallbacks(this);
                pressed = null;
                return true;
            default:
                return true;
        }
    }

    // one turning step, repeated while the arrow is held
    @Override
    public void run() {
        if (pressed == null) {
            return;
        }
        switch (kind) {
            case 0: {
                Roupas roupas = (Roupas) owner;
                // Roupas keeps the angle total and sends the absolute value, while SkinsArmas is
                // given only the step of plus or minus 4.
                roupas.rotation += forward ? 4.0f : -4.0f;
                roupas.nativeGirar(roupas.rotation);
                break;
            }
            case 1:
                ((SkinsArmas) owner).nativeGirar(forward ? 4.0f : -4.0f);
                break;
            default:
        }
        // With a 16 ms delay there are about 60 steps a second, so holding an arrow for one second
        // turns it by about 240.
        pressed.postDelayed(this, 16L);
    }
}
