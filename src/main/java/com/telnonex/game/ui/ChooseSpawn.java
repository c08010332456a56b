/*
 * Shows a spawn chooser over the game. show inflates and attaches the layout, fills seven labels
 * from the given texts, binds three clickable places to indexes 0–2 and calls togglePlayer(1). A
 * click reports its index through the native clickEnter and then closes the screen, which calls
 * togglePlayer(0) and detaches rootLayout.
 */
package com.telnonex.game.ui;

import Teste.ViewUtils;
import android.view.View;
import android.view.ViewGroup;
import com.telnonex.game.R;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

/**
 * ChooseSpawn — tela de escolha de spawn, com três slots.
 */
public class ChooseSpawn {

	// ======================================================
	// CONTEXTO
	// ======================================================

	@SuppressWarnings("unused")
	public NvEventQueueActivity activity;

	// ======================================================
	// VIEWS
	// ======================================================

	public ConstraintLayout rootLayout;

	@SuppressWarnings("unused")
	public FrameLayout spawnSlotA;
	@SuppressWarnings("unused")
	public FrameLayout spawnSlotB;
	@SuppressWarnings("unused")
	public FrameLayout spawnSlotC;

	@SuppressWarnings("unused")
	public TextView labelOne;
	@SuppressWarnings("unused")
	public TextView labelTwo;
	@SuppressWarnings("unused")
	public TextView labelThree;
	@SuppressWarnings("unused")
	public TextView labelFour;
	@SuppressWarnings("unused")
	public TextView labelFive;
	@SuppressWarnings("unused")
	public TextView labelSix;
	@SuppressWarnings("unused")
	public TextView labelSeven;

	// ======================================================
	// NATIVE
	// ======================================================

	/**
	 * Envia ao código nativo o spawn escolhido.
	 */
	public native void clickEnter(int index);

	/** The engine opens the spawn chooser with the seven texts of its three places. */
	public final void show(NvEventQueueActivity activity, String[] textos) {
		// The activity is kept because close needs it for togglePlayer(0).
		this.activity = activity;
		View view = activity.getLayoutInflater().inflate(R.layout.escolher_spawn, null);
		activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout = view.findViewById(R.id.escolher_spawn);
		spawnSlotA = slot(view, R.id.spawn_a, 0);
		spawnSlotB = slot(view, R.id.spawn_b, 1);
		spawnSlotC = slot(view, R.id.spawn_c, 2);
		TextView[] labels = {
			labelOne = view.findViewById(R.id.spawn_texto_1),
			labelTwo = view.findViewById(R.id.spawn_texto_2),
			labelThree = view.findViewById(R.id.spawn_texto_3),
			labelFour = view.findViewById(R.id.spawn_texto_4),
			labelFive = view.findViewById(R.id.spawn_texto_5),
			labelSix = view.findViewById(R.id.spawn_texto_6),
			labelSeven = view.findViewById(R.id.spawn_texto_7)};
		// textos must hold at least seven entries; fewer throw ArrayIndexOutOfBoundsException, and
		// any entries past the seventh are ignored.
		for (int i = 0; i < labels.length; i++) labels[i].setText(textos[i]);
		ViewUtils.fadeIn(rootLayout, true);
		activity.togglePlayer(1);
	}

	/**
	 * Looks up one place view and turns it into a one-shot choice button.
	 */
	private FrameLayout slot(View view, int id, int index) {
		FrameLayout slot = view.findViewById(id);
		// The handler reports first and then closes. The index is the place's fixed position: A=0,
		// B=1, C=2.
		slot.setOnClickListener(v -> {
			clickEnter(index);
			close();
		});
		return slot;
	}

	public final void close() {
		// rootLayout doubles as the open flag. Calling close before show, or a second time,
		// returns here without touching togglePlayer.
		if (rootLayout == null) return;
		activity.togglePlayer(0);
		ViewGroup parent = (ViewGroup) rootLayout.getParent();
		if (parent != null) parent.removeView(rootLayout);
		rootLayout = null;
	}
}
