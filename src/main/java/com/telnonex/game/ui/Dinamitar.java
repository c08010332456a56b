/*
 * Sets up a dynamite minigame over the activity. show inflates the layout, attaches it, looks up
 * its views, and wires the box click and the match touch to handler objects. reset then puts the
 * views in their starting state. The static instance holds the most recently shown game, and show
 * sets the static exploded flag to true. Dinamitou is a native method implemented outside Java.
 */
package com.telnonex.game.ui;

import android.view.ViewGroup;
import Teste.ViewUtils;
import Teste.TouchDispatcher;
import Teste.ClickHandler;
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

    /**
     * Current step of the minigame; reset sets it back to 1.
     */
    public int stage;
    public float matchX, matchY;
    public static boolean exploded = false;

    public native void Dinamitou();

    public final void reset() {
        stage = 1;
        matchImage.setVisibility(View.GONE);
        // Clears any earlier translation so the match starts again at its layout position.
        matchImage.setTranslationX(0); matchImage.setTranslationY(0);
        matchImage.setBackgroundResource(R.drawable.fosforo);
        overlayView.setVisibility(View.GONE);
        titleText.setText(StringDecoder.decode("","")); messageText.setText(StringDecoder.decode("",""));
    }

    public final void playSound(int resId) {
        // A new MediaPlayer is created on each call and set to half volume, with the completion
        // listener attached before start.
        MediaPlayer mp = MediaPlayer.create(activity, resId);
        mp.setVolume(0.5F, 0.5F);
        mp.setOnCompletionListener(new PlaybackCompletionListener());
        mp.start();
    }

    public static Dinamitar instance;

    /** The engine opens the dynamite minigame: take a match from the box, strike it, light the fuse; Dinamitou() after the blast. */
    public static Dinamitar show(NvEventQueueActivity activity) {
        // Each call replaces the static instance with a fresh game.
        Dinamitar game = instance = new Dinamitar();
        game.activity = activity;
        game.rootLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.dinamitar, null);
        activity.addContentView(game.rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        game.explosionLayout = game.rootLayout.findViewById(R.id.dinamite_cena);
        game.titleText = game.rootLayout.findViewById(R.id.dinamite_titulo);
        game.messageText = game.rootLayout.findViewById(R.id.dinamite_mensagem);
        game.fireImage = game.rootLayout.findViewById(R.id.dinamite_lixa);
        game.dynamiteImage = game.rootLayout.findViewById(R.id.dinamite_dinamite);
        game.matchImage = game.rootLayout.findViewById(R.id.dinamite_fosforo);
        game.overlayView = game.rootLayout.findViewById(R.id.dinamite_explosao);
        game.rootLayout.findViewById(R.id.dinamite_caixa).setOnClickListener(new ClickHandler(game, 7));
        game.matchImage.setOnTouchListener(new TouchDispatcher(game, 3));
        // reset runs only after every field it touches has been looked up from the inflated
        // layout.
        game.reset();
        exploded = true;
        ViewUtils.fadeIn(game.explosionLayout, true);
        activity.togglePlayer(1);
        return game;
    }
}
