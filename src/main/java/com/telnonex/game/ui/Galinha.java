/*
 * A chicken minigame overlay. show() always makes a new instance and layout, links each of the
 * five eggs to collectEgg, gives the chicken image a ClickHandler with code 9, loads two sounds
 * and sets both running and playing. collectEgg counts each egg once, hides it, plays the egg
 * sound and refreshes the labels. When the fifth egg is taken it calls the native GalinhaConcluida
 * and then close(). close() cancels handler callbacks, removes the overlay and clears both flags;
 * running stops it from running twice.
 */
package com.telnonex.game.ui;

import Teste.ClickHandler;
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

    /**
     * Matches eggViews and eggCollected by index.
     */
    public static final int[] eggIds = {
            R.id.ovo_01, R.id.ovo_02, R.id.ovo_03,
            R.id.ovo_04, R.id.ovo_05};
    public final NvEventQueueActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ConstraintLayout hudLayout, eggLayout;
    public ImageView chickenImage;
    public TextView titleText, detailText;
    public final ImageView[] eggViews = new ImageView[5];
    /**
     * Marks which eggs are taken, so a second tap on the same egg does not count.
     */
    public final boolean[] eggCollected = new boolean[5];
    public int eggCount = 0;
    public boolean firstRun = true;
    public SoundPool soundPool;
    public int soundId1, soundId2;
    /**
     * Holds the display density, set in show().
     */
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

        // A null token removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(eggLayout, true);
        View hud = hudLayout;
        if (hud != null) {
            ViewGroup parent = (ViewGroup) hud.getParent();
            if (parent != null) {
                // Removing the overlay from its parent is what hides it for good; the next show()
                // inflates a new one.
                parent.removeView(hudLayout);
            }
            hudLayout = null;
        }
        playing = false;
        running = false;
    }

    public final void updateLabels() {
        // While firstRun is true, the opening texts show instead of the egg counter.
        if (firstRun) {
            titleText.setText(StringDecoder.decode("", ""));
            detailText.setText(StringDecoder.decode("", ""));
            return;
        }
        titleText.setText(StringDecoder.decode("", ""));
        // Shows a prefix, the eggs taken, a separator and the total 5.
        detailText.setText(StringDecoder.decode("", "") + eggCount + StringDecoder.decode("", "") + "5");
    }

    public static Galinha instance;

    /** The engine opens the chicken minigame: scare the chicken off, then pick up its five eggs; GalinhaConcluida() at the end. */
    public static Galinha show(NvEventQueueActivity activity) {
        // Every call makes a new instance and replaces the static one. An older overlay is not
        // closed here.
        Galinha game = instance = new Galinha(activity);
        game.hudLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.galinha, null);
        activity.addContentView(game.hudLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        game.eggLayout = game.hudLayout.findViewById(R.id.galinha_ovos);
        game.chickenImage = game.hudLayout.findViewById(R.id.galinha_galinha);
        game.titleText = game.hudLayout.findViewById(R.id.galinha_titulo);
        game.detailText = game.hudLayout.findViewById(R.id.galinha_detalhe);
        for (int i = 0; i < eggIds.length; i++) {
            int egg = i;
            game.eggViews[i] = game.hudLayout.findViewById(eggIds[i]);
            game.eggViews[i].setOnClickListener(v -> game.collectEgg(egg));
        }
        // At most two sounds play at once. load() works in the background, so a sound played
        // before it has loaded may stay silent.
        game.soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        game.soundId1 = game.soundPool.load(activity, R.raw.galinha_cacarejo, 1);
        game.soundId2 = game.soundPool.load(activity, R.raw.galinha_ovo, 1);
        game.progress = activity.getResources().getDisplayMetrics().density;
        game.chickenImage.setOnClickListener(new ClickHandler(game, 9));
        game.running = true;
        game.playing = true;
        game.updateLabels();
        activity.togglePlayer(1);
        return game;
    }

    /** An egg is picked up; the fifth ends the minigame. */
    public final void collectEgg(int index) {
        // Taps are ignored after the game stops or on an egg already taken.
        if (!playing || eggCollected[index]) return;
        eggCollected[index] = true;
        eggCount++;
        eggViews[index].setVisibility(View.GONE);
        soundPool.play(soundId2, 1.0f, 1.0f, 0, 0, 1.0f);
        updateLabels();
        // The game ends once the count reaches the number of eggs, which is 5.
        if (eggCount >= eggViews.length) {
            GalinhaConcluida();
            close();
        }
    }
}
