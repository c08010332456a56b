/*
 * Runs a license-office screen inside the game activity. The constructor finds the views by id
 * and, only when both the screen and its trigger view exist, wires clicks and sets ready; show,
 * hide, selectTab and the two setters return early otherwise. show resets the license fields to
 * placeholders, opens tab 0 and sends aeAcao code 20. selectTab redraws the tab pills and, for
 * tabs 1 and 2, puts a placeholder in the list and sends code 21 or 22. setLicenca and setItens
 * post their data to the UI thread, where the create helpers build the list cards.
 */
package Teste;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnonex.game.R;
import com.telnonex.game.ui.AutoescolaProva;
import com.nvidia.devtech.NvEventQueueActivity;

import java.text.NumberFormat;
import java.util.Locale;

public final class DetranScreen {
    /**
     * Highlight color: text of the selected tab, and the status text and stamp tint of a held
     * category.
     */
    private static final int EXPANDED_COLOR = -16028081;
    private static final float FOOTER_SPACING = 1.15f;
    private static final float FOOTER_TEXT_SIZE_SP = 3.6f;
    private static final float LIST_SPACING_DP = 3.0f;
    /**
     * Muted color for a category not held, and for body and value text.
     */
    private static final int NOTE_BODY_COLOR = -8550527;
    private static final float NOTE_TITLE_TEXT_SIZE_SP = 5.9f;
    private static final float PILL_RADIUS_DP = 4.7f;
    /**
     * True from show until hide; it blocks a second show, and setItens drops data while it is
     * false.
     */
    public boolean expanded;
    public Typeface boldFont;
    public Typeface semiboldFont;
    public Typeface mediumFont;
    public final NvEventQueueActivity activity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Groups digits for formatNumber using a locale whose language and country come from
     * StringDecoder.
     */
    public final NumberFormat integerFormat = NumberFormat.getIntegerInstance(new Locale(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")));
    public final View screen;
    /**
     * Indexed by category 0 to 2, matching the ids ending in _a, _b and _c; setLicenca updates
     * each slot by the same index.
     */
    public final TextView[] stampLabels = new TextView[3];
    public final TextView[] statusLabels = new TextView[3];
    /**
     * The index equals the tab number given to selectTab and to each tab's click listener.
     */
    public final TextView[] tabLabels = new TextView[3];
    public ScrollView scrollView;
    /**
     * Set only at the end of a constructor that found both the screen and the detran view.
     */
    public boolean ready;
    public View appsView;
    public View backButton;
    public TextView categoryView;
    public LinearLayout listLayout;
    public View logoView;
    public View panel;


    /**
     * Last tab passed to selectTab; setItens compares against it to drop replies for a tab no
     * longer shown.
     */
    public int selectedTab = 0;
    public View webView;
    public TextView nameView;
    public TextView registrationView;
    public TextView issueDateView;
    public TextView footerView;

    public DetranScreen(NvEventQueueActivity nvEventQueueActivity) {
        this.activity = nvEventQueueActivity;
        this.screen = nvEventQueueActivity.findViewById(R.id.tela_detran);
        View detranView = nvEventQueueActivity.findViewById(R.id.detran);
        // If either view is missing, every view field stays null and ready stays false, so the
        // screen stays inert.
        if (this.screen != null && detranView != null) {
            this.appsView = nvEventQueueActivity.findViewById(R.id.Aplicativos);
            this.logoView = nvEventQueueActivity.findViewById(R.id.imageView8);
            this.backButton = nvEventQueueActivity.findViewById(R.id.bntvoltar);
            this.webView = nvEventQueueActivity.findViewById(R.id.webview);
            this.nameView = nvEventQueueActivity.findViewById(R.id.detran_nome);
            this.registrationView = nvEventQueueActivity.findViewById(R.id.detran_registro);
            this.categoryView = nvEventQueueActivity.findViewById(R.id.detran_categoria);
            this.issueDateView = nvEventQueueActivity.findViewById(R.id.detran_emissao);
            this.footerView = nvEventQueueActivity.findViewById(R.id.detran_rodape);
            this.stampLabels[0] = nvEventQueueActivity.findViewById(R.id.detran_selo_a);
            this.stampLabels[1] = nvEventQueueActivity.findViewById(R.id.detran_selo_b);
            this.stampLabels[2] = nvEventQueueActivity.findViewById(R.id.detran_selo_c);
            this.statusLabels[0] = nvEventQueueActivity.findViewById(R.id.detran_status_a);
            this.statusLabels[1] = nvEventQueueActivity.findViewById(R.id.detran_status_b);
            this.statusLabels[2] = nvEventQueueActivity.findViewById(R.id.detran_status_c);
            this.tabLabels[0] = nvEventQueueActivity.findViewById(R.id.detran_aba_cnh);
            this.tabLabels[1] = nvEventQueueActivity.findViewById(R.id.detran_aba_multas);
            this.tabLabels[2] = nvEventQueueActivity.findViewById(R.id.detran_aba_veiculos);
            this.panel = nvEventQueueActivity.findViewById(R.id.detran_painel);
            this.scrollView = nvEventQueueActivity.findViewById(R.id.detran_rolar);
            this.listLayout = nvEventQueueActivity.findViewById(R.id.detran_lista);
            for (int i = 0; i < this.tabLabels.length; i++) {
                TextView textView = this.tabLabels[i];
                if (textView != null) {
                    // Each tab's listener is built with its own index i, the same number selectTab
                    // treats as the tab.
                    textView.setOnClickListener(new ChipClickListener(this, i, 0));
                }
            }

            // Fonts fall back to the default typeface when missing or failing to load.
            try {
                Typeface font = androidx.core.content.res.ResourcesCompat.getFont(activity, R.font.montserrat_bold);
                this.boldFont = (font == null) ? Typeface.DEFAULT : font;
            } catch (RuntimeException e) {
                this.boldFont = Typeface.DEFAULT;
            }
            try {
                Typeface semibold = androidx.core.content.res.ResourcesCompat.getFont(activity, R.font.montsserat_semibold);
                this.semiboldFont = (semibold == null) ? Typeface.DEFAULT : semibold;
            } catch (RuntimeException e) {
                this.semiboldFont = Typeface.DEFAULT;
            }
            try {
                Typeface medium = androidx.core.content.res.ResourcesCompat.getFont(activity, R.font.montserrat_medium);
                this.mediumFont = (medium == null) ? Typeface.DEFAULT : medium;
            } catch (RuntimeException e) {
                this.mediumFont = Typeface.DEFAULT;
            }

            // Both the detran view and, when present, the detrantext item open the screen through
            // show.
            detranView.setOnClickListener(new ClickHandler((Runnable) this::show, 1));
            final View menuItem = nvEventQueueActivity.findViewById(R.id.detrantext);
            if (menuItem != null) {
                menuItem.setOnClickListener(new ClickHandler((Runnable) this::show, 1));
            }
            // Set last, after all lookups and listeners, so the guards elsewhere only pass once
            // wiring is complete.
            this.ready = true;
        }
    }

    /**
     * Null check here because findViewById returns null for any id absent from the layout.
     */
    public static void setTextIfPresent(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Trims before parsing; null, non-numeric or out-of-int-range text all throw a
     * RuntimeException and yield 0, e.g. " 42 " gives 42 and "3000000000" gives 0.
     */
    public static int parseIntSafe(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException unused) {
            return 0;
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view gives up its layout space.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Zero width with weight 1 makes the child fill the width left in a horizontal row, pushing
     * later children to the end.
     */
    public static LinearLayout.LayoutParams createWeightedParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
    }

    public final void show() {
        // Ignored while already open, so a second tap does not wipe data that setLicenca has
        // filled in.
        if (!this.ready || this.expanded) {
            return;
        }
        this.expanded = true;
        View view = this.logoView;
        if (view != null) {
            // The logo goes INVISIBLE and keeps its space, while the apps view and web view are
            // removed from the layout.
            view.setVisibility(View.INVISIBLE);
        }
        setVisible(this.appsView, false);
        setVisible(this.webView, false);
        setVisible(this.backButton, true);
        // Clears the license fields so values from an earlier opening are not shown before fresh
        // data arrives.
        setTextIfPresent(this.nameView, StringDecoder.decode("", ""));
        setTextIfPresent(this.registrationView, "");
        setTextIfPresent(this.categoryView, "");
        setTextIfPresent(this.issueDateView, "");
        // Resets all three categories to the not-held look, the same color pair setLicenca applies
        // to a missing status.
        for (int i = 0; i < 3; i++) {
            TextView textView = this.statusLabels[i];
            if (textView != null) {
                textView.setText(StringDecoder.decode("", ""));
                this.statusLabels[i].setTextColor(NOTE_BODY_COLOR);
            }
            View view2 = this.stampLabels[i];
            if (view2 != null) {
                view2.setBackgroundTintList(ColorStateList.valueOf(-3551285));
            }
        }
        this.screen.setVisibility(View.VISIBLE);
        // Tab 0 hides the panel and highlights the first tab pill.
        selectTab(0);
        // Sent after the reset, so a reply through setLicenca lands on the placeholders instead of
        // being cleared by them.
        AutoescolaProva.aeAcao(20, 0);
    }

    public final void hide() {
        // Only acts once show has opened the screen; it restores the logo, apps view and back
        // button and leaves the list as it was.
        if (!this.ready || !this.expanded) {
            return;
        }
        this.expanded = false;
        this.screen.setVisibility(View.GONE);
        View view = this.logoView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        setVisible(this.appsView, true);
        setVisible(this.backButton, false);
    }



    /**
     * Bold centered text on a rounded filled background, with horizontal padding wider than
     * vertical.
     */
    public final TextView createButton(String text) {
        TextView textView = createTextView(text, 4.2f, -1, this.boldFont);
        textView.setGravity(Gravity.CENTER);
        NvEventQueueActivity nvEventQueueActivity = this.activity;
        float radius = NvEventQueueActivity.dpToPx(3.5f, nvEventQueueActivity);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-15359121);
        gradientDrawable.setCornerRadius(radius);
        textView.setBackground(gradientDrawable);
        textView.setPadding(NvEventQueueActivity.dpToPx(4.5f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(2.2f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(4.5f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(2.2f, nvEventQueueActivity));
        return textView;
    }

    /**
     * Vertical card with a rounded background using the pill radius, inner padding and a slight
     * elevation shadow; setItens wraps each row in one.
     */
    public final LinearLayout createContainer() {
        NvEventQueueActivity nvEventQueueActivity = this.activity;
        LinearLayout linearLayout = new LinearLayout(nvEventQueueActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        float radius = NvEventQueueActivity.dpToPx(PILL_RADIUS_DP, nvEventQueueActivity);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        gradientDrawable.setCornerRadius(radius);
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(NvEventQueueActivity.dpToPx(4.0f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(3.3f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(4.0f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(3.3f, nvEventQueueActivity));
        linearLayout.setElevation(NvEventQueueActivity.dpToPx(0.6f, nvEventQueueActivity));
        return linearLayout;
    }

    public final LinearLayout createRow() {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }

    public final LinearLayout.LayoutParams createRowLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin spaces consecutive cards LIST_SPACING_DP apart.
        layoutParams.bottomMargin = NvEventQueueActivity.dpToPx(LIST_SPACING_DP, this.activity);
        return layoutParams;
    }

    public final String formatNumber(long value) {
        // The decoded prefix goes before the digits, which are grouped by the rules of
        // integerFormat's locale.
        return StringDecoder.decode("", "") + this.integerFormat.format(value);
    }

    public final TextView createLabel(String text) {
        // Small centered muted text with extra line spacing and 2dp padding on all sides, used for
        // the value at a row's end.
        TextView textView = createTextView(text, FOOTER_TEXT_SIZE_SP, NOTE_BODY_COLOR, this.mediumFont);
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(0.0f, FOOTER_SPACING);
        NvEventQueueActivity nvEventQueueActivity = this.activity;
        textView.setPadding(NvEventQueueActivity.dpToPx(2.0f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(2.0f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(2.0f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(2.0f, nvEventQueueActivity));
        return textView;
    }

    public final TextView createTextView(String text, float sizeDp, int color, Typeface typeface) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(color);
        // Sizes are applied in dp, not scaled sp, so the system font-size setting does not change
        // them.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        // Turning off font padding keeps the text box tight to the glyphs, so the paddings set by
        // callers control the spacing.
        textView.setIncludeFontPadding(false);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        return textView;
    }

    public final TextView createTitle(String text) {
        // Bottom padding of LIST_SPACING_DP separates the title from the body below it.
        TextView textView = createTextView(text, NOTE_TITLE_TEXT_SIZE_SP, -14800348, this.boldFont);
        NvEventQueueActivity nvEventQueueActivity = this.activity;
        textView.setPadding(NvEventQueueActivity.dpToPx(0.5f, nvEventQueueActivity), 0, 0, NvEventQueueActivity.dpToPx(LIST_SPACING_DP, nvEventQueueActivity));
        return textView;
    }

    // Tab 0 hides the panel; tabs 1 and 2 fill it with a title and a body.
    public final void selectTab(int tab) {
        // Ignored until the constructor has wired the views.
        if (!this.ready) {
            return;
        }
        this.selectedTab = tab;
        // E.g. selectTab(2): labels 0 and 1 get color -1 and a null background, which removes any
        // earlier pill, and label 2 gets the highlight color on a rounded pill.
        for (int index = 0; index < this.tabLabels.length; index++) {
            TextView textView = this.tabLabels[index];
            boolean selected = index == tab;
            if (textView != null) {
                textView.setTextColor(selected ? EXPANDED_COLOR : -1);
                GradientDrawable background = null;
                if (selected) {
                    background = new GradientDrawable();
                    background.setColor(-1);
                    float dpValue = NvEventQueueActivity.dpToPx(PILL_RADIUS_DP, activity);
                    background.setCornerRadius(dpValue);
                }
                textView.setBackground(background);
            }
        }
        // Any tab other than 0 shows the panel; a number outside 0 to 2 shows it but changes no
        // content and sends no request.
        boolean showDynamicContent = (tab != 0);
        setVisible(panel, showDynamicContent);
        ScrollView sv = scrollView;
        ViewGroup lv = listLayout;
        if (tab == 1) {
            String titleTxt = StringDecoder.decode("", "");
            String bodyTxt = StringDecoder.decode("", "");
            if (lv != null) {
                // Old rows are removed and the placeholder title and body shown, then the scroll
                // resets to the top.
                lv.removeAllViews();
                lv.addView(createTitle(titleTxt));
                lv.addView(createBody(bodyTxt));
                if (sv != null) {
                    sv.scrollTo(0, 0);
                }
            }
            // Code 21 is sent after the placeholder is in place, so a later setItens(1, ...)
            // replaces it.
            AutoescolaProva.aeAcao(21, 0);
            return;
        }
        if (tab == 2) {
            String titleTxt = StringDecoder.decode("", "");
            String bodyTxt = StringDecoder.decode("", "");
            if (lv != null) {
                lv.removeAllViews();
                lv.addView(createTitle(titleTxt));
                lv.addView(createBody(bodyTxt));
                if (sv != null) {
                    sv.scrollTo(0, 0);
                }
            }
            // Tab 2 repeats the same steps with code 22 and awaits setItens(2, ...).
            AutoescolaProva.aeAcao(22, 0);
        }
    }

    public final TextView createBody(String text) {
        // Large top and bottom padding of 14dp centers the short message in the otherwise empty
        // list.
        TextView textView = createTextView(text, 4.2f, NOTE_BODY_COLOR, this.mediumFont);
        textView.setGravity(Gravity.CENTER);
        NvEventQueueActivity nvEventQueueActivity = this.activity;
        textView.setPadding(NvEventQueueActivity.dpToPx(4.0f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(14.0f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(4.0f, nvEventQueueActivity), NvEventQueueActivity.dpToPx(14.0f, nvEventQueueActivity));
        return textView;
    }

    // ---- dados vindos do jogo (respostas ao aeAcao 20/21/22, levadas à thread da interface) ----

    /** A carteira do jogador: nome, registro, categoria, emissão e a situação das categorias A, B e C (vazia: não tem). */
    public final void setLicenca(String name, String registration, String category, String issueDate, String[] statuses) {
        // Posted to the UI thread so callers on other threads never touch views directly; this
        // update does not check expanded, so it also fills a closed screen.
        activity.runOnUiThread(() -> {
            if (!this.ready) {
                return;
            }
            setTextIfPresent(this.nameView, name);
            setTextIfPresent(this.registrationView, registration);
            setTextIfPresent(this.categoryView, category);
            setTextIfPresent(this.issueDateView, issueDate);
            for (int i = 0; i < 3; i++) {
                // A category counts as held only if the array reaches index i and its entry is
                // non-empty; e.g. {"OK"} marks only A held, and B and C get the placeholder text.
                boolean held = i < statuses.length && !statuses[i].isEmpty();
                TextView status = this.statusLabels[i];
                if (status != null) {
                    status.setText(held ? statuses[i] : StringDecoder.decode("", ""));
                    status.setTextColor(held ? EXPANDED_COLOR : NOTE_BODY_COLOR);
                }
                View stamp = this.stampLabels[i];
                if (stamp != null) {
                    stamp.setBackgroundTintList(ColorStateList.valueOf(held ? EXPANDED_COLOR : -3551285));
                }
            }
        });
    }

    /** As multas (aba 1) ou os veículos (aba 2), uma linha por item com o seu valor; chega tarde (outra aba) ou vazia: fica o aviso. */
    public final void setItens(int tab, String[] titles, long[] values) {
        activity.runOnUiThread(() -> {
            LinearLayout list = this.listLayout;
            // Dropped when the screen is closed, when another tab has been selected since the
            // request, or when titles is empty, in which case the placeholder stays.
            if (!this.ready || !this.expanded || this.selectedTab != tab || list == null || titles.length == 0) {
                return;
            }
            list.removeAllViews();
            // values must have at least titles.length entries; each title becomes a card holding a
            // row, with the weighted title first and its formatted value at the end.
            for (int i = 0; i < titles.length; i++) {
                LinearLayout item = createContainer();
                LinearLayout row = createRow();
                row.addView(createTextView(titles[i], 4.2f, -14800348, this.semiboldFont), createWeightedParams());
                row.addView(createLabel(formatNumber(values[i])));
                item.addView(row);
                list.addView(item, createRowLayoutParams());
            }
        });
    }
}
