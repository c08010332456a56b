package com.telnonex.game.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class EletronicosActivity {
    public NvEventQueueActivity activity;

    public ConstraintLayout rootLayout;
    public ConstraintLayout panelLayout;
    public TextView totalText;
    public TextView text1, text2, text3, text4;
    public ImageView icon;
    public View itemView1, itemView2, itemView3, itemView4;
    public View itemView5, itemView6, itemView7, itemView8, itemView9;

    public static boolean sVisible;

    public int count1 = 0;
    public int count2 = 0;
    public int count3 = 0;
    public int count4 = 0;

    public final void updateTotals() {
        text1.setText(String.valueOf(count1));
        text2.setText(String.valueOf(count2));
        text3.setText(String.valueOf(count3));
        text4.setText(String.valueOf(count4));
        int total = count1 + count2 + count3 + count4;
        totalText.setText(String.valueOf(total));
    }

    public native void enviarcompraeletro(int item1, int item2, int item3, int item4);
}
