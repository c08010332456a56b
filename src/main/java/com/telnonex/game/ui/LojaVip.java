/*
 * Builds the VIP shop screen once in the constructor and toggles it with show and hide. The
 * inflated layout supplies the main container, the balance text and eight icons, each wired to a
 * SkinSelectListener with code 0 and item ids 0 to 7. A code-built overlay adds a dialog with a
 * header, a close button and two cards for items 6 and 8, wired with code 1. The container starts
 * faded out and the overlay starts gone. show resets the icons, writes the balance, hides the
 * overlay and fades the container in; hide reverses this.
 */
package com.telnonex.game.ui;

import Teste.DispatchTask;
import Teste.IntFormatter;
import Teste.LerpUtil;
import Teste.PreviewRemoveListener;
import Teste.SkinSelectListener;
import Teste.StringDecoder;
import Teste.ViewUtils;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

public class LojaVip {
    /**
     * Set only by show and hide.
     */
    public boolean visible;
    public final FrameLayout overlayLayout;
    public final ConstraintLayout mainContainer;
    public final ConstraintLayout rootLayout;
    public final NvEventQueueActivity activity;
    public final View balanceView;
    public final TextView balanceValueText;
    public final float density;
    public int idx = -1;
    public LojaVip(NvEventQueueActivity plr) {
        activity = plr;
        visible = false;
        rootLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.loja_vip, null);
        LerpUtil.addContentView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity, rootLayout);
        mainContainer = (ConstraintLayout) rootLayout.findViewById(R.id.loja_vip_principal);
        balanceView = rootLayout.findViewById(R.id.ljvip_saldo);
        balanceValueText = (TextView) rootLayout.findViewById(R.id.ljvip_saldo_valor);
        // Item ids 0 to 7 follow the order of these icons, with the close icon as 0; setupIcon
        // skips any id the layout lacks.
        setupIcon(R.id.icone_fechar, 0);
        setupIcon(R.id.icone_organizacoes, 1);
        setupIcon(R.id.icone_casas, 2);
        setupIcon(R.id.icone_carros, 3);
        setupIcon(R.id.icone_navios, 4);
        setupIcon(R.id.icone_estufas, 5);
        setupIcon(R.id.icone_acessorios, 6);
        setupIcon(R.id.icone_passe, 7);
        // Being clickable and focusable, the container consumes touches on its empty areas so they
        // do not fall through to views behind it.
        mainContainer.setClickable(true);
        mainContainer.setFocusable(true);
        // density must be set before the first dp call below. Read later, dp would see the field's
        // default 0 and return 0 for every size.
        density = activity.getResources().getDisplayMetrics().density;
        Typeface fontBlack = ResourcesCompat.getFont(activity, R.font.din_pro_black);
        Typeface fontMedium = ResourcesCompat.getFont(activity, R.font.montserrat_medium);
        overlayLayout = new FrameLayout(activity);
        overlayLayout.setBackgroundColor(-435747822);
        // Clickable, so taps on the dimmed area around the dialog are consumed instead of reaching
        // the shop beneath.
        overlayLayout.setClickable(true);
        // Starts gone; only setOverlayVisible shows it.
        overlayLayout.setVisibility(View.GONE);
        LinearLayout dialogLayout = new LinearLayout(activity);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        // Paddings, radii and strokes go through dp so the dialog keeps its proportions at any
        // density.
        dialogLayout.setPadding(dp(22.0f), dp(18.0f), dp(22.0f), dp(22.0f));
        GradientDrawable dialogBg = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-14018984, -15594966});
        dialogBg.setCornerRadius(dp(26.0f));
        dialogBg.setStroke(dp(1.5f), 1719424488);
        dialogLayout.setBackground(dialogBg);
        dialogLayout.setElevation(dp(12.0f));
        LinearLayout headerRow = new LinearLayout(activity);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout titleColumn = new LinearLayout(activity);
        titleColumn.setOrientation(LinearLayout.VERTICAL);
        TextView titleLabel = createText(StringDecoder.decode("", ""), 10, fontBlack, -289585);
        titleLabel.setLetterSpacing(0.25f);
        titleColumn.addView(titleLabel);
        titleColumn.addView(createText(StringDecoder.decode("", ""), 24, fontBlack, -1));
        titleColumn.addView(createText(StringDecoder.decode("", ""), 12, fontMedium, -4609818));
        // Width 0 with weight 1 makes the title column take all the space left in the row, pushing
        // the 38 dp close button to the right end.
        headerRow.addView(titleColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView closeBtn = createText(StringDecoder.decode("", ""), 16, fontBlack, -1);
        closeBtn.setGravity(Gravity.CENTER);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.OVAL);
        closeBg.setColor(654311423);
        closeBg.setStroke(dp(1.0f), 872415231);
        closeBtn.setBackground(closeBg);
        closeBtn.setOnClickListener(new PreviewRemoveListener(3, this, closeBtn));
        headerRow.addView(closeBtn, new LinearLayout.LayoutParams(dp(38.0f), dp(38.0f)));
        dialogLayout.addView(headerRow);
        LinearLayout cardRow = new LinearLayout(activity);
        cardRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dp(16.0f);
        cardRow.addView(createVipCard(6, StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.drawable.ljvip_ic_acessorios, R.drawable.ljvip_fundo_acessorios, 0.45f, new int[]{-41054, -8704009}, fontBlack, fontMedium), new LinearLayout.LayoutParams(dp(250.0f), dp(168.0f)));
        // A 16 dp wide, 1 px tall empty view spaces the two 250 by 168 dp cards.
        cardRow.addView(new View(activity), new LinearLayout.LayoutParams(dp(16.0f), 1));
        cardRow.addView(createVipCard(8, StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.drawable.ljvip_ic_skins, R.drawable.ljvip_fundo_skins, 0.55f, new int[]{-8704009, -14771201}, fontBlack, fontMedium), new LinearLayout.LayoutParams(dp(250.0f), dp(168.0f)));
        dialogLayout.addView(cardRow, layoutParams);
        // WRAP_CONTENT with CENTER gravity keeps the dialog sized to its cards and centred on the
        // full-screen overlay.
        overlayLayout.addView(dialogLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rootLayout.addView(overlayLayout, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        ViewUtils.fadeOut(mainContainer, false);
    }

    /**
     * Presses a view down to 86% scale and 75% alpha over 90 ms. Any running animation is
     * cancelled first, so repeated taps start from the current state. When the animation ends, the
     * view and action are handed to DispatchTask with code 19.
     */
    public static void animatePress(final View view, final Runnable action) {
        view.animate().cancel();
        view.animate().scaleX(0.86f).scaleY(0.86f).alpha(0.75f).setDuration(90L).withEndAction(new DispatchTask(19, view, action)).start();
    }

    /**
     * Builds one card as layered FrameLayout children: a background picture at the top right, an
     * icon in an oval at the top left, the title and description at the bottom left, and a
     * button-styled label below them. The whole card is one click target, wired with
     * SkinSelectListener code 1 and the given itemId.
     */
    public final FrameLayout createVipCard(int itemId, String title, String description, int iconRes, int backgroundRes, float backgroundAlpha, int[] gradientColors, Typeface titleFont, Typeface textFont) {
        FrameLayout frameLayout = new FrameLayout(activity);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors);
        gradientDrawable.setCornerRadius(dp(22.0f));
        gradientDrawable.setStroke(dp(1.0f), 1090519039);
        frameLayout.setBackground(gradientDrawable);
        // Clipping to the outline of the rounded gradient keeps the background picture inside the
        // rounded corners; the picture is pushed 6 dp past the right edge.
        frameLayout.setClipToOutline(true);
        frameLayout.setElevation(dp(6.0f));
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(backgroundRes);
        imageView.setScaleType(ImageView.ScaleType.FIT_END);
        imageView.setAlpha(backgroundAlpha);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp(190.0f), dp(120.0f), Gravity.END | Gravity.TOP);
        layoutParams.topMargin = dp(8.0f);
        layoutParams.rightMargin = dp(-6.0f);
        frameLayout.addView(imageView, layoutParams);
        ImageView imageView2 = new ImageView(activity);
        imageView2.setImageResource(iconRes);
        imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView2.setPadding(dp(9.0f), dp(9.0f), dp(9.0f), dp(9.0f));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(GradientDrawable.OVAL);
        gradientDrawable2.setColor(872415231);
        gradientDrawable2.setStroke(dp(1.0f), 1509949439);
        imageView2.setBackground(gradientDrawable2);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dp(58.0f), dp(58.0f), Gravity.START | Gravity.TOP);
        layoutParams2.leftMargin = dp(14.0f);
        layoutParams2.topMargin = dp(14.0f);
        frameLayout.addView(imageView2, layoutParams2);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView titleText = createText(title, 18, titleFont, -1);
        titleText.setShadowLayer(dp(4.0f), 0.0f, dp(1.0f), 1711276032);
        linearLayout.addView(titleText);
        TextView descriptionText = createText(description, 11, textFont, -419430401);
        descriptionText.setPadding(0, dp(3.0f), 0, 0);
        linearLayout.addView(descriptionText);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
        layoutParams3.leftMargin = dp(16.0f);
        // The text block sits 50 dp above the bottom, clearing the 32 dp button placed 12 dp above
        // the bottom with 6 dp to spare.
        layoutParams3.bottomMargin = dp(50.0f);
        frameLayout.addView(linearLayout, layoutParams3);
        // The label has no listener of its own, so taps on it reach the card's listener.
        TextView textViewButton = createText(StringDecoder.decode("", ""), 12, titleFont, -14018984);
        textViewButton.setGravity(Gravity.CENTER);
        textViewButton.setLetterSpacing(0.08f);
        textViewButton.setPadding(dp(16.0f), 0, dp(16.0f), 0);
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setColor(-289585);
        gradientDrawable3.setCornerRadius(dp(16.0f));
        textViewButton.setBackground(gradientDrawable3);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(32.0f), Gravity.START | Gravity.BOTTOM);
        layoutParams4.leftMargin = dp(16.0f);
        layoutParams4.bottomMargin = dp(12.0f);
        frameLayout.addView(textViewButton, layoutParams4);
        frameLayout.setOnClickListener(new SkinSelectListener(this, frameLayout, itemId, 1));
        return frameLayout;
    }

    public native void sendLojaVipClick(int i);

    /**
     * Skips ids the inflated layout does not contain, so a layout without one of the icons still
     * builds.
     */
    public final void setupIcon(int viewId, final int itemId) {
        final View icon = rootLayout.findViewById(viewId);
        if (icon == null) {
            return;
        }
        icon.setClickable(true);
        icon.setOnClickListener(new SkinSelectListener(this, icon, itemId, 0));
    }

    /**
     * Rounds to the nearest pixel; for example, 1.5 dp at density 2.75 is 4.125 and becomes 4 px.
     */
    public final int dp(float value) {
        return Math.round(value * density);
    }

    public final void setOverlayVisible(final boolean show) {
        if (overlayLayout == null) {
            return;
        }
        // Any running fade is cancelled first so it cannot overwrite the new state. Showing fades
        // alpha from 0 to 1 over 160 ms; hiding is immediate.
        overlayLayout.animate().cancel();
        if (show) {
            overlayLayout.setAlpha(0.0f);
            overlayLayout.setVisibility(View.VISIBLE);
            overlayLayout.animate().alpha(1.0f).setDuration(160L).start();
        } else {
            overlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restores full scale and alpha on the same eight icons that setupIcon wired. Running
     * animations are cancelled first so none can leave an icon shrunk or dimmed after the reset;
     * ids missing from the layout are skipped.
     */
    public final void resetIcons() {
        int[] iconIds = {R.id.icone_fechar, R.id.icone_organizacoes, R.id.icone_casas, R.id.icone_carros, R.id.icone_navios, R.id.icone_estufas, R.id.icone_acessorios, R.id.icone_passe};
        for (int i = 0; i < 8; i++) {
            View icon = rootLayout.findViewById(iconIds[i]);
            if (icon != null) {
                icon.animate().cancel();
                icon.setScaleX(1.0f);
                icon.setScaleY(1.0f);
                icon.setAlpha(1.0f);
            }
        }
    }

    /**
     * setTextSize treats sizeSp as scaled pixels, and a null typeface leaves the default font.
     * Dropping the font padding keeps the text boxes tight, so the dp margins above place the text
     * exactly.
     */
    public final TextView createText(String text, int sizeSp, Typeface typeface, int color) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        textView.setIncludeFontPadding(false);
        return textView;
    }

    /** The engine opens the VIP shop with the player's balance. */
    public final void show(String balance) {
        // Icons are reset before the container fades in, so none shows a leftover pressed state.
        resetIcons();
        balanceValueText.setText(balance);
        // The overlay is closed on every show, so the shop always opens on the main panel.
        setOverlayVisible(false);
        ViewUtils.fadeIn(mainContainer, true);
        visible = true;
    }

    /** The engine closes the VIP shop (its close icon only tells the engine). */
    public final void hide() {
        setOverlayVisible(false);
        ViewUtils.fadeOut(mainContainer, true);
        visible = false;
    }
}
