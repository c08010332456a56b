/*
 * Inflates the bank screen and adds it over the activity's content. It finds its panels and text
 * views, and gives the three option buttons, the close button and the coin panel one listener
 * class each, with codes 0 to 4. It fills in the coin and balance texts, sets the static open
 * flag, fades in the inner panel and calls the activity's togglePlayer with 1. Each call to show()
 * inflates and adds a fresh copy of the layout.
 */
package com.telnonex.game.ui;

import Teste.BancoClickListener;
import Teste.ViewUtils;
import android.view.ViewGroup;
import com.telnonex.game.R;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class Banco {

    /**
     * show() sets this flag to true.
     */
    public static boolean isOpen;

    public ConstraintLayout mainPanel;
    public ConstraintLayout secondaryPanel;
    public NvEventQueueActivity activity;
    public TextView coinText;
    public TextView balanceText;
    public ConstraintLayout coinPanel;
    public ConstraintLayout rewardPanel;
    public ConstraintLayout bankPanel;
    public ConstraintLayout actionPanel;

    public native void ClicouBando(int i);

    public native void PegarDinCoin();

    /** The engine opens the bank counter with the player's coins and balance. */
    public final void show(NvEventQueueActivity activity, String moedas, String saldo) {
        this.activity = activity;
        // It is inflated with no parent, so the layout parameters come from addContentView on the
        // next line.
        mainPanel = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.banco, null);
        activity.addContentView(mainPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        secondaryPanel = mainPanel.findViewById(R.id.banco_painel);
        bankPanel = mainPanel.findViewById(R.id.banco_conta);
        actionPanel = mainPanel.findViewById(R.id.banco_acoes);
        coinPanel = mainPanel.findViewById(R.id.banco_moedas);
        rewardPanel = mainPanel.findViewById(R.id.banco_pegar_moedas);
        coinText = mainPanel.findViewById(R.id.banco_moedas_texto);
        balanceText = mainPanel.findViewById(R.id.banco_saldo);
        // Codes 0 to 2 go to the three options, 3 to the close button and 4 to the coin panel.
        mainPanel.findViewById(R.id.banco_opcao_1).setOnClickListener(new BancoClickListener(this, 0));
        mainPanel.findViewById(R.id.banco_opcao_2).setOnClickListener(new BancoClickListener(this, 1));
        mainPanel.findViewById(R.id.banco_opcao_3).setOnClickListener(new BancoClickListener(this, 2));
        mainPanel.findViewById(R.id.banco_fechar).setOnClickListener(new BancoClickListener(this, 3));
        rewardPanel.setOnClickListener(new BancoClickListener(this, 4));
        coinText.setText(moedas);
        balanceText.setText(saldo);
        isOpen = true;
        // Only the inner panel is faded in, with the value true.
        ViewUtils.fadeIn(secondaryPanel, true);
        activity.togglePlayer(1);
    }
}
