package com.telnonex.game.ui;

import Teste.SoundPlayer;
import Teste.TosaBinder;
import Teste.ViewUtils;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import java.io.IOException;
import java.io.InputStream;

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

    /** The panel the engine opened last. */
    public static Tosa current;

    /** The engine opens the shearing: the sheep is shown, covered with wool. */
    public static void show(NvEventQueueActivity activity) {
        activity.runOnUiThread(() -> {
            Tosa tosa = new Tosa(activity);
            tosa.open();
            current = tosa;
        });
    }

    public final void open() {
        rootLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.tosa, null);
        activity.addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panelLayout = rootLayout.findViewById(R.id.tosa_painel);
        percentText = rootLayout.findViewById(R.id.tosa_porcentagem);
        statusText = rootLayout.findViewById(R.id.tosa_status);
        hintText = rootLayout.findViewById(R.id.tosa_dica);
        drawView = rootLayout.findViewById(R.id.tosa_area);
        cursorImage = rootLayout.findViewById(R.id.tosa_cursor);
        drawView.setOnTosaListener(new TosaBinder(this));
        soundPlayer = new SoundPlayer(loopTrack(R.raw.tosa_tesoura));
        active = true;
        ViewUtils.fadeIn(panelLayout, true);
        activity.togglePlayer(1);
    }

    /** The shears' sound as a looping track: the raw WAV's samples (8-bit mono PCM, rate at byte 24 of its 44-byte header). */
    public final AudioTrack loopTrack(int rawId) {
        byte[] header = new byte[44];
        byte[] data;
        try (InputStream in = activity.getResources().openRawResource(rawId)) {
            if (in.read(header) != 44) return null;
            data = new byte[in.available()];
            if (in.read(data) != data.length) return null;
        } catch (IOException e) {
            return null;
        }
        int rate = (header[24] & 0xff) | (header[25] & 0xff) << 8 | (header[26] & 0xff) << 16;
        AudioTrack track = new AudioTrack.Builder()
                .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_8BIT)
                        .setSampleRate(rate).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                .setTransferMode(AudioTrack.MODE_STATIC).setBufferSizeInBytes(data.length).build();
        track.write(data, 0, data.length);
        track.setLoopPoints(0, data.length, -1);
        return track;
    }
}
