package com.telnonex.game.ui;

import Teste.StringDecoder;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class SomVeiculo {

    public final NvEventQueueActivity activity;

    public static final String[] labels = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] soundNames = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public int index   = 0;
    public int volume  = 70;
    public int playId  = -1;
    public boolean playing = false;
    public boolean active;

    public ConstraintLayout rootLayout;
    public ConstraintLayout panelLayout;
    public ConstraintLayout iconLayout;
    public TextView         titleText;
    public LinearLayout     container;
    public TextView         labelText;
    public ConstraintLayout controlLayout;
    public ConstraintLayout buttonLayout;
    public TextView         stateText;
    public TextView         volumeText;
    public ProgressBar      progressBar;

    public SomVeiculo(NvEventQueueActivity activity) {
        this.activity = activity;
        this.active   = false;
    }

    public native int SomRaio(int vol);
    public native void SomPlay(int id, String afxname, int vol);
    public native void SomStop(int id);
    public native void SomVolume(int id, int vol);

    public final void refreshDisplay() {
        labelText.setText(labels[index]);
        stateText.setText(playing ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        volumeText.setText(StringDecoder.decode("", "") + volume
                + StringDecoder.decode("", "") + SomRaio(volume) + StringDecoder.decode("", ""));
    }

    /** Avanca a selecao de forma circular e, se estiver tocando, troca o som em execucao. */
    public final void selectNext(int dir) {
        index = (index + dir + labels.length) % labels.length;
        if (playing && playId >= 0) SomPlay(playId, soundNames[index], volume);
        refreshDisplay();
    }
}
