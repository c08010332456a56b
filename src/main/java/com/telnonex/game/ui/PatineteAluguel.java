package com.telnonex.game.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class PatineteAluguel {
    
    public static boolean alugando = false;
    public final NvEventQueueActivity activity;
    public ConstraintLayout layoutPatinete;

    public native void ClickAlugarPatinete();

    public PatineteAluguel(NvEventQueueActivity a) {
        activity = a;
        alugando = false;
    }
}
