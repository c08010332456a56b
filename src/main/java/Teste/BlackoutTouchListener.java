package Teste;

import android.view.MotionEvent;
import android.view.View;

// Keeps touches from reaching the game while the crash black-out is shown.
public final class BlackoutTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
