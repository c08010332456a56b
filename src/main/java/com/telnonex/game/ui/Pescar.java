/*
 * Runs a fishing minigame overlay on top of the game activity. The static show builds a fresh game
 * on the UI thread. It inflates the layout, wires the pull button (touch dispatcher code 9) and
 * the cancel button, sets the shared fishing flag, calls togglePlayer(1) and posts timeoutTask on
 * the main-thread handler, then records the game as current. finishGame reports the outcome to
 * native code and then calls stopFishing. stopFishing clears the flags, removes the pending task,
 * fades the views, calls togglePlayer(0) and detaches the overlay.
 */
package com.telnonex.game.ui;

import Teste.TaskRunner;
import Teste.TouchDispatcher;
import Teste.ViewUtils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

public class Pescar {
    /**
     * Static, so it is shared by every Pescar; stopFishing does nothing while it is false, which
     * makes a second stop harmless.
     */
    public static boolean fishing;
    public float posX, posY, targetX, targetY;
    public float speed, angle;
    public float elapsed;
    public int fishCount;
    public int attempts;
    public boolean waiting, caught;

    public NvEventQueueActivity activity;
    public ConstraintLayout container, overlayLayout;
    public View catchBar, fish, progressView, buttonView, cancelView;
    public TaskRunner timeoutTask;

    // Laço da pesca (TaskRunner 26): o peixe sobe e desce; segurar (caught) acelera a barra para cima, soltar a deixa cair.
    public View progressFill, progressTrack;
    public int fishTicks, fishTicksLimit;
    public float fishSpeed, barVelocity, barPosition, progress;
    public float liftAcceleration = -1.2f;
    public float fallAcceleration = 0.8f;
    public float damping = 0.92f;
    /**
     * Bound to the main looper, so timeoutTask runs on the UI thread; stopFishing must remove the
     * task from this same handler for the removal to take effect.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public native void PeixePescado();
    public native void PescaFalhou();

    public final void stopFishing(boolean showHud) {
            // Guard for repeated calls, for example the cancel button followed by another finish:
            // only the first call runs the teardown.
            if (!fishing) return;
            fishing = false;
            waiting = false;
            // Removes only the pending run of the timeoutTask instance posted by show; a run
            // already executing is not affected.
            handler.removeCallbacks(timeoutTask);
            // The fades and togglePlayer(0) are queued on the container's message queue, so they
            // run on the UI thread even when the stop comes from elsewhere; the HUD fades in only
            // when showHud is true.
            container.post(() -> {
                    if (showHud) ViewUtils.fadeIn(progressView, true);
            ViewUtils.fadeOut(buttonView, true);
            ViewUtils.fadeOut(cancelView, true);
            ViewUtils.fadeOut(catchBar, false);
            ViewUtils.fadeOut(fish, false);
                    activity.togglePlayer(0);
            });
            // Detaching and nulling the overlay means a later show inflates a new one rather than
            // reusing this one.
            if (overlayLayout != null) {
                    ViewGroup parent = (ViewGroup) overlayLayout.getParent();
                    if (parent != null) parent.removeView(overlayLayout);
                            overlayLayout = null;
            }
    }

    /**
     * Native is told the result first, then the UI is torn down with the HUD shown again.
     */
    public final void finishGame(boolean won) {
        if (won) {
            PeixePescado();
        } else {
            PescaFalhou();
        }
        stopFishing(true);
    }

    /** The game the engine started last. */
    public static Pescar current;

    /** The engine starts the fishing: the water column is shown and the loop starts; holding the button lifts the catch bar. */
    public static void show(NvEventQueueActivity activity) {
        // Inflating and adding views must happen on the UI thread, so the whole setup is posted
        // with runOnUiThread.
        activity.runOnUiThread(() -> {
            Pescar game = new Pescar();
            game.activity = activity;
            game.overlayLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.pescar, null);
            activity.addContentView(game.overlayLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            game.container = game.overlayLayout.findViewById(R.id.pesca_area);
            game.catchBar = game.overlayLayout.findViewById(R.id.pesca_barra);
            game.fish = game.overlayLayout.findViewById(R.id.pesca_peixe);
            game.progressTrack = game.overlayLayout.findViewById(R.id.pesca_trilho);
            game.progressFill = game.overlayLayout.findViewById(R.id.pesca_progresso);
            game.progressView = game.overlayLayout.findViewById(R.id.pesca_hud);
            game.buttonView = game.overlayLayout.findViewById(R.id.pesca_puxar);
            game.cancelView = game.overlayLayout.findViewById(R.id.pesca_cancelar);
            game.buttonView.setOnTouchListener(new TouchDispatcher(game, 9));
            // Cancelling counts as a failed catch: PescaFalhou is sent before the teardown.
            game.cancelView.setOnClickListener(v -> game.finishGame(false));
            // Both flags are set before the task is posted, so the task's first run already sees
            // an active, waiting game.
            fishing = true;
            game.waiting = true;
            activity.togglePlayer(1);
            game.timeoutTask = new TaskRunner(game, 26);
            game.handler.post(game.timeoutTask);
            // Replaces any earlier game reference; that earlier game is not stopped here.
            current = game;
        });
    }
}
