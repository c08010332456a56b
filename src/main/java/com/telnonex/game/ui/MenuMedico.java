package com.telnonex.game.ui;

import Teste.ViewUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class MenuMedico {
    public ConstraintLayout hospitalPanel;
    public TextView nameText;
    public TextView priceText;
    public TextView timeText;
    public TextView infoText;
    public ProgressBar healthBar;
    public ProgressBar energyBar;
    public ProgressBar progressBar;
    public ConstraintLayout option1Layout;
    public ConstraintLayout option2Layout;
    public ConstraintLayout option3Layout;
    public ConstraintLayout option4Layout;
    public ConstraintLayout mainView;
    public NvEventQueueActivity activity;
    public static boolean hospitalOpen = false;

    public native void cliquehosp(int i);

    public final void closeHospital() {
        if (hospitalOpen) {
            NvEventQueueActivity.getInstance().togglePlayer(0);
            ViewUtils.fadeOut(mainView, true);
            View view = this.hospitalPanel;
            if (view != null) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(this.hospitalPanel);
                }
                this.hospitalPanel = null;
            }
            hospitalOpen = false;
        }
    }
}
