/*
 * Opens the engine repair board on the UI thread, starts the repair view's needle loop, and
 * reports the opening to native code through AbrirConserto. The board's listener goes to a
 * ListenerHolder and its close button to a ClickHandler, both bound to this panel. dismiss is the
 * teardown: it stops the loop, fades the overlay, detaches the panel and clears the static active
 * flag.
 */
package com.telnonex.game.ui;

import Teste.ClickHandler;
import Teste.ListenerHolder;
import Teste.ViewUtils;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

public class ConsertoMotor {
    public NvEventQueueActivity activity;
    public ConstraintLayout overlay, panel;
    public ConsertoMotorView repairView;
    public static boolean active = false;

    public native void AbrirConserto();

    public native void ConcluirConserto();

    public native void MudouEtapaConserto(int j, int i);

    /**
     * Does nothing unless a panel is open. removeCallbacksAndMessages(null) drops every queued
     * callback and message on the view's handler, so no pending tick of the needle loop runs after
     * close.
     */
    public final void dismiss() {
        if (!active) return;
        NvEventQueueActivity.getInstance().togglePlayer(0);
        repairView.running = false;
        repairView.handler.removeCallbacksAndMessages(null);
        ViewUtils.fadeOut(overlay, true);
        // The null check keeps a repeated teardown from touching a panel that was already removed.
        if (panel != null) {
            ViewGroup parent = (ViewGroup) panel.getParent();
            if (parent != null) parent.removeView(panel);
            panel = null;
        }
        active = false;
    }

    /** The panel the engine opened last. */
    public static ConsertoMotor current;

    /** The engine opens the engine repair: the board is built and shown and the first stage's needle starts. */
    public static void show(NvEventQueueActivity activity) {
        // All work is posted to the UI thread, since views are created and changed here, so show
        // returns before the panel exists.
        activity.runOnUiThread(() -> {
            ConsertoMotor repair = new ConsertoMotor();
            repair.activity = activity;
            repair.panel = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.conserto_motor, null);
            activity.addContentView(repair.panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            repair.overlay = repair.panel.findViewById(R.id.conserto_motor_fundo);
            repair.repairView = repair.panel.findViewById(R.id.conserto_motor_view);
            repair.repairView.setOnConsertoMotorListener(new ListenerHolder(repair, 0));
            repair.panel.findViewById(R.id.conserto_motor_fechar).setOnClickListener(new ClickHandler(repair, 5));
            // The needle is reset and the uptime baseline taken before taskRunner is first posted
            // to the view's handler.
            repair.repairView.resetNeedle();
            repair.repairView.running = true;
            repair.repairView.lastTickTime = SystemClock.uptimeMillis();
            repair.repairView.handler.post(repair.repairView.taskRunner);
            active = true;
            ViewUtils.fadeIn(repair.overlay, true);
            activity.togglePlayer(1);
            repair.AbrirConserto();
            current = repair;
        });
    }
}
