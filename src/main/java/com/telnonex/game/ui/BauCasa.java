package com.telnonex.game.ui;

import Teste.IntFormatter;
import Teste.LerpUtil;
import Teste.StringDecoder;
import Teste.ViewUtils;
import Teste.BauSlotClickListener;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

/**
 * BauCasa — controla a UI do baú da casa com 30 slots.
 *
 * Monta a grade 6x5 de slots e liga os botões (1=pegar, 2=descartar, 3=fechar);
 * os cliques são tratados por {@link BauSlotClickListener}. A ponte com o código
 * nativo é feita por {@link #sendBauClickSlot(int)} e {@link #sendBauClickButton(int)}.
 *
 * Layout: {@code layout/bau_casa.xml}.
 */
public class BauCasa {
    private static final int SLOT_COUNT   = 30;
    private static final int COLUMNS      = 5;
    private static final int SLOT_DP      = 52;   // tamanho do quadrado do slot
    private static final int SLOT_MARGIN_DP = 3;
    private static final int SLOT_PADDING_DP = 7;
    private static final int BADGE_PADDING_H_DP = 4;
    private static final int BADGE_PADDING_V_DP = 1;
    private static final int BADGE_MARGIN_DP = 2;
    private static final int BADGE_TEXT_SP = 9;

    public final NvEventQueueActivity activity;
    public final ConstraintLayout rootView;     // root do layout bau_casa.xml
    public final ConstraintLayout slotContainer; // container R.id.bau_casa

    // Views dos slots e o slot atualmente selecionado (-1 = nenhum).
    public final FrameLayout[] slotViews = new FrameLayout[SLOT_COUNT];
    public int selectedSlot = -1;
    public boolean isOpen;

    @SuppressLint({"InflateParams", "WrongViewCast"})
    public BauCasa(NvEventQueueActivity act) {
        this.activity = act;
        this.isOpen = false;

        // Infla a view do baú e a anexa à activity.
        LayoutInflater inflater = activity.getLayoutInflater();
        rootView = (ConstraintLayout) inflater.inflate(R.layout.bau_casa, null);
        LerpUtil.addContentView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, this.activity, rootView);

        slotContainer = rootView.findViewById(R.id.bau_casa);

        LinearLayout grid = rootView.findViewById(R.id.bau_grid);

        final int slotPx = dpToPx(SLOT_DP);
        final int marginPx = dpToPx(SLOT_MARGIN_DP);
        final int padPx = dpToPx(SLOT_PADDING_DP);
        final int badgePadH = dpToPx(BADGE_PADDING_H_DP);
        final int badgePadV = dpToPx(BADGE_PADDING_V_DP);
        final int badgeMargin = dpToPx(BADGE_MARGIN_DP);

        LinearLayout row = null;
        for (int i = 0; i < SLOT_COUNT; i++) {
            if ((i % COLUMNS) == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Célula do slot: fundo, ícone e badge escondido.
            FrameLayout slot = new FrameLayout(activity);
            LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(slotPx, slotPx);
            pl.setMargins(marginPx, marginPx, marginPx, marginPx);
            slot.setLayoutParams(pl);
            slot.setBackgroundResource(R.drawable.bau_slot);

            // Ícone do item.
            ImageView icon = new ImageView(activity);
            FrameLayout.LayoutParams il = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            icon.setLayoutParams(il);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setPadding(padPx, padPx, padPx, padPx);
            slot.addView(icon);

            // Badge da quantidade: escondido na criação, no canto inferior direito
            // do slot com uma margem pequena.
            FrameLayout badge = new FrameLayout(activity);
            FrameLayout.LayoutParams bl = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bl.gravity = Gravity.END | Gravity.BOTTOM;
            bl.setMargins(0, 0, badgeMargin, badgeMargin);
            badge.setLayoutParams(bl);
            badge.setBackgroundResource(R.drawable.bau_badge);
            badge.setPadding(badgePadH, badgePadV, badgePadH, badgePadV);
            badge.setVisibility(View.GONE);

            TextView badgeText = new TextView(activity);
            badgeText.setTextColor(0xFFFFFFFF);
            badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, BADGE_TEXT_SP);
            badgeText.setIncludeFontPadding(false);
            badge.addView(badgeText);

            slot.addView(badge);

            slot.setOnClickListener(new BauSlotClickListener(this, i, 1));

            slotViews[i] = slot;
            row.addView(slot);
        }

        // Botões: pegar=1, descartar=2, fechar=3.
        View btnPegar = rootView.findViewById(R.id.bau_pegar);
        if (btnPegar != null) btnPegar.setOnClickListener(new BauSlotClickListener(this, 1, 0));
        View btnDescartar = rootView.findViewById(R.id.bau_descartar);
        if (btnDescartar != null) btnDescartar.setOnClickListener(new BauSlotClickListener(this, 2, 0));
        View btnFechar = rootView.findViewById(R.id.bau_fechar);
        if (btnFechar != null) btnFechar.setOnClickListener(new BauSlotClickListener(this, 3, 0));

        slotContainer.setClickable(true);
        slotContainer.setFocusable(true);
        ViewUtils.fadeOut(slotContainer, false);
    }

    public final void clearSelection() {
        if (selectedSlot >= 0 && selectedSlot < SLOT_COUNT && slotViews[selectedSlot] != null) {
            slotViews[selectedSlot].setBackgroundResource(R.drawable.bau_slot);
        }
        selectedSlot = -1;
    }

    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }

    // =========================================================
    // JNI
    // =========================================================

    /** Clique em um slot (0-based). */
    public native void sendBauClickSlot(int slotIndex);

    /** Clique em um botão: 1=pegar, 2=descartar, 3=fechar. */
    public native void sendBauClickButton(int buttonId);



    /** The engine fills a slot: the item's picture, found by item id as Tumulo finds it, and its amount (the badge hides at 0). */
    public final void setSlot(int slot, int itemId, int amount) {
        FrameLayout view = slotViews[slot];
        ((ImageView) view.getChildAt(0)).setImageResource(activity.getResources().getIdentifier(
                StringDecoder.decode("", "") + itemId, StringDecoder.decode("", ""), activity.getPackageName()));
        FrameLayout badge = (FrameLayout) view.getChildAt(1);
        ((TextView) badge.getChildAt(0)).setText(String.valueOf(amount));
        badge.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
    }

    /** The engine opens the house chest. */
    public final void show() {
        clearSelection();
        ViewUtils.fadeIn(slotContainer, true);
        isOpen = true;
    }

    /** The engine closes the house chest (after its close button, sendBauClickButton(3)). */
    public final void hide() {
        clearSelection();
        ViewUtils.fadeOut(slotContainer, true);
        isOpen = false;
    }
}
