package com.telnonex.game.ui;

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
}
