package com.telnonex.game.ui;

import Teste.ViewUtils;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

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

}
