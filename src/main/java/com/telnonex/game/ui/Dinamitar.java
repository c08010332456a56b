package com.telnonex.game.ui;

import Teste.StringDecoder;
import Teste.PlaybackCompletionListener;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

public class Dinamitar {

    public NvEventQueueActivity activity;
    public ConstraintLayout rootLayout, explosionLayout;
    public ImageView dynamiteImage, fireImage, matchImage;
    public View overlayView;
    public TextView titleText, messageText;

    public int stage;
    public float matchX, matchY;
    public static boolean exploded = false;

    public native void Dinamitou();

    public final void reset() {
        stage = 1;
        matchImage.setVisibility(View.GONE);
        matchImage.setTranslationX(0); matchImage.setTranslationY(0);
        matchImage.setBackgroundResource(R.drawable.fosforo);
        overlayView.setVisibility(View.GONE);
        titleText.setText(StringDecoder.decode("","")); messageText.setText(StringDecoder.decode("",""));
    }

    public final void playSound(int resId) {
        MediaPlayer mp = MediaPlayer.create(activity, resId);
        mp.setVolume(0.5F, 0.5F);
        mp.setOnCompletionListener(new PlaybackCompletionListener());
        mp.start();
    }

}
