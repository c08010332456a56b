/*
 * A four-item purchase panel. show() inflates the layout on the first call and links each + and −
 * button, through button(), to change() with the item index and step. Every opening resets all
 * counts to zero. change() moves one count and never lets it go below zero, and updateTotals()
 * writes the four counts and their sum to the screen. The buy button sends the four counts to the
 * native enviarcompraeletro and then hides the panel; the static sVisible flag keeps hide() from
 * running twice.
 */
package com.telnonex.game.ui;

import Teste.ViewUtils;
import android.view.ViewGroup;
import com.telnonex.game.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class EletronicosActivity {
    public NvEventQueueActivity activity;

    public ConstraintLayout rootLayout;
    public ConstraintLayout panelLayout;
    public TextView totalText;
    public TextView text1, text2, text3, text4;
    public ImageView icon;
    public View plusButton1, plusButton2, plusButton3, plusButton4;
    public View minusButton1, minusButton2, minusButton3, minusButton4, buyButton;

    public static boolean sVisible;

    public int count1 = 0;
    public int count2 = 0;
    public int count3 = 0;
    public int count4 = 0;

    /**
     * Writes each count and then their sum: counts 2, 0, 1, 3 show a total of 6.
     */
    public final void updateTotals() {
        text1.setText(String.valueOf(count1));
        text2.setText(String.valueOf(count2));
        text3.setText(String.valueOf(count3));
        text4.setText(String.valueOf(count4));
        int total = count1 + count2 + count3 + count4;
        totalText.setText(String.valueOf(total));
    }

    public native void enviarcompraeletro(int item1, int item2, int item3, int item4);

    /** The engine opens the electronics store: four items, each with + and - and a count, and a buy button. */
    public final void show(NvEventQueueActivity activity) {
        this.activity = activity;
        // Views and listeners are made once. Later openings reuse them and only reset the counts.
        if (rootLayout == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.eletronicos, null);
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootLayout = view.findViewById(R.id.eletronicos);
            panelLayout = view.findViewById(R.id.eletro_painel);
            icon = view.findViewById(R.id.eletro_icone);
            text1 = view.findViewById(R.id.eletro_qtd_1);
            text2 = view.findViewById(R.id.eletro_qtd_2);
            text3 = view.findViewById(R.id.eletro_qtd_3);
            text4 = view.findViewById(R.id.eletro_qtd_4);
            totalText = view.findViewById(R.id.eletro_total);
            plusButton1 = button(view, R.id.eletro_mais_1, 0, 1);
            plusButton2 = button(view, R.id.eletro_mais_2, 1, 1);
            plusButton3 = button(view, R.id.eletro_mais_3, 2, 1);
            plusButton4 = button(view, R.id.eletro_mais_4, 3, 1);
            minusButton1 = button(view, R.id.eletro_menos_1, 0, -1);
            minusButton2 = button(view, R.id.eletro_menos_2, 1, -1);
            minusButton3 = button(view, R.id.eletro_menos_3, 2, -1);
            minusButton4 = button(view, R.id.eletro_menos_4, 3, -1);
            buyButton = view.findViewById(R.id.eletro_comprar);
            buyButton.setOnClickListener(v -> {
                // The counts are sent before hiding. hide() does not clear them; the next show()
                // does.
                enviarcompraeletro(count1, count2, count3, count4);
                hide();
            });
        }
        count1 = count2 = count3 = count4 = 0;
        updateTotals();
        sVisible = true;
        ViewUtils.fadeIn(panelLayout, true);
        activity.togglePlayer(1);
    }

    /**
     * The listener keeps the item index (0 to 3) and the step (+1 or −1) that it passes to
     * change().
     */
    private View button(View view, int id, int item, int step) {
        View button = view.findViewById(id);
        button.setOnClickListener(v -> change(item, step));
        return button;
    }

    /** One more (+1) or one less (-1) of an item; a count does not go below 0. */
    public final void change(int item, int step) {
        // The counts are copied into an array so the index can pick one, then written back. The
        // item must be 0 to 3, or the array access throws.
        int[] counts = {count1, count2, count3, count4};
        // A step that would go below zero is ignored: a count of 0 with step −1 stays 0, and
        // nothing is redrawn.
        if (counts[item] + step < 0) return;
        counts[item] += step;
        count1 = counts[0]; count2 = counts[1]; count3 = counts[2]; count4 = counts[3];
        updateTotals();
    }

    public final void hide() {
        // Returns at once unless the panel is showing, so two calls never toggle the player or
        // fade twice.
        if (!sVisible) return;
        activity.togglePlayer(0);
        ViewUtils.fadeOut(panelLayout, true);
        sVisible = false;
    }
}
