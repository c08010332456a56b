package com.telnonex.game.ui;

import Teste.SoundPlayer;
import Teste.ViewUtils;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

/**
 * Minigame de tosar a ovelha. A area raspavel e a arte R.drawable.la_ovelha, que a TosaView
 * amostra para montar a malha de celulas. Assim o que o jogador ve raspar e exatamente a ovelha.
 */
public class Tosa {
    public final NvEventQueueActivity activity;

    public ConstraintLayout rootLayout;
    public ConstraintLayout panelLayout;
    public TextView percentText, statusText, hintText;
    public TosaView drawView;
    public ImageView cursorImage;

    // Toca enquanto o jogador raspa; pausa quando solta o dedo.
    public SoundPlayer soundPlayer;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int[] location = new int[2];
    public boolean active;

    public Tosa(NvEventQueueActivity activity) {
        this.activity = activity;
        this.active = false;
    }

    public native void TosaConcluida();

    public final void dismiss() {
        if (!active) return;
        handler.removeCallbacksAndMessages(null);
        stopAudio();
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(panelLayout, true);

        if (rootLayout != null) {
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (parent != null) parent.removeView(rootLayout);
            rootLayout = null;
        }
        active = false;
    }

    /** Pausa o som e volta ao inicio (chamado quando o jogador solta o dedo ou a tosa termina). */
    public final void stopAudio() {
        if (soundPlayer == null || !soundPlayer.playing || soundPlayer.track == null) return;
        soundPlayer.track.pause();
        soundPlayer.track.setPlaybackHeadPosition(0);
        soundPlayer.playing = false;
    }

    /** Move o cursor raspando para a posicao do toque (usado pela TosaView). */
    public static void moveCursor(Tosa t, float rawX, float rawY) {
        t.cursorImage.setX(rawX - t.location[0] - t.cursorImage.getWidth() / 2f);
        t.cursorImage.setY(rawY - t.location[1] - t.cursorImage.getHeight() / 2f);
    }
}
