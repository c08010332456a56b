package com.telnonex.game.ui;

import Teste.StringDecoder;
import Teste.ViewUtils;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

public class Galinha {

    public static final int[] eggIds = {
            R.id.ovo_01, R.id.ovo_02, R.id.ovo_03,
            R.id.ovo_04, R.id.ovo_05};
    public final NvEventQueueActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ConstraintLayout hudLayout, eggLayout;
    public ImageView chickenImage;
    public TextView titleText, detailText;
    public final ImageView[] eggViews = new ImageView[5];
    public final boolean[] eggCollected = new boolean[5];
    public int eggCount = 0;
    public boolean firstRun = true;
    public SoundPool soundPool;
    public int soundId1, soundId2;
    public float progress;
    public boolean running;
    public boolean playing = false;

    public Galinha(NvEventQueueActivity activity) {
        this.activity = activity;
        running = false;
    }

    public native void GalinhaConcluida();

    public final void close() {
        if (!running) return;

        handler.removeCallbacksAndMessages(null);
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(eggLayout, true);
        View hud = hudLayout;
        if (hud != null) {
            ViewGroup parent = (ViewGroup) hud.getParent();
            if (parent != null) {
                parent.removeView(hudLayout);
            }
            hudLayout = null;
        }
        playing = false;
        running = false;
    }

    public final void updateLabels() {
        if (firstRun) {
            titleText.setText(StringDecoder.decode("", ""));
            detailText.setText(StringDecoder.decode("", ""));
            return;
        }
        titleText.setText(StringDecoder.decode("", ""));
        detailText.setText(StringDecoder.decode("", "") + eggCount + StringDecoder.decode("", "") + "5");
    }
}
