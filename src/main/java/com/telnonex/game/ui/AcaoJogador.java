/*
 * Shows a timed-action overlay. show() inflates and attaches the layout only on the first call for
 * an instance and reuses those views afterwards. Each call cancels any running countdown, sets the
 * title, fills the progress bar to 1000, sets the static isRunning flag, fades the panel in and
 * starts an ActionCountdownTimer.
 */
package com.telnonex.game.ui;

import Teste.ActionCountdownTimer;
import Teste.ViewUtils;
import android.view.ViewGroup;
import com.telnonex.game.R;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class AcaoJogador {
    public NvEventQueueActivity activity;
    public ConstraintLayout rootLayout;
    public View overlayView;

    public TextView titleView;
    public TextView messageView;
    public ProgressBar progressBar;

    public CountDownTimer countdownTimer;
    public static boolean isRunning;

    public native void AcaoConcluida();

    /** The engine starts a timed player action: its title, then a countdown of {@code ms} milliseconds. */
    public final void show(NvEventQueueActivity activity, String titulo, long ms) {
        this.activity = activity;
        // Later calls reuse these views instead of adding another layout to the activity.
        if (rootLayout == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.acao_jogador, null);
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootLayout = (ConstraintLayout) view;
            overlayView = view.findViewById(R.id.acao_painel);
            titleView = view.findViewById(R.id.acao_titulo);
            messageView = view.findViewById(R.id.acao_tempo);
            progressBar = view.findViewById(R.id.acao_barra);
        }
        // Cancelling first keeps two countdowns from driving the same overlay.
        if (countdownTimer != null) countdownTimer.cancel();
        titleView.setText(titulo);
        progressBar.setProgress(1000);
        isRunning = true;
        ViewUtils.fadeIn(overlayView, true);
        // The started timer is stored so that the next show call can cancel it.
        countdownTimer = new ActionCountdownTimer(this, ms, ms).start();
    }
}
