package com.telnonex.game.ui;

import Teste.ViewUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class ConsertoMotor {
    public NvEventQueueActivity activity;
    public ConstraintLayout overlay, panel;
    public ConsertoMotorView repairView;
    public static boolean active = false;

    public native void AbrirConserto();

    public native void ConcluirConserto();

    public native void MudouEtapaConserto(int j, int i);

    public final void dismiss() {
        if (!active) return;
        NvEventQueueActivity.getInstance().togglePlayer(0);
        repairView.running = false;
        repairView.handler.removeCallbacksAndMessages(null);
        ViewUtils.fadeOut(overlay, true);
        if (panel != null) {
            ViewGroup parent = (ViewGroup) panel.getParent();
            if (parent != null) parent.removeView(panel);
            panel = null;
        }
        active = false;
    }
}
