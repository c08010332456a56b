/*
 * Runs a timed scan overlay. Each show inflates a new overlay, fills in the three result texts and
 * starts a CountDownTimer that ticks every 50 ms. Each tick maps elapsed time onto 0 to 300 and
 * fills three bars one after another. onFinish, if the scan is still active, swaps the progress
 * layout for the results and calls FinalizouScanner. stopScan cancels the timer, calls
 * togglePlayer(0), fades the panel out and detaches the overlay. The static scanning flag gates
 * both onFinish and stopScan.
 */
package com.telnonex.game.ui;

import android.os.CountDownTimer;
import android.view.View;
import com.telnonex.game.R;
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
    public CountDownTimer countdownTimer;

    public native void FinalizouScanner();

    public final void stopScan() {
	    if (!scanning) return;
		// Cancelling the timer stops further ticks and keeps onFinish from firing after the scan
		// is closed.
		countdownTimer.cancel();
		NvEventQueueActivity.getInstance().togglePlayer(0);
            ViewUtils.fadeOut(panel, true);
            // The overlay is detached and nulled because the next show inflates a new one.
            if (overlay != null) {
                ViewGroup p = (ViewGroup) overlay.getParent();
				if (p != null) p.removeView(overlay);
				overlay = null;
			}
			scanning = false;
    }

    /** The engine starts a scan lasting {@code ms}: the three bars fill one after the other, then the three results show and the engine is told. */
    public final void show(NvEventQueueActivity activity, String resultado1, String resultado2, String resultado3, long ms) {
        this.activity = activity;
        overlay = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.scanner, null);
        activity.addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel = overlay.findViewById(R.id.scanner_painel);
        progressLayout = overlay.findViewById(R.id.scanner_progresso);
        resultLayout = overlay.findViewById(R.id.scanner_resultado);
        progressBar1 = overlay.findViewById(R.id.scanner_barra_1);
        progressBar2 = overlay.findViewById(R.id.scanner_barra_2);
        progressBar3 = overlay.findViewById(R.id.scanner_barra_3);
        textView1 = overlay.findViewById(R.id.scanner_texto_1);
        textView2 = overlay.findViewById(R.id.scanner_texto_2);
        textView3 = overlay.findViewById(R.id.scanner_texto_3);
        overlay.findViewById(R.id.scanner_fechar).setOnClickListener(v -> stopScan());
        textView1.setText(resultado1);
        textView2.setText(resultado2);
        textView3.setText(resultado3);
        resultLayout.setVisibility(View.GONE);
        // A timer from an earlier scan is cancelled so that it cannot update the new bars.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountDownTimer(ms, 50L) {
            @Override
            public void onTick(long left) {
                // Multiplies before dividing, in long, to keep precision. For example, with ms
                // 3000 and left 500, 2500*300/3000 = 250, so bars one and two are full and bar
                // three is at 50.
                int value = (int) ((ms - left) * 300L / ms);
                progressBar1.setProgress(Math.min(value, 100));
                progressBar2.setProgress(Math.max(0, Math.min(value - 100, 100)));
                progressBar3.setProgress(Math.max(0, value - 200));
            }

            @Override
            public void onFinish() {
                // A scan closed before the timer ends shows no results and sends no notice.
                if (!scanning) return;
                // The last tick may not land on zero, so this forces the value to 300 and fills
                // all three bars.
                onTick(0L);
                progressLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                FinalizouScanner();
            }
        }.start();
        scanning = true;
        ViewUtils.fadeIn(panel, true);
        // The player is toggled off, through togglePlayer(1), for the length of the scan.
        activity.togglePlayer(1);
    }
}
