/*
 * Shows the convenience store panel, where each of four items has a count changed by plus and
 * minus buttons. Pressing buy sends the four counts to native code. The panel is inflated on the
 * first show and reused, and every show resets all counts to 0 and redraws them. change is the
 * single path for count edits, and updateTotals redraws the four counts and their sum after each
 * one.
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

public class ConvenienciaActivity {
    public NvEventQueueActivity activity;
    public ConstraintLayout overlay, panel;
    public static boolean active = false;
    public ImageView image;
    public View plusButtonA, plusButtonB, plusButtonC, plusButtonD, minusButtonA, minusButtonB, minusButtonC, minusButtonD, buyButton;
    public TextView countTextA, countTextB, countTextC, countTextD, totalText;
    /**
     * Counts for items 0 to 3; change keeps each at 0 or more.
     */
    public int countA = 0, countB = 0, countC = 0, countD = 0;

    /**
     * Redraws each count and the sum of all four; for example, counts 1, 0, 2, 0 show a total of
     * 3.
     */
    public final void updateTotals() {
        countTextA.setText(String.valueOf(countA));
        countTextB.setText(String.valueOf(countB));
        countTextC.setText(String.valueOf(countC));
        countTextD.setText(String.valueOf(countD));
        int total = countA + countB + countC + countD;
        totalText.setText(String.valueOf(total));
    }

    public native void enviarcompragm(int itemA, int itemB, int itemC, int itemD);

    /** The engine opens the convenience store: four items, each with + and - and a count, and a buy button. */
    public final void show(NvEventQueueActivity activity) {
        this.activity = activity;
        if (overlay == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.conveniencia, null);
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlay = view.findViewById(R.id.conveniencia);
            panel = view.findViewById(R.id.conv_painel);
            image = view.findViewById(R.id.conv_imagem);
            countTextA = view.findViewById(R.id.conv_qtd_a);
            countTextB = view.findViewById(R.id.conv_qtd_b);
            countTextC = view.findViewById(R.id.conv_qtd_c);
            countTextD = view.findViewById(R.id.conv_qtd_d);
            totalText = view.findViewById(R.id.conv_total);
            plusButtonA = button(view, R.id.conv_mais_a, 0, 1);
            plusButtonB = button(view, R.id.conv_mais_b, 1, 1);
            plusButtonC = button(view, R.id.conv_mais_c, 2, 1);
            plusButtonD = button(view, R.id.conv_mais_d, 3, 1);
            minusButtonA = button(view, R.id.conv_menos_a, 0, -1);
            minusButtonB = button(view, R.id.conv_menos_b, 1, -1);
            minusButtonC = button(view, R.id.conv_menos_c, 2, -1);
            minusButtonD = button(view, R.id.conv_menos_d, 3, -1);
            buyButton = view.findViewById(R.id.conv_comprar);
            // Buying sends the current counts, even when all are 0, then closes the panel.
            buyButton.setOnClickListener(v -> {
                enviarcompragm(countA, countB, countC, countD);
                hide();
            });
        }
        // Counts reset on every show, so a reopened store starts empty even though its views are
        // reused.
        countA = countB = countC = countD = 0;
        updateTotals();
        active = true;
        ViewUtils.fadeIn(panel, true);
        activity.togglePlayer(1);
    }

    /**
     * Binds one button to change with a fixed item index and step; the minus buttons pass -1.
     */
    private View button(View view, int id, int item, int step) {
        View button = view.findViewById(id);
        button.setOnClickListener(v -> change(item, step));
        return button;
    }

    /** One more (+1) or one less (-1) of an item; a count does not go below 0. */
    public final void change(int item, int step) {
        // Copies the four fields into an array so item can index them, then writes all four back.
        // An item outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        int[] counts = {countA, countB, countC, countD};
        // Minus on an item at 0 would give -1, so nothing changes; plus on an item at 2 makes it 3
        // and redraws the total.
        if (counts[item] + step < 0) return;
        counts[item] += step;
        countA = counts[0]; countB = counts[1]; countC = counts[2]; countD = counts[3];
        updateTotals();
    }

    /**
     * Acts only while the panel is shown; it fades out but stays attached for the next show.
     */
    public final void hide() {
        if (!active) return;
        activity.togglePlayer(0);
        ViewUtils.fadeOut(panel, true);
        active = false;
    }
}
