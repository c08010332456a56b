package com.telnonex.game.ui;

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

    public final ImageView[] tileViews = new ImageView[36];
    public final boolean[] tileRevealed = new boolean[36];
    public final float[] tileX = new float[36];
    public final float[] tileY = new float[36];

    public boolean started;
    public boolean active = false;

    public final int[] location = new int[2];
    public float originalX;
    public float originalY;
    public boolean hasOriginal = false;
    public float scale;

    public float lastX;
    public float lastY;
    public boolean hasLastPoint = false;
    public float hitRadius;

    public int matchedCount = 0;
    public boolean inProgress = false;

    public boolean justMatched = false;
    public boolean pendingReset = false;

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
        tileRevealed[nearest] = true;
        matchedCount++;
        View tile = tileViews[nearest];
        tile.setVisibility(View.VISIBLE);
        tile.setScaleX(1.6F);
        tile.setScaleY(1.6F);
        tile.animate().scaleX(1.0F).scaleY(1.0F).setDuration(140L).start();
        soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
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
        moveDragImage(tileX[nearest], tileY[nearest]);
        DelayedResetTask task = new DelayedResetTask(this, 1);
        handler.postDelayed(task, 1500L);
        return true;
    }

    public final void updateTexts() {
        headerText.setText(StringDecoder.decode("", ""));
        progressText.setText(StringDecoder.decode("", "") + matchedCount + StringDecoder.decode("", "") + "36");
        hintText.setText(StringDecoder.decode("", ""));
    }

    // Samples the path since the last point so fast drags do not skip tiles
    public final void onDrag(float x, float y) {
        float adjustedY = y - scale * 12.0F;
        moveDragImage(x, adjustedY);
        if (hasLastPoint) {
            float dx = x - lastX;
            float dy = adjustedY - lastY;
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
            tryRevealAt(x, adjustedY);
        }
        lastX = x;
        lastY = adjustedY;
        hasLastPoint = true;
    }

    public final void moveDragImage(float x, float y) {
        dragImage.setX(x - location[0] - scale * 24.0F);
        dragImage.setY(y - location[1] - dragImage.getHeight());
    }

    public final void restoreDragImage() {
        if (!hasOriginal) {
            return;
        }
        dragImage.setX(originalX);
        dragImage.setY(originalY);
        dragImage.setTranslationX(0.0F);
        dragImage.setTranslationY(0.0F);
    }
}
