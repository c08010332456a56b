/*
 * Shows a fuel pump panel whose wave view displays the tank level. show reuses the single instance
 * unless none exists or it was built for another activity. In those cases it inflates the panel,
 * loads the pump sound, creates a main-thread handler and a TaskRunner (code 29), and wires the
 * pump's touch dispatcher (code 10) and the close handler (code 18). Every call then resets the
 * fuel amounts to the given level, sets the static pumping flag, fades the panel in and calls
 * togglePlayer(1). stopFueling undoes this: it clears the flags, silences the sound, calls
 * togglePlayer(0) and fades the panel out.
 */
package com.telnonex.game.ui;

import Teste.ViewUtils;
import Teste.TaskRunner;

import Teste.ClickHandler;
import Teste.TouchDispatcher;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;
import com.yangp.ypwaveview.YPWaveView;

public class Posto {
    public ConstraintLayout panel;
    public YPWaveView waveView;
    public MediaPlayer soundPlayer;
    public int fuelAmount, fuelTarget;
    public boolean refueling;
    /**
     * Static gate shared by all instances; stopFueling returns at once while it is false.
     */
    public static boolean pumping;

    public TaskRunner fuelTask;
    public Handler handler;

    public native void Abasteceu(int value);

    public final void stopFueling() {
        // Makes extra stop calls no-ops until the next show sets pumping again.
        if (!pumping) return;
        refueling = false;
        pauseSound();
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(panel, true);
        pumping = false;
    }

    public final void pauseSound() {
        // MediaPlayer.create returns null when it cannot load the sound, so this null check covers
        // that case.
        var player = soundPlayer;
        if (player != null && player.isPlaying()) {
            player.pause();
            // Rewinding after the pause makes the next playback start from the beginning of the
            // clip.
            player.seekTo(0);
        }
    }

    public static Posto instance;

    /** The engine opens the fuel pump with the tank's level (0-100 %); the pump is built once for the game activity. */
    public static Posto show(NvEventQueueActivity activity, int fuel) {
        Posto posto = instance;
        // The panel's context identifies the activity it was built for, so a recreated activity
        // gets a fresh panel instead of views attached to the old one.
        if (posto == null || posto.panel.getContext() != activity) {
            posto = instance = new Posto();
            posto.panel = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.posto, null);
            activity.addContentView(posto.panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            posto.waveView = posto.panel.findViewById(R.id.posto_tanque);
            posto.soundPlayer = MediaPlayer.create(activity, R.raw.posto_bomba);
            posto.handler = new Handler(Looper.getMainLooper());
            posto.fuelTask = new TaskRunner(posto, 29);
            posto.panel.findViewById(R.id.posto_bomba).setOnTouchListener(new TouchDispatcher(posto, 10));
            posto.panel.findViewById(R.id.posto_fechar).setOnClickListener(new ClickHandler(posto, 18));
        }
        // Amount and target both start at the current level, for example 40 and 40, so nothing
        // counts as pumped yet.
        posto.fuelAmount = posto.fuelTarget = fuel;
        posto.waveView.setProgress(fuel);
        // Clears any refuel left over from the last time the panel was open.
        posto.refueling = false;
        pumping = true;
        ViewUtils.fadeIn(posto.panel, true);
        activity.togglePlayer(1);
        return posto;
    }
}
