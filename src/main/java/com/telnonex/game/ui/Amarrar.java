/*
 * Runs a minigame with 36 hidden tiles. Dragging a hand image reveals the nearest hidden tile that
 * lies within hitRadius of the hand's path. The flow is onDrag, which samples the path between
 * points, then tryRevealAt, which reveals one tile, updates the texts and posts a DelayedResetTask
 * 1.5 s later. The static show() creates a new instance, stores it in instance and calls
 * togglePlayer(1). close() removes pending tasks, calls togglePlayer(0), detaches the layout and
 * clears the flags.
 */
package com.telnonex.game.ui;

import Teste.OnFirstLayout;
import com.telnonex.game.R;
import Teste.TouchDispatcher;
import Teste.DelayedResetTask;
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

import com.nvidia.devtech.NvEventQueueActivity;

public class Amarrar {
    public static final int[] EMPTY_VALUES = {};

    public final NvEventQueueActivity activity;

    public SoundPool soundPool;
    public int soundId;

    public ConstraintLayout rootLayout;
    public ConstraintLayout gameLayout;

    public TextView headerText;
    public TextView progressText;
    public TextView hintText;
    public ImageView dragImage;

    /**
     * tileViews, tileRevealed, tileX and tileY are parallel arrays indexed 0-35 in tileIds order.
     */
    public final ImageView[] tileViews = new ImageView[36];
    public final boolean[] tileRevealed = new boolean[36];
    public final float[] tileX = new float[36];
    public final float[] tileY = new float[36];

    /**
     * True between show and close; close returns early when it is false, so a second close does
     * nothing.
     */
    public boolean started;
    public boolean active = false;

    public final int[] location = new int[2];
    public float originalX;
    public float originalY;
    public boolean hasOriginal = false;
    /**
     * Screen density; the 8, 12 and 24 offsets are multiplied by it so they are in dp.
     */
    public float scale;

    public float lastX;
    public float lastY;
    public boolean hasLastPoint = false;
    /**
     * Compared against squared distances, so no square root is needed per tile.
     */
    public float hitRadius;

    public int matchedCount = 0;
    public boolean inProgress = false;

    public boolean justMatched = false;
    public boolean pendingReset = false;

    /**
     * Runs on the main looper and holds the delayed reset tasks that close() removes.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Amarrar(NvEventQueueActivity activity) {
        this.activity = activity;
        started = false;
    }

    public native void AmarracaoConcluida();

    public final void close() {
        if (!started) {
            return;
        }
        // Removing callbacks first keeps a pending reset task from running after teardown.
        handler.removeCallbacksAndMessages(null);
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(gameLayout, true);
        View root = this.rootLayout;
        if (root != null) {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(this.rootLayout);
            }
            this.rootLayout = null;
        }
        hasOriginal = false;
        active = false;
        justMatched = false;
        pendingReset = false;
        started = false;
    }

    // Reveals the nearest hidden tile if it lies within the hit radius of the given point
    public final boolean tryRevealAt(float x, float y) {
        if (!active) {
            return false;
        }
        int nearest = -1;
        float nearestDistSq = Float.MAX_VALUE;
        // A linear scan over the unrevealed tiles only. Example: for the point (100,100) and a
        // tile at (103,104), distSq is 25. A hitRadius of 6 (36) reveals the tile, while a radius
        // of 4 (16) rejects it.
        for (int index = 0; index < tileViews.length; index++) {
            if (!tileRevealed[index]) {
                float dx = tileX[index] - x;
                float dy = tileY[index] - y;
                float distSq = dy * dy + dx * dx;
                if (distSq < nearestDistSq) {
                    nearest = index;
                    nearestDistSq = distSq;
                }
            }
        }
        if (nearest < 0) {
            return false;
        }
        if (nearestDistSq > hitRadius * hitRadius) {
            return false;
        }
        // tileRevealed gates the scan, so each tile is counted once and matchedCount cannot pass
        // 36.
        tileRevealed[nearest] = true;
        matchedCount++;
        View tile = tileViews[nearest];
        tile.setVisibility(View.VISIBLE);
        // The tile pops in at 1.6x and shrinks back to 1.0 over 140 ms.
        tile.setScaleX(1.6F);
        tile.setScaleY(1.6F);
        tile.animate().scaleX(1.0F).scaleY(1.0F).setDuration(140L).start();
        soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
        // The 36th reveal ends the round with the final texts; any earlier reveal only refreshes
        // the progress.
        if (matchedCount >= 36) {
            inProgress = false;
            headerText.setText(StringDecoder.decode("", ""));
            progressText.setText(StringDecoder.decode("", ""));
            hintText.setText("");
        } else {
            updateTexts();
        }
        justMatched = true;
        pendingReset = false;
        hasLastPoint = false;
        // The hand image snaps to the revealed tile's position.
        moveDragImage(tileX[nearest], tileY[nearest]);
        DelayedResetTask task = new DelayedResetTask(this, 1);
        handler.postDelayed(task, 1500L);
        return true;
    }

    public final void updateTexts() {
        headerText.setText(StringDecoder.decode("", ""));
        // The progress text is a prefix, the current count, a separator and the fixed total of 36.
        progressText.setText(StringDecoder.decode("", "") + matchedCount + StringDecoder.decode("", "") + "36");
        hintText.setText(StringDecoder.decode("", ""));
    }

    // Samples the path since the last point so fast drags do not skip tiles
    public final void onDrag(float x, float y) {
        // The sample point sits 12 dp above the touch.
        float adjustedY = y - scale * 12.0F;
        moveDragImage(x, adjustedY);
        if (hasLastPoint) {
            float dx = x - lastX;
            float dy = adjustedY - lastY;
            // The number of samples is the distance divided by 8 dp, clamped to 1..40. Example: at
            // density 2, dx = 60 and dy = 80 give a distance of 100, and 100 / 16 gives 6 steps.
            // Sampling starts at step 1, so the previous point is not tested again, and it stops
            // at the first reveal.
            int steps = (int) ((float) Math.sqrt(dy * dy + dx * dx) / (scale * 8.0F));
            if (steps < 1) {
                steps = 1;
            }
            if (steps > 40) {
                steps = 40;
            }
            for (int step = 1; step <= steps; step++) {
                float fraction = (float) step / steps;
                if (tryRevealAt(dx * fraction + lastX, fraction * dy + lastY)) {
                    break;
                }
            }
        } else {
            // The first point of a drag has no previous point, so only that point itself is
            // tested.
            tryRevealAt(x, adjustedY);
        }
        lastX = x;
        lastY = adjustedY;
        hasLastPoint = true;
    }

    public final void moveDragImage(float x, float y) {
        // Places the image so that the point is 24 dp right of its left edge and level with its
        // bottom edge. getHeight() is 0 until the image has been laid out.
        dragImage.setX(x - location[0] - scale * 24.0F);
        dragImage.setY(y - location[1] - dragImage.getHeight());
    }

    public final void restoreDragImage() {
        // The original position is known only after the first layout, so nothing moves before
        // then.
        if (!hasOriginal) {
            return;
        }
        dragImage.setX(originalX);
        dragImage.setY(originalY);
        dragImage.setTranslationX(0.0F);
        dragImage.setTranslationY(0.0F);
    }

    /**
     * Replaced on every show; show does not close the previous instance.
     */
    public static Amarrar instance;
    /**
     * Entry i is looked up into tileViews[i], and its 36 entries match the sizes of the tile
     * arrays.
     */
    public static final int[] tileIds = {
            R.id.amarrar_no_01, R.id.amarrar_no_02, R.id.amarrar_no_03, R.id.amarrar_no_04, R.id.amarrar_no_05, R.id.amarrar_no_06,
            R.id.amarrar_no_07, R.id.amarrar_no_08, R.id.amarrar_no_09, R.id.amarrar_no_10, R.id.amarrar_no_11, R.id.amarrar_no_12,
            R.id.amarrar_no_13, R.id.amarrar_no_14, R.id.amarrar_no_15, R.id.amarrar_no_16, R.id.amarrar_no_17, R.id.amarrar_no_18,
            R.id.amarrar_no_19, R.id.amarrar_no_20, R.id.amarrar_no_21, R.id.amarrar_no_22, R.id.amarrar_no_23, R.id.amarrar_no_24,
            R.id.amarrar_no_25, R.id.amarrar_no_26, R.id.amarrar_no_27, R.id.amarrar_no_28, R.id.amarrar_no_29, R.id.amarrar_no_30,
            R.id.amarrar_no_31, R.id.amarrar_no_32, R.id.amarrar_no_33, R.id.amarrar_no_34, R.id.amarrar_no_35, R.id.amarrar_no_36,
    };

    /** The engine opens the tie-up minigame: pass the hand over all 36 knots; AmarracaoConcluida() tells it the job is done. */
    public static Amarrar show(NvEventQueueActivity activity) {
        Amarrar game = instance = new Amarrar(activity);
        game.rootLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.amarrar, null);
        activity.addContentView(game.rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        game.gameLayout = game.rootLayout.findViewById(R.id.amarrar_jogo);
        game.headerText = game.rootLayout.findViewById(R.id.amarrar_titulo);
        game.progressText = game.rootLayout.findViewById(R.id.amarrar_progresso);
        game.hintText = game.rootLayout.findViewById(R.id.amarrar_dica);
        game.dragImage = game.rootLayout.findViewById(R.id.amarrar_mao);
        for (int i = 0; i < game.tileViews.length; i++) {
            game.tileViews[i] = game.rootLayout.findViewById(tileIds[i]);
        }
        game.soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        game.soundId = game.soundPool.load(activity, R.raw.amarrar_no, 1);
        game.scale = activity.getResources().getDisplayMetrics().density;
        // The image position is captured after the first layout, because getX() is not final
        // before it.
        OnFirstLayout.run(game.dragImage, () -> {
            game.originalX = game.dragImage.getX();
            game.originalY = game.dragImage.getY();
            game.hasOriginal = true;
        });
        game.dragImage.setOnTouchListener(new TouchDispatcher(game, 0));
        game.started = true;
        game.inProgress = true;
        game.updateTexts();
        ViewUtils.fadeIn(game.gameLayout, true);
        activity.togglePlayer(1);
        return game;
    }
}
