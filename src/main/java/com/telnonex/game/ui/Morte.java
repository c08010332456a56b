/*
 * Shows and hides a death screen built from R.layout.morte, reusing one layout across calls. The
 * first show() inflates it and wires its two buttons to the native ClicouMorte with ids 1 and 2.
 * Later calls only replace the text and fade it in, and hide() fades it out.
 */
package com.telnonex.game.ui;

import Teste.ViewUtils;
import android.view.ViewGroup;
import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class Morte {
    /**
     * Static, so every instance shares this one open flag.
     */
    public static boolean telaMorteAberta = false;
    
    public native void ClicouMorte(int id);
    
    public ConstraintLayout layoutMorte;
    public TextView textoMorte;

    /** The engine shows the death screen with its text; each button tells the engine which was pressed. */
    public final void show(NvEventQueueActivity activity, String texto) {
        // The layout is built and added on the first call only. Later calls reuse it instead of
        // stacking a new copy on the activity.
        if (layoutMorte == null) {
            layoutMorte = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.morte, null);
            activity.addContentView(layoutMorte, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textoMorte = layoutMorte.findViewById(R.id.morte_texto);
            layoutMorte.findViewById(R.id.morte_botao_1).setOnClickListener(v -> ClicouMorte(1));
            layoutMorte.findViewById(R.id.morte_botao_2).setOnClickListener(v -> ClicouMorte(2));
        }
        textoMorte.setText(texto);
        telaMorteAberta = true;
        ViewUtils.fadeIn(layoutMorte, true);
    }

    /** The engine hides the death screen (the player is back). */
    public final void hide() {
        // Skips the fade-out when the screen is not open, so a repeated hide() does nothing.
        if (!telaMorteAberta) return;
        ViewUtils.fadeOut(layoutMorte, true);
        telaMorteAberta = false;
    }
}
