package com.telnonex.game.ui;

import Teste.DelayedAction;
import Teste.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.Locale;

// Painel do giroflex.

public class GiroflexPainel {

    public static final int initialStep;

    static {
        initialStep = 0;
        StringDecoder.decode("", "");
    }

    public FrameLayout container;
    public View panelView;
    public View overlayView;
    public ImageView iconView;
    public TextView volumeText;

    public boolean visible;
    public boolean expanded;
    public boolean lightsOn;
    public boolean soundOn;
    public boolean pending;
    public int sirenMode;
    public float volume;

    public final Handler handler = new Handler(Looper.getMainLooper());

    // indices 1..5 sao usados
    public final View[] dots = new View[6];
    public final DelayedAction hideVolume = new DelayedAction(this, 20);

    public final NvEventQueueActivity activity;
    public final SharedPreferences prefs;
    public final float density;

    public GiroflexPainel(NvEventQueueActivity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    public final void refresh() {
        overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        boolean showPanel = visible && expanded;
        if (showPanel && panelView.getVisibility() != View.VISIBLE) {
            panelView.setAlpha(0.0f);
            panelView.setTranslationY(density * 8.0f);
            panelView.setVisibility(View.VISIBLE);
            panelView.animate().alpha(1.0f).translationY(0.0f).setDuration(160L).start();
        } else if (!showPanel && panelView.getVisibility() == View.VISIBLE) {
            panelView.animate().cancel();
            panelView.setVisibility(View.GONE);
            volumeText.setVisibility(View.GONE);
        }
        setDot(1, lightsOn);
        setDot(2, sirenMode == 1);
        setDot(3, sirenMode == 2);
        setDot(4, sirenMode == 3);
        setDot(5, soundOn);
        iconView.setImageTintList(ColorStateList.valueOf(lightsOn ? -46528 : -1841174));
    }

    // volume em passos de 20%, entre 0 e 1
    public final void adjustVolume(float delta) {
        volume = Math.max(0.0f, Math.min(1.0f, Math.round((volume + delta) * 5.0f) / 5.0f));
        prefs.edit().putFloat(StringDecoder.decode("", ""), volume).apply();
        nativeVolume(volume);
        String text = String.format(Locale.US, StringDecoder.decode("", ""),
                Integer.valueOf(Math.round(volume * 100.0f)));
        volumeText.setText(text);
        volumeText.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideVolume);
        handler.postDelayed(hideVolume, 1400L);
    }

    public final void setDot(int index, boolean on) {
        dots[index].setBackgroundTintList(ColorStateList.valueOf(on ? -12723068 : -45747));
    }

    public native void nativeAcao(int p0, int p1);

    public native void nativeVolume(float p0);
}
