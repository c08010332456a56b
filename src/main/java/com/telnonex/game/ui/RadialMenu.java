package com.telnonex.game.ui;

import Teste.ChipClickListener;
import Teste.AnimationPanel;
import Teste.ViewUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class RadialMenu {

	public NvEventQueueActivity activity;
	public AnimationPanel callback;
	public ConstraintLayout menuLayout;
	public static boolean open;

	public native void sendCommand(byte[] command);

	public final void close() {
		if (!open) return;
			ViewUtils.fadeOut(menuLayout, true);
			open = false;
	}

	public final void bindItem(int viewId, int idx) {
			activity.findViewById(viewId).setOnClickListener(new ChipClickListener(this, idx,8));
	}
}
