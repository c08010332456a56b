/*
 * Builds and drives an overlay of views, created in code, that sits on top of the game activity
 * for a driving test. The overlay holds a question card with four answer rows and a draining time
 * bar, a result panel rebuilt on each call, a top header strip with a fault meter and a countdown,
 * and a short message line. The static show() keeps one instance per activity and builds the views
 * once. The other public methods change the text, the shared state fields and which panels are
 * visible, then call updateVisibility(), which works out the dim layer and the overlay's own
 * visibility from what is showing. Every view is touched on the main thread, and the handler bound
 * to the main looper schedules the update task and the message dismissal there.
 */
package com.telnonex.game.ui;

import Teste.ButtonAction;
import Teste.DismissAction;
import Teste.IntFormatter;
import Teste.OptionAction;
import Teste.StringDecoder;
import Teste.TaskRunner;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.Locale;

/**
 * One object owns one overlay. All view fields stay null until buildLayout() has run, so show()
 * must come before any other method that touches views.
 */
public class AutoescolaProva {

    /**
     * There is one label per answer row, taken by row index in buildLayout(). It must keep as many
     * entries as optionRows has rows.
     */
    public static final String[] optionLetters = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * show() compares this with the activity it is given to decide whether the cached instance can
     * be reused.
     */
    public final NvEventQueueActivity activity;

    public Typeface fontDisplay;
    public Typeface fontBold;
    public Typeface fontSemibold;
    public Typeface fontMedium;

    /**
     * This is the root FrameLayout for every panel. It also serves as the marker that stops
     * buildLayout() from building twice.
     */
    public FrameLayout overlay;
    public View scrim;
    public LinearLayout card;
    public LinearLayout headerBar;
    public LinearLayout resultPanel;
    public LinearLayout dividerRow;
    public TextView headerSubtitle;
    public TextView scoreLabel;
    public TextView timeText;
    public TextView questionText;
    public TextView helpButton;
    public TextView confirmButton;
    public TextView skipButton;
    public TextView toast;
    /**
     * updateTimer() resizes this fill inside its track to the fraction of time left.
     */
    public View timeFill;
    public TextView numberBadge;
    public TextView badge;
    public TextView titleText;
    public TextView descriptionText;
    public TextView progressText;
    public LinearLayout progressTrack;
    public View progressFill;
    public TextView statusText;

    /**
     * These three arrays run in parallel by answer index 0 to 3. refreshOptions() loops to a
     * literal 4, so changing their size means changing that loop too.
     */
    public final LinearLayout[] optionRows = new LinearLayout[4];
    public final TextView[] optionBadges = new TextView[4];
    public final TextView[] optionTexts = new TextView[4];

    /**
     * It is bound to the main looper, so tasks posted here run on the UI thread and may touch the
     * views.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * This task is posted once, at the end of buildLayout(), after every view exists.
     */
    public final TaskRunner updateRunnable = new TaskRunner(this, 3);
    /**
     * showToast() schedules this action and hide() cancels it, so only one delayed dismissal is
     * ever pending.
     */
    public final DismissAction dismissAction = new DismissAction(this, 0);

    /**
     * show() sets this and hide() clears it.
     */
    public boolean active;
    /**
     * When set, refreshOptions() dims the rows that were not chosen and swaps the label on the
     * confirm button.
     */
    public boolean locked;
    /**
     * This caches the overlay's visibility as updateVisibility() last set it.
     */
    public boolean overlayVisible;
    /**
     * showHud() sets this so the overlay stays up for the header strip even when no card is
     * dimmed. hide() clears it.
     */
    public boolean keepVisible;

    /**
     * showHud() stores its countdown seconds here.
     */
    public int counter;
    /**
     * maxTime is the denominator of the time bar and timeLeft the numerator. showQuestion() sets
     * both to the same value, so each question starts with a full bar.
     */
    public int maxTime;
    public int timeLeft;
    /**
     * A value of -1 means no answer is chosen, which keeps the confirm button dimmed.
     */
    public int selectedIndex = -1;
    /**
     * This is the denominator of the fault meter. With the default of 10, more than 7 faults turns
     * the meter red.
     */
    public int totalCount = 10;

    /**
     * Only the activity is stored here. No view is created until buildLayout().
     */
    public AutoescolaProva(NvEventQueueActivity activity) {
        this.activity = activity;
    }

    /**
     * Declared native, so its body comes from a native library, not from Java.
     */
    public static native void aeAcao(int action, int value);

    /**
     * Mode 2 and mode 3 each pick their own pair of arguments for StringDecoder.decode. Any other
     * mode, including 0 and negative values, falls through to the last pair.
     */
    public static String titleForMode(int mode) {
        String first;
        String second;

        if (mode == 2) {
            first = "";
            second = "";
        } else if (mode == 3) {
            first = "";
            second = "";
        } else {
            first = "";
            second = "";
        }

        return StringDecoder.decode(first, second);
    }

    /**
     * The value splits into whole minutes and remaining seconds: 125 gives 2 and 5. Java division
     * truncates toward zero, so -5 gives 0 and -5. Locale.ROOT keeps the digits the same whatever
     * the device locale is.
     */
    public static String formatTime(int totalSeconds) {
        return String.format(
                Locale.ROOT,
                StringDecoder.decode("", ""),
                totalSeconds / 60,
                totalSeconds % 60
        );
    }

    /**
     * A new drawable is made on each call, so a later setStroke or setColor on the result changes
     * only that one view's background.
     */
    public static GradientDrawable roundedBackground(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }

    /**
     * The width is worked out in dp and converted once: the smaller of 560dp and the screen width
     * minus 40dp. A screen 392dp wide gives 352dp, and one 800dp wide is capped at 560dp. The card
     * is centred in the overlay.
     */
    public final void addCard(LinearLayout view) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                dpToPx(Math.min(560f, metrics.widthPixels / metrics.density - 40f)),
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        overlay.addView(view, params);
    }

    // The scrim only dims behind the question card or the result panel; the overlay stays while anything is shown.
    public final void updateVisibility() {
        // Only the question card and the result panel count for dimming. The header strip and the
        // message line do not.
        boolean dim = card.getVisibility() == View.VISIBLE
                || resultPanel.getVisibility() == View.VISIBLE;

        scrim.setVisibility(dim ? View.VISIBLE : View.GONE);
        // The message line alone, or keepVisible alone, keeps the overlay up with no dim layer
        // behind it.
        overlay.setVisibility(dim || keepVisible || toast.getVisibility() == View.VISIBLE
                ? View.VISIBLE
                : View.GONE);

        overlayVisible = overlay.getVisibility() == View.VISIBLE;
    }

    /**
     * An active button gets a solid red fill. An inactive one is transparent with a grey outline.
     * Math.max keeps the outline at least one pixel wide even where 1dp rounds to 0 pixels.
     */
    public final TextView makeButton(String iconCode, boolean active) {
        TextView button = createText(iconCode, 13f, 0xFFFFFFFF, fontBold);

        button.setGravity(Gravity.CENTER);
        button.setPadding(dpToPx(18), dpToPx(10), dpToPx(18), dpToPx(10));

        GradientDrawable background = roundedBackground(
                active ? 0xFFE1251B : 0x00000000,
                dpToPx(10)
        );

        if (!active) {
            background.setStroke(Math.max(1, dpToPx(1)), 0xFF5A5A62);
        }

        button.setBackground(background);
        return button;
    }

    /**
     * Cards start GONE and are made clickable, so taps on a card's empty areas are consumed by the
     * card and do not reach the views beneath.
     */
    public final LinearLayout createCard() {
        LinearLayout layout = createVerticalLayout();
        layout.setPadding(dpToPx(18), dpToPx(16), dpToPx(18), dpToPx(16));

        GradientDrawable background = roundedBackground(0xF2141416, dpToPx(18));
        background.setStroke(Math.max(1, dpToPx(1)), 0xFF2E2E34);

        layout.setBackground(background);
        layout.setClickable(true);
        layout.setVisibility(View.GONE);

        return layout;
    }

    public final LinearLayout createVerticalLayout() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * This converts dp to pixels with the device's display metrics and rounds to the nearest
     * pixel. At density 2.75, 18dp is 49.5px, which rounds to 50.
     */
    public final int dpToPx(float value) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                activity.getResources().getDisplayMetrics()
        ));
    }

    public final LinearLayout createHorizontalLayout() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /**
     * The overlay guard makes repeat calls a no-op. The order in which views are added to the
     * overlay sets the drawing order: dim layer first, then the question card, result panel,
     * header strip and message line, each drawn above the one before.
     */
    public final void buildLayout() {
        if (overlay != null) return;

        // Each font falls back to the default bold face when it can't be loaded.
        Typeface font;
        try {
            font = ResourcesCompat.getFont(activity, R.font.din_pro_black_italic);
        } catch (RuntimeException e) {
            font = null;
        }
        fontDisplay = font != null ? font : Typeface.DEFAULT_BOLD;

        try {
            font = ResourcesCompat.getFont(activity, R.font.montserrat_bold);
        } catch (RuntimeException e) {
            font = null;
        }
        fontBold = font != null ? font : Typeface.DEFAULT_BOLD;

        try {
            font = ResourcesCompat.getFont(activity, R.font.montsserat_semibold);
        } catch (RuntimeException e) {
            font = null;
        }
        fontSemibold = font != null ? font : Typeface.DEFAULT_BOLD;

        try {
            font = ResourcesCompat.getFont(activity, R.font.montserrat_medium);
        } catch (RuntimeException e) {
            font = null;
        }
        fontMedium = font != null ? font : Typeface.DEFAULT_BOLD;

        // addContentView puts the overlay above the content the activity already has, filling the
        // whole window.
        overlay = new FrameLayout(activity);

        activity.addContentView(
                overlay,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        scrim = new View(activity);
        // An alpha of 0x99 is 153 out of 255, so the layer is about 60% black.
        scrim.setBackgroundColor(0x99000000);
        // Being clickable, the dim layer takes touches while it shows, so they do not pass through
        // to the game beneath.
        scrim.setClickable(true);
        scrim.setVisibility(View.GONE);

        overlay.addView(
                scrim,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        card = createCard();

        LinearLayout topRow = createHorizontalLayout();

        TextView title = createText(StringDecoder.decode("", ""), 20f, 0xFFFFFFFF, fontDisplay);

        LinearLayout titleBlock = createVerticalLayout();
        titleBlock.addView(title);

        headerSubtitle = createText("", 11f, 0xFFA4A4AE, fontMedium);
        titleBlock.addView(headerSubtitle);

        // A width of 0 with weight 1 lets the title block take all the spare width, which pushes
        // the score and time block to the end of the row.
        topRow.addView(
                titleBlock,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        );

        LinearLayout rightBlock = createVerticalLayout();
        rightBlock.setGravity(Gravity.END);

        scoreLabel = createText("", 12f, 0xFFFFFFFF, fontBold);
        rightBlock.addView(scoreLabel);

        timeText = createText("", 18f, 0xFFFFFFFF, fontDisplay);
        rightBlock.addView(timeText);

        topRow.addView(rightBlock);
        card.addView(topRow);

        // This method adds the divider row with no children. It adds only 4dp of height and 10dp
        // of top margin above the time bar.
        dividerRow = createHorizontalLayout();

        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(4)
        );

        dividerParams.topMargin = dpToPx(10);
        card.addView(dividerRow, dividerParams);

        // The grey track holds timeFill. The fill starts at MATCH_PARENT and updateTimer() shrinks
        // it.
        FrameLayout progressBar = new FrameLayout(activity);
        progressBar.setBackground(roundedBackground(0xFF2E2E34, dpToPx(1)));

        timeFill = new View(activity);
        timeFill.setBackground(roundedBackground(0xFFE1251B, dpToPx(1)));

        progressBar.addView(
                timeFill,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(2)
        );

        progressParams.topMargin = dpToPx(6);
        card.addView(progressBar, progressParams);

        questionText = createText("", 16f, 0xFFFFFFFF, fontSemibold);
        questionText.setLineSpacing(0f, 1.15f);

        LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        questionParams.topMargin = dpToPx(14);
        questionParams.bottomMargin = dpToPx(10);

        card.addView(questionText, questionParams);

        // Each pass builds one answer row and stores the row, its letter and its text at the same
        // index. That index is also handed to the row's click listener.
        for (int i = 0; i < optionRows.length; i++) {
            LinearLayout row = createHorizontalLayout();
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dpToPx(8), dpToPx(7), dpToPx(10), dpToPx(7));

            TextView badge = createText(optionLetters[i], 13f, 0xFFFFFFFF, fontBold);
            badge.setGravity(Gravity.CENTER);

            row.addView(
                    badge,
                    new LinearLayout.LayoutParams(dpToPx(26), dpToPx(26))
            );

            TextView text = createText("", 13f, 0xFFFFFFFF, fontMedium);

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
            );

            textParams.setMarginStart(dpToPx(10));
            row.addView(text, textParams);

            // The listener gets the row index and the value 2. showResult() builds the same
            // listener class with the values 0 and 1 for its buttons.
            row.setOnClickListener(new OptionAction(this, i, 2));

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            rowParams.topMargin = dpToPx(6);
            card.addView(row, rowParams);

            optionRows[i] = row;
            optionBadges[i] = badge;
            optionTexts[i] = text;
        }

        LinearLayout actionRow = createHorizontalLayout();
        actionRow.setGravity(Gravity.CENTER_VERTICAL);

        helpButton = createText(StringDecoder.decode("", ""), 12f, 0xFFA4A4AE, fontSemibold);
        helpButton.setPadding(dpToPx(4), dpToPx(10), dpToPx(12), dpToPx(10));
        // The help, confirm and skip buttons share one listener class and differ only in the codes
        // 0, 1 and 2.
        helpButton.setOnClickListener(new ButtonAction(this, 0));

        actionRow.addView(
                helpButton,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        );

        confirmButton = makeButton(StringDecoder.decode("", ""), true);
        confirmButton.setOnClickListener(new ButtonAction(this, 1));
        actionRow.addView(confirmButton);

        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        actionParams.topMargin = dpToPx(12);
        card.addView(actionRow, actionParams);

        // The question card and the result panel are both centred in the same spot. showQuestion()
        // hides the result panel before it shows the card.
        addCard(card);

        resultPanel = createCard();
        addCard(resultPanel);

        // The header strip is pinned to the top centre. It starts GONE and only showHud() or
        // hide() change that.
        headerBar = createHorizontalLayout();
        headerBar.setGravity(Gravity.CENTER_VERTICAL);
        headerBar.setPadding(dpToPx(10), dpToPx(8), dpToPx(8), dpToPx(8));

        headerBar.setBackground(
                roundedBackground(0xE6141416, dpToPx(16))
        );

        headerBar.setVisibility(View.GONE);

        badge = createText(StringDecoder.decode("", ""), 16f, 0xFFFFFFFF, fontDisplay);
        badge.setGravity(Gravity.CENTER);

        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setShape(GradientDrawable.OVAL);
        badgeBackground.setColor(0xFFE1251B);

        badge.setBackground(badgeBackground);

        headerBar.addView(
                badge,
                new LinearLayout.LayoutParams(dpToPx(34), dpToPx(34))
        );

        LinearLayout infoBlock = createVerticalLayout();

        titleText = createText("", 11f, 0xFFFFFFFF, fontBold);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        infoBlock.addView(titleText);

        descriptionText = createText("", 11f, 0xFFD2D2D8, fontMedium);
        descriptionText.setMaxLines(2);
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        infoBlock.addView(descriptionText);

        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
        );

        infoParams.setMarginStart(dpToPx(10));
        infoParams.setMarginEnd(dpToPx(8));

        headerBar.addView(infoBlock, infoParams);

        numberBadge = createText("", 14f, 0xFF111111, fontBold);
        numberBadge.setGravity(Gravity.CENTER);

        GradientDrawable counterBackground = new GradientDrawable();
        counterBackground.setShape(GradientDrawable.OVAL);
        counterBackground.setColor(0xFFFFFFFF);
        // The thick red ring around the white circle is what sets the round number apart from the
        // red title badge to its left.
        counterBackground.setStroke(dpToPx(3.5f), 0xFFE1251B);

        numberBadge.setBackground(counterBackground);

        headerBar.addView(
                numberBadge,
                new LinearLayout.LayoutParams(dpToPx(38), dpToPx(38))
        );

        LinearLayout progressBlock = createVerticalLayout();
        progressBlock.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView progressLabel = createText(StringDecoder.decode("", ""), 8f, 0xFFA4A4AE, fontBold);
        progressBlock.addView(progressLabel);

        progressText = createText(StringDecoder.decode("", ""), 14f, 0xFFFFFFFF, fontBold);
        progressBlock.addView(progressText);

        // The track is 40dp by 3dp. progressFill starts at width 0 and updateProgress() sets its
        // width from the fault count.
        progressTrack = new LinearLayout(activity);
        progressTrack.setBackground(roundedBackground(0xFF2E2E34, dpToPx(1)));

        progressFill = new View(activity);
        progressFill.setBackground(roundedBackground(0xFF2ECC71, dpToPx(1)));

        progressTrack.addView(
                progressFill,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        );

        progressBlock.addView(
                progressTrack,
                new LinearLayout.LayoutParams(dpToPx(40), dpToPx(3))
        );

        LinearLayout.LayoutParams progressBlockParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        progressBlockParams.setMarginStart(dpToPx(10));
        headerBar.addView(progressBlock, progressBlockParams);

        statusText = createText(StringDecoder.decode("", ""), 15f, 0xFFFFFFFF, fontDisplay);

        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        statusParams.setMarginStart(dpToPx(10));
        headerBar.addView(statusText, statusParams);

        skipButton = createText(StringDecoder.decode("", ""), 13f, 0xFFA4A4AE, fontBold);
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setPadding(dpToPx(8), dpToPx(6), dpToPx(4), dpToPx(6));
        skipButton.setOnClickListener(new ButtonAction(this, 2));
        headerBar.addView(skipButton);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        // This width is worked out in pixels, unlike addCard(). The result is the smaller of 470dp
        // and the screen width minus 40dp: 1080px at density 2.75 gives min(1293, 970), which is
        // 970px.
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(
                Math.min(dpToPx(470), metrics.widthPixels - dpToPx(40)),
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL
        );

        headerParams.topMargin = dpToPx(10);
        overlay.addView(headerBar, headerParams);

        toast = createText("", 12f, 0xFFFFFFFF, fontBold);
        toast.setPadding(dpToPx(14), dpToPx(7), dpToPx(14), dpToPx(7));
        toast.setVisibility(View.GONE);
        toast.setMaxWidth(dpToPx(420));

        FrameLayout.LayoutParams toastParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL
        );

        // The 92dp top margin sets the message line below the header strip's 10dp offset, so the
        // two do not overlap.
        toastParams.topMargin = dpToPx(92);
        overlay.addView(toast, toastParams);

        // This is posted only after every view is assigned, so the task can read any field without
        // meeting null.
        uiHandler.post(updateRunnable);
    }

    /**
     * The view is made visible before the animation starts. updateVisibility() runs at once, so
     * the dim layer shows at the start of the 180ms fade and grow from 96% scale, not at its end.
     */
    public final void animateIn(LinearLayout view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setScaleX(0.96f);
        view.setScaleY(0.96f);

        view.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(180L)
                .start();

        updateVisibility();
    }

    /**
     * Backgrounds are rebuilt on every call, so each row's look depends only on selectedIndex and
     * locked. When locked, the chosen row stays at full opacity and the others drop to 50%.
     */
    public final void refreshOptions() {
        for (int i = 0; i < 4; i++) {
            boolean selected = i == selectedIndex;

            GradientDrawable background = roundedBackground(
                    selected ? 0xFF2A1513 : 0xFF1E1E22,
                    dpToPx(10)
            );

            background.setStroke(
                    Math.max(1, dpToPx(selected ? 1.5f : 1f)),
                    selected ? 0xFFE1251B : 0xFF2E2E34
            );

            optionRows[i].setBackground(background);
            optionRows[i].setAlpha(!locked || selected ? 1f : 0.5f);

            GradientDrawable badgeBackground = new GradientDrawable();
            badgeBackground.setShape(GradientDrawable.OVAL);
            badgeBackground.setColor(selected ? 0xFFE1251B : 0xFF2E2E34);

            optionBadges[i].setBackground(badgeBackground);
        }

        // The button is dimmed to 45% when no answer is chosen or when the answer is locked. Only
        // its opacity changes, not whether it can be clicked.
        boolean canConfirm = selectedIndex >= 0 && !locked;

        confirmButton.setAlpha(canConfirm ? 1f : 0.45f);

        confirmButton.setText(
                locked
                        ? StringDecoder.decode("", "")
                        : StringDecoder.decode("", "")
        );
    }

    /**
     * The label shows the value, then a separator, then totalCount. The fill's share is capped at
     * 1. With totalCount 10: 8 gives red and a 32dp fill, 7 is not above 7.0 so it stays amber, 3
     * gives amber, 0 gives white text on a green fill, and 12 fills all 40dp in red.
     */
    public final void updateProgress(int value) {
        progressText.setText(
                IntFormatter.builderOf(value)
                        .append(StringDecoder.decode("", ""))
                        .append(totalCount)
                        .toString()
        );

        float progress = Math.min(1f, value / (float) totalCount);

        progressText.setTextColor(
                value > totalCount * 0.7f
                        ? 0xFFE1251B
                        : value > 0
                        ? 0xFFFFC23D
                        : 0xFFFFFFFF
        );

        // This cast holds because progressFill was added to a LinearLayout in buildLayout().
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressFill.getLayoutParams();

        // dpToPx(40) matches the track width set in buildLayout(), so a share of 1 fills the track
        // exactly.
        params.width = Math.round(dpToPx(40) * progress);
        progressFill.setLayoutParams(params);

        progressFill.setBackground(
                roundedBackground(
                        value > totalCount * 0.7f
                                ? 0xFFE1251B
                                : value > 0
                                ? 0xFFFFC23D
                                : 0xFF2ECC71,
                        dpToPx(1)
                )
        );
    }

    /**
     * The text turns red at 15 seconds or less. Math.max(1, maxTime) keeps a time limit of zero
     * from dividing by zero. For example, a 600px track with 30 of 60 seconds left gives a 300px
     * fill.
     */
    public final void updateTimer() {
        timeText.setText(formatTime(timeLeft));

        timeText.setTextColor(
                timeLeft <= 15
                        ? 0xFFE1251B
                        : 0xFFFFFFFF
        );

        View parent = (View) timeFill.getParent();
        int width = parent.getWidth();

        ViewGroup.LayoutParams params = timeFill.getLayoutParams();

        // Until the bar has been measured it simply fills its parent.
        params.width = width > 0
                ? Math.round(width * ((float) timeLeft / Math.max(1, maxTime)))
                : ViewGroup.LayoutParams.MATCH_PARENT;

        timeFill.setLayoutParams(params);
    }

    /**
     * The panel is cleared and filled again on each call, so nothing from an earlier result stays.
     * A null value for errors skips that line, an empty or null customMessage skips the scroll
     * box, and a null secondaryAction leaves only the primary button, with no start margin. The
     * two command values go to the buttons' listeners together with the values 0 and 1.
     */
    public final void showResult(
            boolean passed,
            String subtitle,
            String score,
            String errors,
            String customMessage,
            String resultMessage,
            String primaryAction,
            String secondaryAction,
            int primaryCommand,
            int secondaryCommand
    ) {
        resultPanel.removeAllViews();

        TextView icon = createText(
                passed
                        ? StringDecoder.decode("", "")
                        : StringDecoder.decode("", ""),
                30f,
                passed ? 0xFF2ECC71 : 0xFFE1251B,
                fontDisplay
        );

        icon.setGravity(Gravity.CENTER);

        resultPanel.addView(
                icon,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        TextView subtitleText = createText(subtitle, 11f, 0xFFA4A4AE, fontSemibold);
        subtitleText.setGravity(Gravity.CENTER);

        resultPanel.addView(
                subtitleText,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        TextView scoreText = createText(score, 20f, 0xFFFFFFFF, fontBold);
        scoreText.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        scoreParams.topMargin = dpToPx(14);
        resultPanel.addView(scoreText, scoreParams);

        if (errors != null) {
            TextView errorText = createText(errors, 11f, 0xFFA4A4AE, fontMedium);
            errorText.setGravity(Gravity.CENTER);

            resultPanel.addView(
                    errorText,
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
        }

        if (!TextUtils.isEmpty(customMessage)) {
            ScrollView scrollView = new ScrollView(activity);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setBackground(roundedBackground(0xFF1E1E22, dpToPx(10)));

            TextView messageText = createText(
                    customMessage.trim(),
                    12f,
                    0xFFD8D8DE,
                    fontMedium
            );

            messageText.setLineSpacing(0f, 1.25f);
            messageText.setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10));
            scrollView.addView(messageText);

            // The line count comes from the untrimmed message. String.split drops trailing empty
            // strings, so a message of only "\n" gives zero parts, which Math.max then raises to
            // 1.
            String[] lines = customMessage.split("\n");

            // Height grows with the line count, capped so long messages scroll.
            int height = Math.min(
                    dpToPx(150),
                    dpToPx(24)
                            + Math.max(1, lines.length) * dpToPx(18)
            );

            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
            );

            scrollParams.topMargin = dpToPx(12);
            resultPanel.addView(scrollView, scrollParams);
        }

        TextView message = createText(resultMessage, 12f, 0xFFCFCFD6, fontMedium);
        message.setGravity(Gravity.CENTER);
        message.setLineSpacing(0f, 1.15f);

        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        messageParams.topMargin = dpToPx(12);
        resultPanel.addView(message, messageParams);

        LinearLayout buttons = createHorizontalLayout();
        buttons.setGravity(Gravity.CENTER);

        if (secondaryAction != null) {
            TextView secondary = makeButton(secondaryAction, false);
            secondary.setOnClickListener(new OptionAction(this, secondaryCommand, 0));
            buttons.addView(secondary);
        }

        TextView primary = makeButton(primaryAction, true);
        primary.setOnClickListener(new OptionAction(this, primaryCommand, 1));

        LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        if (secondaryAction != null) {
            primaryParams.setMarginStart(dpToPx(10));
        }

        buttons.addView(primary, primaryParams);

        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        buttonsParams.topMargin = dpToPx(16);
        resultPanel.addView(buttons, buttonsParams);

        // animateIn() also runs updateVisibility(), so the dim layer comes up with the panel.
        animateIn(resultPanel);
    }

    /**
     * The size is in sp, so text follows the user's font scale. Font padding is turned off to keep
     * rows tight. A null typeface leaves the default face.
     */
    public final TextView createText(
            String content,
            float size,
            int color,
            Typeface typeface
    ) {
        TextView textView = new TextView(activity);

        textView.setText(content);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

        textView.setIncludeFontPadding(false);

        if (typeface != null) {
            textView.setTypeface(typeface);
        }

        return textView;
    }

    /**
     * A single instance is cached across calls to show().
     */
    public static AutoescolaProva instance;

    /** The engine opens the driving test's layer; it is built once for the game activity. */
    public static AutoescolaProva show(NvEventQueueActivity activity) {
        AutoescolaProva prova = instance;
        // A different activity gets a new object, and with it a new overlay built on that
        // activity. The old object's views are left where they are.
        if (prova == null || prova.activity != activity) {
            prova = instance = new AutoescolaProva(activity);
        }
        // On a reused instance this does nothing, because the overlay already exists.
        prova.buildLayout();
        prova.active = true;
        return prova;
    }

    /** The engine asks a question of the written test: header line, score line, the question, options A-D and the seconds to answer. */
    public final void showQuestion(String subtitle, String score, String question, String[] options, int seconds) {
        headerSubtitle.setText(subtitle);
        scoreLabel.setText(score);
        questionText.setText(question);
        for (int i = 0; i < optionTexts.length; i++) {
            optionTexts[i].setText(options[i]);
        }
        selectedIndex = -1;
        locked = false;
        // Both values are set equal, so the bar starts full.
        timeLeft = maxTime = seconds;
        resultPanel.setVisibility(View.GONE);
        refreshOptions();
        updateTimer();
        animateIn(card);
    }

    /** The engine puts the question card away (the answer was taken). */
    public final void hideQuestion() {
        card.setVisibility(View.GONE);
        updateVisibility();
    }

    /** The engine shows the practical test's header: title, description, round number, faults (of totalCount) and a countdown in seconds. */
    public final void showHud(String title, String description, int number, int faults, int seconds) {
        // keepVisible is set before updateVisibility(), so the overlay stays up after the card and
        // the result panel are hidden.
        titleText.setText(title);
        descriptionText.setText(description);
        numberBadge.setText(String.valueOf(number));
        // The countdown is stored, and also shown through formatTime() in the status text.
        counter = seconds;
        statusText.setText(formatTime(seconds));
        updateProgress(faults);
        headerBar.setVisibility(View.VISIBLE);
        keepVisible = true;
        updateVisibility();
    }

    /** The engine shows a short message for {@code ms} milliseconds. */
    public final void showToast(String text, int ms) {
        toast.setText(text);
        toast.setVisibility(View.VISIBLE);
        updateVisibility();
        // Cancelling first means a new message gets its full time. Without it, an earlier pending
        // dismissal could hide the new text too soon.
        uiHandler.removeCallbacks(dismissAction);
        uiHandler.postDelayed(dismissAction, ms);
    }

    /** The engine ends the test: every part is put away. */
    public final void hide() {
        // Every panel is hidden and the pending dismissal is dropped. Clearing keepVisible lets
        // updateVisibility() hide the overlay, which stays attached so show() can reuse it.
        card.setVisibility(View.GONE);
        resultPanel.setVisibility(View.GONE);
        headerBar.setVisibility(View.GONE);
        toast.setVisibility(View.GONE);
        uiHandler.removeCallbacks(dismissAction);
        keepVisible = false;
        active = false;
        updateVisibility();
    }
}
