package com.telnonex.game.ui;

import Teste.TaskRunner;
import Teste.ViewUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class Pescar {
    public static boolean fishing;
    public float posX, posY, targetX, targetY;
    public float speed, angle;
    public float elapsed;
    public int fishCount;
    public int attempts;
    public boolean waiting, caught;

    public NvEventQueueActivity activity;
    public ConstraintLayout container, overlayLayout;
    public View bobberView, fishView, progressView, buttonView, cancelView;
    public TaskRunner timeoutTask;

    public native void PeixePescado();
    public native void PescaFalhou();

    public final void stopFishing(boolean showHud) {
            if (!fishing) return;
            fishing = false;
            waiting = false;
            container.removeCallbacks(timeoutTask);
            container.post(() -> {
                    if (showHud) ViewUtils.fadeIn(progressView, true);
            ViewUtils.fadeOut(buttonView, true);
            ViewUtils.fadeOut(cancelView, true);
            ViewUtils.fadeOut(bobberView, false);
            ViewUtils.fadeOut(fishView, false);
                    activity.togglePlayer(0);
            });
            if (overlayLayout != null) {
                    ViewGroup parent = (ViewGroup) overlayLayout.getParent();
                    if (parent != null) parent.removeView(overlayLayout);
                            overlayLayout = null;
            }
    }
}
