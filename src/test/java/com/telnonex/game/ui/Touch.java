package com.telnonex.game.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Sends a player's touches to a view in the minigame tests. */
final class Touch {
    private Touch() {
    }

    static void send(View view, int action, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a piece that follows the finger as (rawX - width/2, rawY - height*lift) and lets it go over the target's top-left corner. */
    static void dropOn(View piece, View target, float lift) {
        float x = target.getX() + piece.getWidth() / 2f;
        float y = target.getY() + piece.getHeight() * lift;
        send(piece, MotionEvent.ACTION_DOWN, x, y);
        send(piece, MotionEvent.ACTION_MOVE, x, y);
        send(piece, MotionEvent.ACTION_UP, x, y);
    }
}
