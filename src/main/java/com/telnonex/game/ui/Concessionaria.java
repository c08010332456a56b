/*
 * Shows the dealership panel, inflating it on the first call and reusing it afterwards. Taps on
 * its 26 cards reach native code through ClickConce, with the card's index. show fills in the
 * title and price each time, fades the panel in and sets the static active flag. hide, reached
 * from the close button, reverses that, and the active flag makes a second hide do nothing.
 */
package com.telnonex.game.ui;

import Teste.ViewUtils;
import android.view.View;
import android.view.ViewGroup;
import com.telnonex.game.R;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class Concessionaria {

    public NvEventQueueActivity activity;

    public static boolean active = false;

    public native void ClickConce(int j);

    public TextView titleText, priceText;

    public ConstraintLayout overlay, cardA, panel, cardB;
    /**
     * Cards are named a to z in layout order, and card maps them to indices 0 to 25.
     */
    public ConstraintLayout cardC, cardD, cardE, cardF, cardG, cardH, cardI, cardJ, cardK, cardL, cardM;
    public ConstraintLayout cardN, cardO, cardP, cardQ, cardR, cardS, cardT, cardU, cardV, cardW, cardX, cardY, cardZ;


    /** The engine opens the dealership: its 26 vehicle cards, a title and a price. */
    public final void show(NvEventQueueActivity activity, String titulo, String preco) {
        this.activity = activity;
        // A null overlay marks the first call; after that the inflated views stay in the activity
        // and only the title and price change.
        if (overlay == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.concessionaria, null);
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlay = view.findViewById(R.id.concessionaria);
            panel = view.findViewById(R.id.conce_painel);
            titleText = view.findViewById(R.id.conce_titulo);
            priceText = view.findViewById(R.id.conce_preco);
            // Each card's click listener captures its index, so cardA sends 0 and cardZ sends 25.
            cardA = card(view, R.id.conce_a, 0);
            cardB = card(view, R.id.conce_b, 1);
            cardC = card(view, R.id.conce_c, 2);
            cardD = card(view, R.id.conce_d, 3);
            cardE = card(view, R.id.conce_e, 4);
            cardF = card(view, R.id.conce_f, 5);
            cardG = card(view, R.id.conce_g, 6);
            cardH = card(view, R.id.conce_h, 7);
            cardI = card(view, R.id.conce_i, 8);
            cardJ = card(view, R.id.conce_j, 9);
            cardK = card(view, R.id.conce_k, 10);
            cardL = card(view, R.id.conce_l, 11);
            cardM = card(view, R.id.conce_m, 12);
            cardN = card(view, R.id.conce_n, 13);
            cardO = card(view, R.id.conce_o, 14);
            cardP = card(view, R.id.conce_p, 15);
            cardQ = card(view, R.id.conce_q, 16);
            cardR = card(view, R.id.conce_r, 17);
            cardS = card(view, R.id.conce_s, 18);
            cardT = card(view, R.id.conce_t, 19);
            cardU = card(view, R.id.conce_u, 20);
            cardV = card(view, R.id.conce_v, 21);
            cardW = card(view, R.id.conce_w, 22);
            cardX = card(view, R.id.conce_x, 23);
            cardY = card(view, R.id.conce_y, 24);
            cardZ = card(view, R.id.conce_z, 25);
            view.findViewById(R.id.conce_fechar).setOnClickListener(v -> hide());
        }
        titleText.setText(titulo);
        priceText.setText(preco);
        active = true;
        ViewUtils.fadeIn(panel, true);
        activity.togglePlayer(1);
    }

    /**
     * Looks up a card, binds its click to ClickConce with the fixed index, and returns it for the
     * field.
     */
    private ConstraintLayout card(View view, int id, int index) {
        ConstraintLayout card = view.findViewById(id);
        card.setOnClickListener(v -> ClickConce(index));
        return card;
    }

    /**
     * Acts only while the panel is shown; the panel fades out but stays attached, and the next
     * show reuses it.
     */
    public final void hide() {
        if (!active) return;
        activity.togglePlayer(0);
        ViewUtils.fadeOut(panel, true);
        active = false;
    }
}
