/*
 * An order form with twelve counters that the player sets with plus and minus buttons and sends to
 * native enviarComprasMercadoNegro on confirm. The layout is inflated, added and wired only on the
 * first show; every show then zeroes all counters, refreshes the labels and makes the layout
 * visible. Each button pair is bound through bindButtons to Runnables that step one counter,
 * passed to ButtonClickListener with code 0 for plus and 1 for minus. Confirm sends the twelve
 * values and hides; cancel only hides. hide clears the static initialized and calls
 * togglePlayer(0).
 */
package com.telnonex.game.ui;

import Teste.ButtonClickListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

public class MercadoNegroActivity {
    public NvEventQueueActivity activity;
    public ConstraintLayout contentLayout;
    public ConstraintLayout rootLayout;

    public View increaseButton1;
    public View decreaseButton1;
    public View increaseButton2;
    public View decreaseButton2;
    public View increaseButton3;
    public View decreaseButton3;
    public View increaseButton4;
    public View decreaseButton4;
    public View increaseButton5;
    public View decreaseButton5;
    public View increaseButton6;
    public View decreaseButton6;
    public View increaseButton7;
    public View decreaseButton7;
    public View increaseButton8;
    public View decreaseButton8;
    public View increaseButton9;
    public View decreaseButton9;
    public View increaseButton10;
    public View decreaseButton10;
    public View increaseButton11;
    public View decreaseButton11;
    public View increaseButton12;
    public View decreaseButton12;

    public TextView quantityLabel1;
    public TextView quantityLabel2;
    public TextView quantityLabel3;
    public TextView quantityLabel4;
    public TextView quantityLabel5;
    public TextView quantityLabel6;
    public TextView quantityLabel7;
    public TextView quantityLabel8;
    public TextView quantityLabel9;
    public TextView quantityLabel10;
    public TextView quantityLabel11;
    public TextView quantityLabel12;
    public TextView totalLabel;

    /**
     * Counters for the twelve rows; every show resets them to 0.
     */
    public int quantity1;
    public int quantity2;
    public int quantity3;
    public int quantity4;
    public int quantity5;
    public int quantity6;
    public int quantity7;
    public int quantity8;
    public int quantity9;
    public int quantity10;
    public int quantity11;
    public int quantity12;
    public View confirmButton;
    public View cancelButton;
    /**
     * Static, so it is shared by every instance: set in show and cleared in hide.
     */
    public static boolean initialized = false;

    /**
     * Writes each counter into its label and the sum into totalLabel. The labels are bound on the
     * first show, so calling this earlier throws NullPointerException. For example, counters 3 and
     * 2 with ten zeros show a total of 5.
     */
    public final void refreshTotals() {
        quantityLabel1.setText(String.valueOf(quantity1));
        quantityLabel2.setText(String.valueOf(quantity2));
        quantityLabel3.setText(String.valueOf(quantity3));
        quantityLabel4.setText(String.valueOf(quantity4));
        quantityLabel5.setText(String.valueOf(quantity5));
        quantityLabel6.setText(String.valueOf(quantity6));
        quantityLabel7.setText(String.valueOf(quantity7));
        quantityLabel8.setText(String.valueOf(quantity8));
        quantityLabel9.setText(String.valueOf(quantity9));
        quantityLabel10.setText(String.valueOf(quantity10));
        quantityLabel11.setText(String.valueOf(quantity11));
        quantityLabel12.setText(String.valueOf(quantity12));

        // With all twelve counters clamped to 0..100, the total stays within 0..1200.
        int total = quantity1 + quantity2 + quantity3 + quantity4 + quantity5 + quantity6 + quantity7 + quantity8 + quantity9 + quantity10 + quantity11 + quantity12;
        totalLabel.setText(String.valueOf(total));
    }

    /**
     * Both listeners receive this form and the step Runnable, with code 0 marking the increase
     * button and 1 the decrease button.
     */
    public final void bindButtons(View increaseButton, View decreaseButton, Runnable increaseAction, Runnable decreaseAction) {
        increaseButton.setOnClickListener(new ButtonClickListener(this, increaseAction,0));
        decreaseButton.setOnClickListener(new ButtonClickListener(this, decreaseAction,1));
    }

    /**
     * Bounds each counter to 0..100 in place; for example, -1 becomes 0 and 105 becomes 100.
     */
    public final void clampQuantities() {
        quantity1 = Math.max(0, Math.min(100, quantity1));
        quantity2 = Math.max(0, Math.min(100, quantity2));
        quantity3 = Math.max(0, Math.min(100, quantity3));
        quantity4 = Math.max(0, Math.min(100, quantity4));
        quantity5 = Math.max(0, Math.min(100, quantity5));
        quantity6 = Math.max(0, Math.min(100, quantity6));
        quantity7 = Math.max(0, Math.min(100, quantity7));
        quantity8 = Math.max(0, Math.min(100, quantity8));
        quantity9 = Math.max(0, Math.min(100, quantity9));
        quantity10 = Math.max(0, Math.min(100, quantity10));
        quantity11 = Math.max(0, Math.min(100, quantity11));
        quantity12 = Math.max(0, Math.min(100, quantity12));
    }

    /**
     * The twelve counters are passed in row order, 1 to 12.
     */
    public native void enviarComprasMercadoNegro(int q1, int q2, int q3, int q4, int q5, int q6, int q7, int q8, int q9, int q10, int q11, int q12);

    /** The engine opens the black-market order form: built the first time, every order starts at zero. */
    public final void show(NvEventQueueActivity act) {
        if (rootLayout == null) {
            // activity is taken only on the first call, and hide uses it, so show must run before
            // hide.
            activity = act;
            rootLayout = (ConstraintLayout) act.getLayoutInflater().inflate(R.layout.mercado_negro, null);
            act.addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentLayout = rootLayout.findViewById(R.id.mn_conteudo);
            increaseButton1 = rootLayout.findViewById(R.id.mn_mais_1);
            decreaseButton1 = rootLayout.findViewById(R.id.mn_menos_1);
            quantityLabel1 = rootLayout.findViewById(R.id.mn_qtd_1);
            increaseButton2 = rootLayout.findViewById(R.id.mn_mais_2);
            decreaseButton2 = rootLayout.findViewById(R.id.mn_menos_2);
            quantityLabel2 = rootLayout.findViewById(R.id.mn_qtd_2);
            increaseButton3 = rootLayout.findViewById(R.id.mn_mais_3);
            decreaseButton3 = rootLayout.findViewById(R.id.mn_menos_3);
            quantityLabel3 = rootLayout.findViewById(R.id.mn_qtd_3);
            increaseButton4 = rootLayout.findViewById(R.id.mn_mais_4);
            decreaseButton4 = rootLayout.findViewById(R.id.mn_menos_4);
            quantityLabel4 = rootLayout.findViewById(R.id.mn_qtd_4);
            increaseButton5 = rootLayout.findViewById(R.id.mn_mais_5);
            decreaseButton5 = rootLayout.findViewById(R.id.mn_menos_5);
            quantityLabel5 = rootLayout.findViewById(R.id.mn_qtd_5);
            increaseButton6 = rootLayout.findViewById(R.id.mn_mais_6);
            decreaseButton6 = rootLayout.findViewById(R.id.mn_menos_6);
            quantityLabel6 = rootLayout.findViewById(R.id.mn_qtd_6);
            increaseButton7 = rootLayout.findViewById(R.id.mn_mais_7);
            decreaseButton7 = rootLayout.findViewById(R.id.mn_menos_7);
            quantityLabel7 = rootLayout.findViewById(R.id.mn_qtd_7);
            increaseButton8 = rootLayout.findViewById(R.id.mn_mais_8);
            decreaseButton8 = rootLayout.findViewById(R.id.mn_menos_8);
            quantityLabel8 = rootLayout.findViewById(R.id.mn_qtd_8);
            increaseButton9 = rootLayout.findViewById(R.id.mn_mais_9);
            decreaseButton9 = rootLayout.findViewById(R.id.mn_menos_9);
            quantityLabel9 = rootLayout.findViewById(R.id.mn_qtd_9);
            increaseButton10 = rootLayout.findViewById(R.id.mn_mais_10);
            decreaseButton10 = rootLayout.findViewById(R.id.mn_menos_10);
            quantityLabel10 = rootLayout.findViewById(R.id.mn_qtd_10);
            increaseButton11 = rootLayout.findViewById(R.id.mn_mais_11);
            decreaseButton11 = rootLayout.findViewById(R.id.mn_menos_11);
            quantityLabel11 = rootLayout.findViewById(R.id.mn_qtd_11);
            increaseButton12 = rootLayout.findViewById(R.id.mn_mais_12);
            decreaseButton12 = rootLayout.findViewById(R.id.mn_menos_12);
            quantityLabel12 = rootLayout.findViewById(R.id.mn_qtd_12);
            totalLabel = rootLayout.findViewById(R.id.mn_total);
            confirmButton = rootLayout.findViewById(R.id.mn_confirmar);
            cancelButton = rootLayout.findViewById(R.id.mn_cancelar);
            // Each lambda steps one field of this form by one; the Runnables themselves neither
            // clamp the value nor refresh the labels.
            bindButtons(increaseButton1, decreaseButton1, () -> quantity1++, () -> quantity1--);
            bindButtons(increaseButton2, decreaseButton2, () -> quantity2++, () -> quantity2--);
            bindButtons(increaseButton3, decreaseButton3, () -> quantity3++, () -> quantity3--);
            bindButtons(increaseButton4, decreaseButton4, () -> quantity4++, () -> quantity4--);
            bindButtons(increaseButton5, decreaseButton5, () -> quantity5++, () -> quantity5--);
            bindButtons(increaseButton6, decreaseButton6, () -> quantity6++, () -> quantity6--);
            bindButtons(increaseButton7, decreaseButton7, () -> quantity7++, () -> quantity7--);
            bindButtons(increaseButton8, decreaseButton8, () -> quantity8++, () -> quantity8--);
            bindButtons(increaseButton9, decreaseButton9, () -> quantity9++, () -> quantity9--);
            bindButtons(increaseButton10, decreaseButton10, () -> quantity10++, () -> quantity10--);
            bindButtons(increaseButton11, decreaseButton11, () -> quantity11++, () -> quantity11--);
            bindButtons(increaseButton12, decreaseButton12, () -> quantity12++, () -> quantity12--);
            confirmButton.setOnClickListener(v -> {
                // The counters are read at the moment of the tap and sent before hide runs.
                enviarComprasMercadoNegro(quantity1, quantity2, quantity3, quantity4, quantity5, quantity6, quantity7, quantity8, quantity9, quantity10, quantity11, quantity12);
                hide();
            });
            cancelButton.setOnClickListener(v -> hide());
        }
        // The chained assignment zeroes all twelve counters, so every opening starts a fresh order
        // even though the views are reused.
        quantity1 = quantity2 = quantity3 = quantity4 = quantity5 = quantity6 = quantity7 = quantity8 = quantity9 = quantity10 = quantity11 = quantity12 = 0;
        refreshTotals();
        rootLayout.setVisibility(View.VISIBLE);
        initialized = true;
    }

    public final void hide() {
        // Hiding keeps the views and listeners, so the next show only resets the counters and
        // labels.
        rootLayout.setVisibility(View.GONE);
        initialized = false;
        activity.togglePlayer(0);
    }
}
