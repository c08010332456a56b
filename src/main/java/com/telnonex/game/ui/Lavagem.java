package com.telnonex.game.ui;

import Teste.StringDecoder;

import android.media.MediaPlayer;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

/**
 * Lava-jato.
 */
@SuppressWarnings({"unused"})
public class Lavagem {

    public static boolean open;

    public ConstraintLayout panel;

    public ConstraintLayout root;

    public NvEventQueueActivity activity;

    public ConstraintLayout option1Layout;
    public ConstraintLayout option2Layout;
    public ConstraintLayout option3Layout;

    public ImageView mainImage;

    public TextView title;
    public TextView time;
    public TextView points;
    public ImageView img1;
    public ImageView img2;

    public RotateAnimation rotate;

    public MediaPlayer mediaPlayer;

    public native void ClicouLavagem(int p0);

    public native void TerminouLavagem();

    // volta a tela para o estado inicial
    public final void showInitialState() {
        title.setText(StringDecoder.decode("", ""));
        mainImage.setVisibility(0);
        option1Layout.setVisibility(0);
        option2Layout.setVisibility(0);
        option3Layout.setVisibility(0);
        title.setVisibility(0);
        time.setVisibility(8);
        points.setVisibility(8);
        img1.setVisibility(8);
        img2.setVisibility(8);
    }

}
