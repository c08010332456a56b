package com.telnonex.game.ui;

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
}
