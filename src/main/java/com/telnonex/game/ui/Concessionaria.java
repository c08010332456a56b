package com.telnonex.game.ui;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class Concessionaria {

    public NvEventQueueActivity activity;

    public static boolean active = false;

    public native void ClickConce(int j);

    public TextView titleText, priceText;

    public ConstraintLayout overlayA, panelA, overlayB, panelB;
    public ConstraintLayout panelC, panelD, panelE, panelF, panelG, panelH, panelI, panelJ, panelK, panelL, panelM;
    public ConstraintLayout panelN, panelO, panelP, panelQ, panelR, panelS, panelT, panelU, panelV, panelW, panelX, panelY, panelZ;

}
