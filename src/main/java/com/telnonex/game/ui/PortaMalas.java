/*
 * Controls a trunk panel with six item slots and five action buttons. The constructor inflates the
 * layout, adds it full-screen through LerpUtil, wires the controls and leaves the panel faded out.
 * A slot click sends that slot's 0-based index to native and dims the slot to half alpha as the
 * selection, after restoring the previous selection. The buttons send fixed ids 1 to 5. show and
 * hide clear the selection, fade the panel and track open.
 */
package com.telnonex.game.ui;

import Teste.LerpUtil;
import Teste.ViewUtils;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

public class PortaMalas {

	public final NvEventQueueActivity activity;
	public final ConstraintLayout rootView;
	public final ConstraintLayout bagLayout;
	/**
	 * Slot i is filled from slotIds[i], and i is also the index sent to sendPmClickSlot, so both
	 * arrays must stay in the same order.
	 */
	public final ConstraintLayout[] slots = new ConstraintLayout[6];
	public static final int[] slotIds = {
		R.id.pm_slot_1, R.id.pm_slot_2, R.id.pm_slot_3,
		R.id.pm_slot_4, R.id.pm_slot_5, R.id.pm_slot_6
	};
	public boolean open;
	public View selectedView = null;

	public native void sendPmClickSlot(int slotIndex);
	public native void sendPmClickButton(int buttonId);

	public PortaMalas(NvEventQueueActivity activity) {
		this.activity = activity;
		this.open = false;

		rootView = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.porta_malas, null);
		LerpUtil.addContentView(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT,activity, rootView);

		bagLayout = rootView.findViewById(R.id.porta_malas);
		for (int i = 0; i < slots.length; i++) {
			// A per-iteration copy, because the lambda cannot capture the changing loop variable
			// i.
			int slot = i;
			slots[i] = rootView.findViewById(slotIds[i]);
			slots[i].setOnClickListener(view -> {
				sendPmClickSlot(slot);
				// Restores the old selection before dimming the new one. Clicking the same slot
				// twice leaves it dimmed and sends the index again.
				clearSelection();
				selectedView = view;
				view.setAlpha(0.5f);
			});
		}

		bindButton(R.id.pm_pegar, 1);
		bindButton(R.id.pm_dropar, 2);
		bindButton(R.id.pm_fechar, 3);
		bindButton(R.id.pm_slot_player_1, 4);
		bindButton(R.id.pm_slot_player_2, 5);

		// A clickable panel consumes the touches it receives, so taps on its background are not
		// passed to the views below it.
		bagLayout.setClickable(true);
		bagLayout.setFocusable(true);
		// The panel starts hidden until the engine calls show.
		ViewUtils.fadeOut(bagLayout, false);
	}

	public final void bindButton(int viewId, int buttonId) {
		ConstraintLayout v = rootView.findViewById(viewId);
		// A view id missing from the layout is skipped without wiring, rather than failing.
		if (v == null) {
			return;
		}
		v.setOnClickListener(view -> sendPmClickButton(buttonId));
	}

	public final void clearSelection() {
		if (selectedView != null) {
			selectedView.setAlpha(1.0f);
			selectedView = null;
		}
	}

	/** The engine opens the trunk. */
	public final void show() {
		clearSelection();
		ViewUtils.fadeIn(bagLayout, true);
		open = true;
	}

	/** The engine closes the trunk (after its close button, sendPmClickButton(3)). */
	public final void hide() {
		clearSelection();
		ViewUtils.fadeOut(bagLayout, true);
		open = false;
	}
}
