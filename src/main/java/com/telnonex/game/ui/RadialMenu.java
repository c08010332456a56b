/*
 * Builds the player's radial menu the first time show runs, then only fades it in and out. Four
 * items are bound through ChipClickListener with category 8 and indices 0 to 3. The animations
 * item closes this menu and then asks callback to show its panel. The close button uses
 * ClickHandler code 19. The static open flag guards close.
 */
package com.telnonex.game.ui;

import Teste.ClickHandler;
import android.view.ViewGroup;
import com.telnonex.game.R;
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
		// Closing an already closed menu does nothing.
		if (!open) return;
			ViewUtils.fadeOut(menuLayout, true);
			open = false;
	}

	public final void bindItem(int viewId, int idx) {
			// Views are looked up through the activity, so these ids must not also exist in other
			// content views added to it.
			activity.findViewById(viewId).setOnClickListener(new ChipClickListener(this, idx,8));
	}

	/** The engine opens the player's radial menu: command items, the animations item and a close button. */
	public final void show() {
		// Views are inflated and bound only once; the activity and callback fields must be set
		// before this first call.
		if (menuLayout == null) {
			activity.addContentView(activity.getLayoutInflater().inflate(R.layout.radial_menu, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			menuLayout = activity.findViewById(R.id.radial_menu);
			bindItem(R.id.radial_item_0, 0);
			bindItem(R.id.radial_item_1, 1);
			bindItem(R.id.radial_item_2, 2);
			bindItem(R.id.radial_item_3, 3);
			activity.findViewById(R.id.radial_animacoes).setOnClickListener(v -> {
				// The menu is closed before the animations panel opens, so the two never show
				// together.
				close();
				callback.showPanel();
			});
			activity.findViewById(R.id.radial_fechar).setOnClickListener(new ClickHandler(this, 19));
		}
		open = true;
		ViewUtils.fadeIn(menuLayout, true);
	}
}
