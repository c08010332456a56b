package com.telnonex.game.ui;

import Teste.ViewUtils;
import Teste.ChipClickListener;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class RadialVehicles {
	public static boolean open;
	public ConstraintLayout menuLayout;
	public NvEventQueueActivity activity;

	public native void sendCommandV(byte[] command);

	public final void close() {
		if (!open) return;
		ViewUtils.fadeOut(menuLayout, true);
		open = false;
	}

	public final void bindItem(int viewId, int idx) {
		activity.findViewById(viewId).setOnClickListener(new ChipClickListener(this, idx,9));
	}
}
