package com.telnonex.game.ui;

import Teste.ResetStepRunnable;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class Autoescola {
    public final NvEventQueueActivity activity;

    public ConstraintLayout firstLayout;
    public ConstraintLayout secondLayout;
    public ConstraintLayout thirdLayout;
    public ConstraintLayout fourthLayout;
    public ConstraintLayout fifthLayout;
    public ImageView logoImage;
	
	public static final int[] xPositions = {
		165,
		410,
		658
	};

    public final int[] counters = new int[3];
    public final int[] delays = {
		3000,
		1000,
		5000 };

	public static boolean isActive = false;

    public Autoescola(NvEventQueueActivity activity) {
        this.activity = activity;
        isActive = false;
    }

    public native void ClickAuto(int id);

    public final void hide() {
        isActive = false;
        ResetStepRunnable task = new ResetStepRunnable(this, 2);
        activity.runOnUiThread(task);
    }
}
