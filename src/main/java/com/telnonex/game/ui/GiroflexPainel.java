/*
 * Shows and updates an on-screen lightbar and siren control for the game engine, and passes volume
 * changes to native code. The engine calls the static update, which builds one panel per activity
 * the first time. Building inflates the layout, wires seven click buttons and one horn touch
 * listener, and restores the stored volume. update then copies the engine state into fields and
 * calls refresh, which redraws the overlay, the panel, the five dots and the icon tint.
 * adjustVolume stores and applies the volume, shows it, and reposts a delayed action on the
 * main-thread handler.
 */
package com.telnonex.game.ui;

import Teste.DelayedAction;
import Teste.GiroflexButtonClickListener;
import Teste.StringDecoder;
import Teste.TouchDispatcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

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
    /**
     * refresh shows the panel only when both this and visible are true.
     */
    public boolean expanded;
    public boolean lightsOn;
    public boolean soundOn;
    public boolean pending;
    /**
     * Ranges from 0 to 3. refresh lights dot 2, 3 or 4 for modes 1, 2 and 3, and none of those
     * three dots for mode 0.
     */
    public int sirenMode;
    /**
     * Kept between 0 and 1 in steps of 0.2 by adjustVolume. build reads it from preferences,
     * defaulting to 1.
     */
    public float volume;

    /**
     * Bound to the main looper so hideVolume runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // indices 1..5 sao usados
    public final View[] dots = new View[6];
    /**
     * adjustVolume reposts this runnable 1400 ms after each change. Removing it first means only
     * the latest change's delay is ever pending.
     */
    public final DelayedAction hideVolume = new DelayedAction(this, 20);

    public final NvEventQueueActivity activity;
    public final SharedPreferences prefs;
    public final float density;

    public GiroflexPainel(NvEventQueueActivity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
        // refresh multiplies density by 8 to turn its 8 dp slide-in offset into pixels.
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    public final void refresh() {
        overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        boolean showPanel = visible && expanded;
        // The fade-and-slide animation starts only when the panel goes from hidden to shown, so
        // repeated refreshes do not restart it.
        if (showPanel && panelView.getVisibility() != View.VISIBLE) {
            panelView.setAlpha(0.0f);
            panelView.setTranslationY(density * 8.0f);
            panelView.setVisibility(View.VISIBLE);
            panelView.animate().alpha(1.0f).translationY(0.0f).setDuration(160L).start();
        } else if (!showPanel && panelView.getVisibility() == View.VISIBLE) {
            // Hiding cancels any running animation first, so it cannot leave the panel half-faded,
            // and also hides the volume text.
            panelView.animate().cancel();
            panelView.setVisibility(View.GONE);
            volumeText.setVisibility(View.GONE);
        }
        setDot(1, lightsOn);
        setDot(2, sirenMode == 1);
        setDot(3, sirenMode == 2);
        setDot(4, sirenMode == 3);
        setDot(5, soundOn);
        // The icon gets one of two tint colours depending on lightsOn.
        iconView.setImageTintList(ColorStateList.valueOf(lightsOn ? -46528 : -1841174));
    }

    // volume em passos de 20%, entre 0 e 1
    public final void adjustVolume(float delta) {
        // Rounds to the nearest fifth, then clamps. For example, 0.8 + 0.3 gives 5.5, which rounds
        // to 6, giving 1.2, which is clamped to 1.0. Likewise 0.4 - 0.1 gives 1.5, which rounds to
        // 2, giving 0.4.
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
        // index must be between 1 and 5, because dots[0] is never assigned.
        dots[index].setBackgroundTintList(ColorStateList.valueOf(on ? -12723068 : -45747));
    }

    public native void nativeAcao(int p0, int p1);

    public native void nativeVolume(float p0);

    /**
     * The one shared panel. update replaces it when called with a different activity.
     */
    public static GiroflexPainel instance;

    /** The engine shows or hides the lightbar control and tells its state (lights, siren mode 0-3, siren sounding); built once for the game activity. */
    public static GiroflexPainel update(NvEventQueueActivity activity, boolean visible, boolean lightsOn, int sirenMode, boolean soundOn) {
        GiroflexPainel painel = instance;
        if (painel == null || painel.activity != activity) {
            painel = instance = new GiroflexPainel(activity);
            painel.build();
        }
        painel.visible = visible;
        painel.lightsOn = lightsOn;
        painel.sirenMode = sirenMode;
        painel.soundOn = soundOn;
        painel.refresh();
        return painel;
    }

    /**
     * Must run before refresh or adjustVolume, since those use the views it looks up. update
     * guarantees this order.
     */
    public final void build() {
        container = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.giroflex, null);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayView = container.findViewById(R.id.giroflex_overlay);
        panelView = container.findViewById(R.id.giroflex_painel);
        iconView = container.findViewById(R.id.giroflex_icone);
        volumeText = container.findViewById(R.id.giroflex_volume);
        int[] dotIds = {R.id.giroflex_dot1, R.id.giroflex_dot2, R.id.giroflex_dot3, R.id.giroflex_dot4, R.id.giroflex_dot5};
        for (int i = 0; i < dotIds.length; i++) {
            dots[i + 1] = container.findViewById(dotIds[i]);
        }
        // Each listener gets its position in this array: 0 for the icon up to 6 for vol_menos.
        // Reordering the array changes which index each button passes.
        int[] buttonIds = {R.id.giroflex_icone, R.id.giroflex_luz, R.id.giroflex_sirene1, R.id.giroflex_sirene2, R.id.giroflex_sirene3,
                R.id.giroflex_vol_mais, R.id.giroflex_vol_menos};
        for (int i = 0; i < buttonIds.length; i++) {
            container.findViewById(buttonIds[i]).setOnClickListener(new GiroflexButtonClickListener(this, i));
        }
        // The horn gets a touch listener rather than a click listener, so it sees both press and
        // release. It is given index 6.
        container.findViewById(R.id.giroflex_buzina).setOnTouchListener(new TouchDispatcher(this, 6));
        volume = prefs.getFloat(StringDecoder.decode("", ""), 1.0f);
        // Sends the restored volume so native code matches it before the first adjustment.
        nativeVolume(volume);
    }
}
