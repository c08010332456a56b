package com.telnonex.game.ui;

import Teste.ViewUtils;

import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class Scanner {
    public ProgressBar progressBar1, progressBar2, progressBar3;
    public static boolean scanning;
    public ConstraintLayout progressLayout, resultLayout;
    public TextView textView1, textView2, textView3;

    public NvEventQueueActivity activity;
    public ConstraintLayout panel, overlay;

    public native void FinalizouScanner();

    public final void stopScan() {
	    if (!scanning) return;
		NvEventQueueActivity.getInstance().togglePlayer(0);
            ViewUtils.fadeOut(panel, true);
            if (overlay != null) {
                ViewGroup p = (ViewGroup) overlay.getParent();
				if (p != null) p.removeView(overlay);
				overlay = null;
			}
			scanning = false;
    }
}
