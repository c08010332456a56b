/*
 * Offers a scooter rental panel, inflated once from R.layout.patinete_aluguel and then reused.
 * show() builds the panel on first use, fades it in and calls togglePlayer(1). The rent button
 * calls the native ClickAlugarPatinete() and then close(), which calls togglePlayer(0) and fades
 * the panel out.
 */
package com.telnonex.game.ui;

import Teste.ViewUtils;
import android.view.ViewGroup;
import com.telnonex.game.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class PatineteAluguel {
    
    public static boolean alugando = false;
    public final NvEventQueueActivity activity;
    public ConstraintLayout layoutPatinete;

    public native void ClickAlugarPatinete();

    public PatineteAluguel(NvEventQueueActivity a) {
        activity = a;
        // The flag is static, so constructing a new instance clears it for every instance.
        alugando = false;
    }

    /** The engine offers a scooter: rent it or close. */
    public final void show() {
        // Built only once, so repeated show() calls reuse this layout instead of stacking copies.
        if (layoutPatinete == null) {
            layoutPatinete = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.patinete_aluguel, null);
            activity.addContentView(layoutPatinete, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layoutPatinete.findViewById(R.id.patinete_alugar).setOnClickListener(v -> {
                ClickAlugarPatinete();
                close();
            });
            layoutPatinete.findViewById(R.id.patinete_fechar).setOnClickListener(v -> close());
        }
        alugando = true;
        ViewUtils.fadeIn(layoutPatinete, true);
        activity.togglePlayer(1);
    }

    public final void close() {
        // The guard keeps togglePlayer(0) to one call per show, even when both buttons fire.
        if (!alugando) return;
        activity.togglePlayer(0);
        ViewUtils.fadeOut(layoutPatinete, true);
        alugando = false;
    }
}
