package com.telnonex.game.ui;

import Teste.ViewUtils;
import Teste.TaskRunner;

import android.media.MediaPlayer;
import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;
import com.yangp.ypwaveview.YPWaveView;

public class Posto {
    public ConstraintLayout panel;
    public YPWaveView waveView;
    public MediaPlayer soundPlayer;
    public int fuelAmount, fuelTarget;
    public boolean refueling;
    public static boolean pumping;

    public TaskRunner fuelTask;
    public Handler handler;

    public native void Abasteceu(int value);

    public final void stopFueling() {
        if (!pumping) return;
        refueling = false;
        pauseSound();
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(panel, true);
        pumping = false;
    }

    public final void pauseSound() {
        var player = soundPlayer;
        if (player != null && player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
    }
}
