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

    public ConstraintLayout overlayA, panelA, overlayB, panelB;
    public ConstraintLayout panelC, panelD, panelE, panelF, panelG, panelH, panelI, panelJ, panelK, panelL, panelM;
    public ConstraintLayout panelN, panelO, panelP, panelQ, panelR, panelS, panelT, panelU, panelV, panelW, panelX, panelY, panelZ;


    /** The engine opens the dealership: its 26 vehicle cards, a title and a price. */
    public final void show(NvEventQueueActivity activity, String titulo, String preco) {
        this.activity = activity;
        if (overlayA == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.concessionaria, null);
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlayA = view.findViewById(R.id.concessionaria);
            overlayB = view.findViewById(R.id.conce_painel);
            titleText = view.findViewById(R.id.conce_titulo);
            priceText = view.findViewById(R.id.conce_preco);
            panelA = card(view, R.id.conce_a, 0);
            panelB = card(view, R.id.conce_b, 1);
            panelC = card(view, R.id.conce_c, 2);
            panelD = card(view, R.id.conce_d, 3);
            panelE = card(view, R.id.conce_e, 4);
            panelF = card(view, R.id.conce_f, 5);
            panelG = card(view, R.id.conce_g, 6);
            panelH = card(view, R.id.conce_h, 7);
            panelI = card(view, R.id.conce_i, 8);
            panelJ = card(view, R.id.conce_j, 9);
            panelK = card(view, R.id.conce_k, 10);
            panelL = card(view, R.id.conce_l, 11);
            panelM = card(view, R.id.conce_m, 12);
            panelN = card(view, R.id.conce_n, 13);
            panelO = card(view, R.id.conce_o, 14);
            panelP = card(view, R.id.conce_p, 15);
            panelQ = card(view, R.id.conce_q, 16);
            panelR = card(view, R.id.conce_r, 17);
            panelS = card(view, R.id.conce_s, 18);
            panelT = card(view, R.id.conce_t, 19);
            panelU = card(view, R.id.conce_u, 20);
            panelV = card(view, R.id.conce_v, 21);
            panelW = card(view, R.id.conce_w, 22);
            panelX = card(view, R.id.conce_x, 23);
            panelY = card(view, R.id.conce_y, 24);
            panelZ = card(view, R.id.conce_z, 25);
            view.findViewById(R.id.conce_fechar).setOnClickListener(v -> hide());
        }
        titleText.setText(titulo);
        priceText.setText(preco);
        active = true;
        ViewUtils.fadeIn(overlayB, true);
        activity.togglePlayer(1);
    }

    private ConstraintLayout card(View view, int id, int j) {
        ConstraintLayout card = view.findViewById(id);
        card.setOnClickListener(v -> ClickConce(j));
        return card;
    }

    public final void hide() {
        if (!active) return;
        activity.togglePlayer(0);
        ViewUtils.fadeOut(overlayB, true);
        active = false;
    }
}
