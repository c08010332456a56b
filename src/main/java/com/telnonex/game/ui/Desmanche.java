package com.telnonex.game.ui;

import Teste.ViewUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class Desmanche {
    public NvEventQueueActivity activity;
    public ConstraintLayout overlay, panel;
    public DesmancheView dismantleView;
    public static boolean active = false;

    public native void ConcluirDesmanche();

    public native void ClicouPeca(int peça);

    public final void dismiss() {
        if (!active) return;
        NvEventQueueActivity.getInstance().togglePlayer(0);
        dismantleView.handler.removeCallbacksAndMessages(null);
        ViewUtils.fadeOut(overlay, true);
        if (panel != null) {
            ViewGroup parent = (ViewGroup) panel.getParent();
            if (parent != null) parent.removeView(panel);
            panel = null;
        }
        active = false;
    }
}
