/*
 * Lock-pick mini-game screen. show runs on the UI thread, builds a new panel from the layout, and
 * attaches a listener to the LockPickView and a handler to the close button. It then fades the
 * panel in, takes the controls, starts the view's ticking, calls native AbrirLockPick and records
 * itself as current. close reverses this once, guarded by the static open flag: it returns the
 * controls, stops the view's ticking and removes the panel.
 */
package com.telnonex.game.ui;

import Teste.ClickHandler;
import Teste.ColorChangeListener;
import Teste.ViewUtils;

import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

/**
 * Mini-game de lockpick.
 */
@SuppressWarnings({"unused"})
public class LockPick {
    public static boolean open;

    public ConstraintLayout panel;

    public ConstraintLayout root;

    public NvEventQueueActivity activity;

    public LockPickView pick;

    public native void AbrirLockPick();

    public native void ResultadoLockPick(int code);

    public final void close() {
        if (open) {
            NvEventQueueActivity.getInstance().togglePlayer(0);

            // The view is stopped and its runnable removed before the panel goes, so no tick runs
            // afterwards.
            pick.active = false;
            pick.handler.removeCallbacks(pick.hideRunnable);
            ViewUtils.fadeOut(root, true);
            if (panel != null) {

                ViewGroup parent = (ViewGroup) panel.getParent();
                if (parent != null) {
                    parent.removeView(panel);
                }
                panel = null;
            }

            open = false;
        }
    }

    /** The panel the engine opened last. */
    public static LockPick current;

    /** The engine opens the lock pick: the dial is built and shown and the needle starts turning. */
    public static void show(NvEventQueueActivity activity) {
        // Posted to the UI thread because it inflates and adds views.
        activity.runOnUiThread(() -> {
            LockPick lockPick = new LockPick();
            lockPick.activity = activity;
            lockPick.panel = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.lockpick, null);
            activity.addContentView(lockPick.panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            lockPick.root = lockPick.panel.findViewById(R.id.lockpick_fundo);
            lockPick.pick = lockPick.panel.findViewById(R.id.lockpick_view);
            lockPick.pick.setOnLockPickListener(new ColorChangeListener(lockPick, 0));
            lockPick.panel.findViewById(R.id.lockpick_fechar).setOnClickListener(new ClickHandler(lockPick, 12));
            ViewUtils.fadeIn(lockPick.root, true);
            open = true;
            activity.togglePlayer(1);
            lockPick.pick.active = true;
            // Set just before the runnable is posted, so the first tick measures time from now.
            lockPick.pick.lastTickTime = SystemClock.uptimeMillis();
            lockPick.pick.handler.post(lockPick.pick.hideRunnable);
            lockPick.AbrirLockPick();
            // Assigned last, after the native open call.
            current = lockPick;
        });
    }
}
