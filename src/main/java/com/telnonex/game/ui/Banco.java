package com.telnonex.game.ui;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class Banco {

    public static boolean isOpen;

    public ConstraintLayout mainPanel;
    public ConstraintLayout secondaryPanel;
    public NvEventQueueActivity activity;
    public TextView coinText;
    public TextView balanceText;
    public ConstraintLayout coinPanel;
    public ConstraintLayout rewardPanel;
    public ConstraintLayout bankPanel;
    public ConstraintLayout actionPanel;

    public native void ClicouBando(int i);

    public native void PegarDinCoin();
}
