/*
 * Opens the chop shop board on the UI thread with its DesmancheView. The view's listener goes to a
 * ColorChangeListener and the close button to a ClickHandler, both bound to this panel. dismiss
 * tears it down: it drops every pending callback on the view's handler, fades the overlay,
 * detaches the panel and clears the static active flag. Each show builds a new panel and stores it
 * in current.
 */
package com.telnonex.game.ui;

import Teste.ClickHandler;
import Teste.ColorChangeListener;
import Teste.ViewUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

public class Desmanche {
    public NvEventQueueActivity activity;
    public ConstraintLayout overlay, panel;
    public DesmancheView dismantleView;
    public static boolean active = false;

    public native void ConcluirDesmanche();

    public native void ClicouPeca(int peça);

    /**
     * Returns at once when nothing is open.
     */
    public final void dismiss() {
        if (!active) return;
        NvEventQueueActivity.getInstance().togglePlayer(0);
        // Passing null removes every queued callback and message on the view's handler, not just
        // one task.
        dismantleView.handler.removeCallbacksAndMessages(null);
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
    public static Desmanche current;

    /** The engine opens the chop shop: the vehicle's parts are drawn and shown. */
    public static void show(NvEventQueueActivity activity) {
        // Views are built inside runOnUiThread, so show returns before the panel exists and before
        // current is set.
        activity.runOnUiThread(() -> {
            Desmanche chop = new Desmanche();
            chop.activity = activity;
            chop.panel = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.desmanche, null);
            activity.addContentView(chop.panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            chop.overlay = chop.panel.findViewById(R.id.desmanche_fundo);
            chop.dismantleView = chop.panel.findViewById(R.id.desmanche_view);
            chop.dismantleView.setOnDesmancheListener(new ColorChangeListener(chop, 0));
            chop.panel.findViewById(R.id.desmanche_fechar).setOnClickListener(new ClickHandler(chop, 6));
            active = true;
            ViewUtils.fadeIn(chop.overlay, true);
            activity.togglePlayer(1);
            current = chop;
        });
    }
}
