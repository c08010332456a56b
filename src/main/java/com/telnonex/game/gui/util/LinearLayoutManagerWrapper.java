/*
 * A LinearLayoutManager that turns off predictive item animations and catches an
 * IndexOutOfBoundsException thrown while laying out children. It logs the exception instead of
 * letting it propagate.
 */
package com.telnonex.game.gui.util;

import Teste.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {
	public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override public final boolean supportsPredictiveItemAnimations() { return false; }
	@Override public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		}
	}
}
