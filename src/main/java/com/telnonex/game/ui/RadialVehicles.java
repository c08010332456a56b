/*
 * Builds the vehicle radial menu the first time show runs, then only fades it in and out. Four
 * items are bound through ChipClickListener with category 9 and indices 0 to 3, and the close
 * button uses ClickHandler code 20. The static open flag guards close, so repeated closes do
 * nothing.
 */
package com.telnonex.game.ui;

import Teste.ClickHandler;
import android.view.ViewGroup;
import com.telnonex.game.R;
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
		// Category 9 is what separates vehicle commands from the player menu's category 8 in the
		// shared listener.
		activity.findViewById(viewId).setOnClickListener(new ChipClickListener(this, idx,9));
	}

	/** The engine opens the vehicle radial menu: command items and a close button. */
	public final void show(NvEventQueueActivity activity) {
		// The activity is stored on every call, but the views are inflated and bound only the
		// first time.
		this.activity = activity;
		if (menuLayout == null) {
			activity.addContentView(activity.getLayoutInflater().inflate(R.layout.radial_veiculos, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			menuLayout = activity.findViewById(R.id.radial_veiculos);
			bindItem(R.id.radial_veiculo_0, 0);
			bindItem(R.id.radial_veiculo_1, 1);
			bindItem(R.id.radial_veiculo_2, 2);
			bindItem(R.id.radial_veiculo_3, 3);
			activity.findViewById(R.id.radial_veiculos_fechar).setOnClickListener(new ClickHandler(this, 20));
		}
		open = true;
		ViewUtils.fadeIn(menuLayout, true);
	}
}
