package com.telnonex.game.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class ConvenienciaActivity {
    public NvEventQueueActivity activity;
    public ConstraintLayout overlay, panel;
    public static boolean active = false;
    public ImageView image;
    public View buttonA, buttonB, buttonC, buttonD, buttonE, buttonF, buttonG, buttonH, buttonI;
    public TextView countTextA, countTextB, countTextC, countTextD, totalText;
    public int countA = 0, countB = 0, countC = 0, countD = 0;

    public final void updateTotals() {
        countTextA.setText(String.valueOf(countA));
        countTextB.setText(String.valueOf(countB));
        countTextC.setText(String.valueOf(countC));
        countTextD.setText(String.valueOf(countD));
        int total = countA + countB + countC + countD;
        totalText.setText(String.valueOf(total));
    }

    public native void enviarcompragm(int itemA, int itemB, int itemC, int itemD);
}
