/*
 * Runs a drag-and-drop mixing minigame on top of the game screen. show builds an instance,
 * inflates and attaches the layout, loads four sounds into a SoundPool, gives each draggable image
 * its index for handleDrop (0–2 ingredients, 3 bucket) and calls togglePlayer(1). handleDrop
 * counts ingredient drops on the mixer and moves phase from 1 to 2 when the counts match. It then
 * spins the drum, loops a sound and schedules a BetoneiraTask, and a bucket drop in phase 3
 * schedules another. desligar undoes the screen, sound and handler state, and updateLabels must
 * stay in step with the targets tested in handleDrop.
 */
package com.telnonex.game.ui;

import Teste.OnFirstLayout;
import Teste.StringDecoder;
import Teste.ViewUtils;
import Teste.BetoneiraTask;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

public class Betoneira {

    public final NvEventQueueActivity activity;
    /**
     * True from show until desligar; desligar returns at once while it is false, so a second call
     * does nothing.
     */
    public boolean running;

    // ===== views =====
    public ConstraintLayout rootView;
    public ConstraintLayout pieceContainer;
    public TextView statusTextOne;
    public TextView statusTextTwo;
    public TextView statusTextThree;
    public ImageView dropTarget;

    public ImageView pieceA;
    public ImageView pieceB;
    public ImageView pieceC;
    public TextView labelA;
    public TextView labelB;
    public TextView labelC;

    public ImageView spinner;
    public ImageView cementBucket;

    // ===== estado =====
    public int phase = 1;
    
    public int stepSoundId;
    public int completeSoundId;
    public int loopSoundId;
    public int cementSoundId;

    public int countA;
    public int countB;
    public int countC;

    /**
     * Positions indexed like the touch ids: 0–2 for pieceA–C and 3 for cementBucket. They stay 0
     * until the OnFirstLayout callback in show fills them.
     */
    public final float[] startX = new float[4];
    public final float[] startY = new float[4];
    /**
     * While false, restorePiece leaves pieces where they were dropped; desligar clears it.
     */
    public boolean active = false;

    public ObjectAnimator spinAnimator;
    public SoundPool soundPool;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stream id of the looping mixer sound; 0 means none is playing, which is also what
     * SoundPool.play returns on failure.
     */
    public int loopStreamId = 0;

    public Betoneira(NvEventQueueActivity activity) {
        this.activity = activity;
        this.running = false;
    }

    // =========================================================
    // ENCERRAMENTO
    // =========================================================

    public final void desligar() {
        if (!running) return;

        // Drops every pending BetoneiraTask post, so no delayed step runs after shutdown.
        handler.removeCallbacksAndMessages(null);
        setSpinning(false);

        // Only the looping sound needs an explicit stop, because the other sounds are played with
        // loop count 0.
        if (loopStreamId != 0) {
            soundPool.stop(loopStreamId);
            loopStreamId = 0;
        }

        // Pairs with togglePlayer(1) in show.
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(pieceContainer, true);

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
            rootView = null;
        }

        active = false;
        running = false;
    }

    // =========================================================
    // LÓGICA DE QUEDA + MISTURA
    // =========================================================

    public final void handleDrop(MotionEvent event, View piece, int id) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are relative to the screen. The piece is centred horizontally on
                // the finger and lifted 1.2 heights so it shows above it. ACTION_DOWN is not
                // handled, so a piece only moves once the finger moves.
                piece.setX(event.getRawX() - (piece.getWidth() / 2f));
                piece.setY(event.getRawY() - (piece.getHeight() * 1.2f));
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both hit rects come from the views' current positions, so the test uses wherever
                // the last MOVE left the piece.
                Rect pieceBounds = new Rect();
                Rect targetBounds = new Rect();
                piece.getHitRect(pieceBounds);
                dropTarget.getHitRect(targetBounds);

                if (Rect.intersects(pieceBounds, targetBounds)) {
                    // ingredients only before the mix (phase 1), the bucket only once the 8 s mix is over (phase 3)
                    if (id == 3 ? phase != 3 : phase != 1) {
                        // A rejected drop snaps the piece back and changes no count, sound or
                        // text.
                        restorePiece(piece, id);
                        break;
                    }
                    // Setting phase 0 ends all interaction: the check above rejects every id while
                    // phase is 0.
                    if (id == 3) {
                        phase = 0;
                        soundPool.play(cementSoundId, 1f, 1f, 0, 0, 1f);
                        
                        cementBucket.setBackgroundResource(R.drawable.balde_cimento);

                        statusTextTwo.setText(StringDecoder.decode("", ""));
                        statusTextThree.setText(StringDecoder.decode("", ""));
                        statusTextOne.setText("");

                        // Slides the bucket so it sits centred just below the mixer over 400 ms.
                        // The method returns before restorePiece, so the bucket stays there.
                        cementBucket.animate()
                                .x(dropTarget.getX() + ((dropTarget.getWidth() - cementBucket.getWidth()) / 2f))
                                .y(dropTarget.getY() + dropTarget.getHeight())
                                .setDuration(400)
                                .start();

                        // The 900 ms delay lets the 400 ms slide finish first; desligar removes
                        // this post if it has not run yet.
                        handler.postDelayed(new BetoneiraTask(this, 1), 900);

                        return;
                    }

                    // Targets are 1 A, 3 B and 2 C, and going one past any of them resets all
                    // three counts. Example: dropping A twice makes countA 1, then 2 > 1, so every
                    // count returns to 0 and the completeSoundId sound plays.
                    boolean thresholdReached;
                    if (id == 0) {
                        countA++;
                        thresholdReached = countA > 1;
                    } else if (id == 1) {
                        countB++;
                        thresholdReached = countB > 3;
                    } else {
                        countC++;
                        thresholdReached = countC > 2;
                    }

                    if (thresholdReached) {
                        soundPool.play(completeSoundId, 1f, 1f, 0, 0, 1f);

                        countA = 0;
                        countB = 0;
                        countC = 0;
                        updateLabels();

                        statusTextThree.setText(StringDecoder.decode("", ""));
                    } else {
                        soundPool.play(stepSoundId, 1f, 1f, 0, 0, 1f);
                        updateLabels();

                        // Checked only after a drop that did not overflow. For example, B, B, A,
                        // C, B, C reaches 1/3/2 on the last drop and starts the mix.
                        if (countA == 1 && countB == 3 && countC == 2) {
                            // In this method phase 2 rejects every piece, the bucket included.
                            phase = 2;

                            statusTextTwo.setText(StringDecoder.decode("", ""));
                            statusTextThree.setText(StringDecoder.decode("", ""));
                            
                            statusTextOne.setText(StringDecoder.decode("", ""));

                            cementBucket.setAlpha(0.35f);
                            setSpinning(true);

                            // Loop count -1 repeats the sound until it is stopped; the returned
                            // stream id lets desligar stop it.
                            loopStreamId = soundPool.play(loopSoundId, 1f, 1f, 0, -1, 1f);
                            // BetoneiraTask code 2 runs when the 8 s mix ends, unless desligar
                            // removes it first.
                            handler.postDelayed(new BetoneiraTask(this, 2), 8000);
                        }
                    }
                }

                // Reached for accepted ingredient drops too, so each ingredient goes back to its
                // start spot after it is counted.
                restorePiece(piece, id);
                break;
        }
    }

    public final void restorePiece(View piece, int id) {
        // After desligar, pieces stay where they were released.
        if (!active) return;

        piece.setX(startX[id]);
        piece.setY(startY[id]);
        // setX works by adjusting translationX, so zeroing translation afterwards leaves the view
        // at its layout position.
        piece.setTranslationX(0f);
        piece.setTranslationY(0f);
    }

    // =========================================================
    // LABELS
    // =========================================================

    public final void updateLabels() {
        // The trailing "1", "3" and "2" must match the counts that handleDrop treats as complete.
        labelA.setText(StringDecoder.decode("", "") + countA + StringDecoder.decode("", "") + "1");
        labelB.setText(StringDecoder.decode("", "") + countB + StringDecoder.decode("", "") + "3");
        labelC.setText(StringDecoder.decode("", "") + countC + StringDecoder.decode("", "") + "2");
    }

    // =========================================================
    // SPINNER
    // =========================================================

    public final void setSpinning(boolean spinning) {
        // Stopping cancels and drops the animator and resets the drum to 0°, so the next spin
        // starts upright.
        if (!spinning) {
            if (spinAnimator != null) {
                spinAnimator.cancel();
                spinAnimator = null;
            }

            spinner.setRotation(0f);
            return;
        }

        // Animates the property named by the decoded string from 0 to 360 every 1.2 s, repeating
        // forever at constant speed.
        spinAnimator = ObjectAnimator.ofFloat(spinner, StringDecoder.decode("", ""), 0f, 360f);
        spinAnimator.setDuration(1200);
        spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.start();
    }

    // =========================================================
    // JNI
    // =========================================================

    public native void BetoneiraConcluida();

    /**
     * Latest instance created by show; each call replaces it.
     */
    public static Betoneira instance;

    /** The engine opens the concrete mixer: 1 A, 3 B and 2 C into the mixer, 8 s of mixing, then the bucket; BetoneiraConcluida() at the end. */
    public static Betoneira show(NvEventQueueActivity activity) {
        Betoneira game = instance = new Betoneira(activity);
        game.rootView = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.betoneira, null);
        activity.addContentView(game.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        game.pieceContainer = game.rootView.findViewById(R.id.betoneira_painel);
        game.statusTextOne = game.rootView.findViewById(R.id.betoneira_status1);
        game.statusTextTwo = game.rootView.findViewById(R.id.betoneira_status2);
        game.statusTextThree = game.rootView.findViewById(R.id.betoneira_status3);
        game.dropTarget = game.rootView.findViewById(R.id.betoneira_misturador);
        game.spinner = game.rootView.findViewById(R.id.betoneira_tambor);
        game.pieceA = game.rootView.findViewById(R.id.betoneira_areia);
        game.pieceB = game.rootView.findViewById(R.id.betoneira_cimento);
        game.pieceC = game.rootView.findViewById(R.id.betoneira_agua);
        game.labelA = game.rootView.findViewById(R.id.betoneira_qtd_areia);
        game.labelB = game.rootView.findViewById(R.id.betoneira_qtd_cimento);
        game.labelC = game.rootView.findViewById(R.id.betoneira_qtd_agua);
        game.cementBucket = game.rootView.findViewById(R.id.betoneira_balde);
        // SoundPool loads sounds asynchronously, and a play issued before loading finishes is
        // silent.
        game.soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        game.stepSoundId = game.soundPool.load(activity, R.raw.betoneira_passo, 1);
        game.completeSoundId = game.soundPool.load(activity, R.raw.betoneira_erro, 1);
        game.loopSoundId = game.soundPool.load(activity, R.raw.betoneira_giro, 1);
        game.cementSoundId = game.soundPool.load(activity, R.raw.betoneira_cimento, 1);
        // Array order gives each view its id for handleDrop and its slot in startX/startY.
        ImageView[] pieces = {game.pieceA, game.pieceB, game.pieceC, game.cementBucket};
        for (int i = 0; i < pieces.length; i++) {
            int id = i;
            // Returning true consumes every touch, DOWN included, so the same view keeps receiving
            // MOVE and UP.
            pieces[i].setOnTouchListener((v, e) -> {
                game.handleDrop(e, v, id);
                return true;
            });
        }
        // Start positions are only valid after layout, which is why they are read in this
        // callback.
        OnFirstLayout.run(game.rootView, () -> {
            for (int i = 0; i < pieces.length; i++) {
                game.startX[i] = pieces[i].getX();
                game.startY[i] = pieces[i].getY();
            }
        });
        game.active = true;
        game.running = true;
        game.phase = 1;
        game.updateLabels();
        ViewUtils.fadeIn(game.pieceContainer, true);
        // Pairs with togglePlayer(0) in desligar.
        activity.togglePlayer(1);
        return game;
    }
}
