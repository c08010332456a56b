/*
 * Runs a full-screen tuning workshop overlay on top of the game activity. One lazily created
 * instance inflates the layout, builds a color panel in code next to the stats list, and keeps it
 * hidden until show is called. applyTuning stores the balance, equipped levels and owned-level
 * bitmasks, and selectPart reads them to rebuild the category list, the parts strip, the stats
 * rows and the buy button. Choices go back out through native methods for camera focus, live
 * previews, visual settings and tuning. show and hide start and stop the looping music, the
 * previews, the camera and the game HUD, and setPaused and setWorkshopHidden pause or resume only
 * while the workshop is open.
 */
package com.telnonex.game.ui.oficina;

import Teste.UpgradeTable;
import Teste.BrightnessBar;
import Teste.IntFormatter;
import Teste.StringDecoder;
import Teste.WorkshopClickListener;
import Teste.ListenerHolder;
import Teste.WorkshopCallback;
import Teste.ColorWheelView;
import Teste.ColorChangeListener;
import Teste.HideRunnable;
import Teste.HudController;
import Teste.StatRow;
import Teste.PartStats;
import Teste.PartsAdapter;
import Teste.StatsAdapter;
import Teste.MathUtil;
import Teste.AnimatedUpdateListener;
import Teste.CategoryAdapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OficinaTunagem {

    /**
     * Shared instance created by getInstance; setPaused and setWorkshopHidden do nothing while it
     * is null.
     */
    public static OficinaTunagem instance = null;
    public final Activity activity;
  
    public final View root;
    public final TextView coinsText;
    public final View vipCoinsChip;
    public final TextView vipCoinsText;
    public final TextView categoryTitle;
    public final TextView categoryCount;
    public final TextView selectedPartName;
    public final TextView selectedPartPrice;
    public final TextView buyStatusText;
    public final View buyButton;
    public final View closeButton;
    public final View cameraButton;

    /**
     * One formatter, built once for a locale taken from StringDecoder, formats both balances in
     * selectPart.
     */
    public static final NumberFormat numberFormat = NumberFormat.getInstance(new Locale(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
    public final CategoryAdapter categoryAdapter;
    public final PartsAdapter partsAdapter;
    public final StatsAdapter statsAdapter;
    public final RecyclerView statsList;

    public final android.widget.LinearLayout sidePanel;
    public final ColorWheelView colorPicker;
    public final TextView colorLabel;
    public final View colorSwatch;
    public final BrightnessBar valueBar;
    public final TextView neonOptionLeft;
    public final TextView neonOptionRight;
    public final TextView wheelOption;

    public final SoundPool soundPool;
    public final int installSoundId;
    public final int paintSoundId;
    public MediaPlayer player;
    public ValueAnimator animator;

    public boolean enabled;

    /**
     * Regular balance set by applyTuning; refreshBuyButton checks it against prices of levels that
     * UpgradeTable.isUnlocked reports false for.
     */
    public int coins = 0;

    /**
     * Second balance; a negative value hides vipCoinsChip, and refreshBuyButton checks it against
     * prices of levels that UpgradeTable.isUnlocked reports true for.
     */
    public int vipCoins = -1;

    /**
     * Equipped level per part index 0..8; applyTuning clamps parts 0..5 into their table range.
     */
    public final int[] partLevels = new int[9];

    /**
     * Per-part bitmask where bit n set means level n counts as owned in isPartUnlocked, so only
     * levels 1..31 fit here; bit 30 of index 5 is read by hasBonusFlag.
     */
    public final int[] partFlags = new int[9];

    /**
     * Extra owned-level masks for part 6: index 0 covers levels 32..63 and index 1 covers levels
     * 64..95.
     */
    public final int[] extraFlags = new int[2];

    /**
     * Level highlighted in the parts strip for each part; refreshBuyButton prices it and the
     * previews for parts 6..8 show it.
     */
    public final int[] partMaxLevels = new int[9];

    /**
     * Part index 0..8 on screen; values 7 and 8 swap the stats list for the color panel.
     */
    public int selectedCategory = 0;
    /**
     * Set by show and cleared by hide; the static hooks and hide ignore calls while it is false.
     */
    public boolean open = false;

    /**
     * While true, setWorkshopHidden keeps the HudController root hidden when the workshop
     * reappears, and hide makes it visible again and clears the flag.
     */
    public boolean hudHidden = false;

    public int pendingId = -1;

    public int focusSteps = 0;

    /**
     * Part the camera was last focused on; hide resets it to -1 so the next selectPart always
     * refocuses.
     */
    public int focusedPart = -1;

    /**
     * When false, selectPart sends requests for parts 6, 7 and 8 to part 0.
     */
    public boolean vipAccess = true;

    /**
     * Neon color as 24-bit RGB with no alpha, replaced by applyPickedColor while category 7 is
     * shown.
     */
    public int neonColor = 0x00E5FF;

    /**
     * 0 highlights the left neon chip and 1 the right one.
     */
    public int neonSide = 0;

    // Bit 0x01000000 marks that a custom wheel color was picked; the lower 24 bits hold the RGB value.
    public int wheelColor = 0;

    /**
     * True while the picker holds an uncommitted color, so refreshOptions does not reload the
     * picker and overwrite the color being dragged.
     */
    public boolean previewing = false;

    public int lastPreviewPart = -1;

    public int lastPart = -1;

    /**
     * Delayed task posted on root; hide removes it so it cannot run after the workshop closes.
     */
    public HideRunnable pendingHide;

    /**
     * Clamps into 0..count-1 for the part's table. With 4 levels, max is 3: -2 gives 0, 7 gives 3,
     * and 2 stays 2.
     */
    public static int clampLevel(int part, int level) {
        int max = UpgradeTable.getLevelCount(part) - 1;
        if (level < 0) return 0;
        return Math.min(level, max);
    }

    /**
     * The first Activity passed builds the overlay; later calls return that same instance whatever
     * activity they pass.
     */
    public static OficinaTunagem getInstance(Activity activity) {
        if (instance == null) {
            instance = new OficinaTunagem(activity);
        }
        return instance;
    }

    public OficinaTunagem(Activity activity) {
        this.activity = activity;
        // Up to three sounds can overlap; load returns the ids at once, and playSound uses them
        // later.
        this.soundPool = new SoundPool.Builder()
            .setMaxStreams(3)
            .setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
            .build();
        this.installSoundId = soundPool.load(activity, R.raw.instalando_peca, 1);
        this.paintSoundId = soundPool.load(activity, R.raw.pinturas, 1);
      
        // Inflated with no parent and added over the activity content at full size, but hidden
        // until show runs.
        root = activity.getLayoutInflater().inflate(R.layout.activity_tuning_workshop, null);
        activity.addContentView(root, new ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT));
        root.setVisibility(View.GONE);

        coinsText = root.findViewById(R.id.coinsValue);
        vipCoinsChip = root.findViewById(R.id.vipCoinsChip);
        vipCoinsText = root.findViewById(R.id.vipCoinsValue);
        categoryTitle = root.findViewById(R.id.categoryTitle);
        categoryCount = root.findViewById(R.id.categoryCount);
        selectedPartName = root.findViewById(R.id.selectedPartName);
        selectedPartPrice = root.findViewById(R.id.selectedPartPrice);
        buyStatusText = root.findViewById(R.id.ttttt);
        buyButton = root.findViewById(R.id.btnBuyItemimg);
        closeButton = root.findViewById(R.id.btnClose);
        cameraButton = root.findViewById(R.id.btnCamera);

        // The strip starts on level 1 when a part has more than one level, and on level 0 when its
        // table has a single entry.
        for (int p = 0; p < 9; p++) {
            partMaxLevels[p] = UpgradeTable.getLevelCount(p) > 1 ? 1 : 0;
        }

        RecyclerView categoryList = root.findViewById(R.id.categoryList);
        categoryAdapter = new CategoryAdapter(activity, new WorkshopCallback(this));
        categoryList.setLayoutManager(new LinearLayoutManager(activity));
        categoryList.setAdapter(categoryAdapter);

        RecyclerView partsList = root.findViewById(R.id.partsList);
        // Horizontal level strip for the selected part; selectPart sets its category and level
        // fields before each redraw.
        partsAdapter = new PartsAdapter(activity, new ListenerHolder(this, 27));
        partsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        partsList.setAdapter(partsAdapter);

        statsList = root.findViewById(R.id.statsList);
        statsAdapter = new StatsAdapter(activity);
        statsList.setLayoutManager(new LinearLayoutManager(activity));
        statsList.setAdapter(statsAdapter);

        Activity ctx = this.activity;
        Typeface mono = ResourcesCompat.getFont(ctx, R.font.archivo_bold);
        int textHi = ContextCompat.getColor(ctx, R.color.text_hi);
        int textLow = ContextCompat.getColor(ctx, R.color.text_lo);

        // Color panel built in code: a 94dp wheel on the left, then a column with swatch and
        // label, helper text, a brightness bar and option chips.
        android.widget.LinearLayout panel = new android.widget.LinearLayout(ctx);
        panel.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        panel.setGravity(android.view.Gravity.CENTER_VERTICAL);
        panel.setBackgroundResource(R.drawable.bg_glass_panel);
        panel.setPadding(dpToPx(4), dpToPx(3), dpToPx(8), dpToPx(3));
        panel.setVisibility(View.GONE);

        colorPicker = new ColorWheelView(ctx);
        panel.addView(colorPicker, new android.widget.LinearLayout.LayoutParams(dpToPx(94), dpToPx(94)));

        android.widget.LinearLayout infoColumn = new android.widget.LinearLayout(ctx);
        infoColumn.setOrientation(android.widget.LinearLayout.VERTICAL);

        android.widget.LinearLayout header = new android.widget.LinearLayout(ctx);
        header.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        header.setGravity(android.view.Gravity.CENTER_VERTICAL);
        colorSwatch = new View(ctx);
        header.addView(colorSwatch, new android.widget.LinearLayout.LayoutParams(dpToPx(12), dpToPx(12)));
        colorLabel = createTextView(StringDecoder.decode("", ""), 9, mono, textHi);
        android.widget.LinearLayout.LayoutParams labelLp = new android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLp.leftMargin = dpToPx(6);
        header.addView(colorLabel, labelLp);
        infoColumn.addView(header);

        TextView helper = createTextView(StringDecoder.decode("", ""), 7, null, textLow);
        android.widget.LinearLayout.LayoutParams helperLp = new android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        helperLp.topMargin = dpToPx(3);
        infoColumn.addView(helper, helperLp);

        valueBar = new BrightnessBar(ctx);
        android.widget.LinearLayout.LayoutParams barLp = new android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(18));
        barLp.topMargin = dpToPx(6);
        infoColumn.addView(valueBar, barLp);

        android.widget.LinearLayout options = new android.widget.LinearLayout(ctx);
        options.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        neonOptionLeft = createOptionLabel(StringDecoder.decode("", ""), mono);
        neonOptionRight = createOptionLabel(StringDecoder.decode("", ""), mono);
        wheelOption = createOptionLabel(StringDecoder.decode("", ""), mono);
        options.addView(neonOptionLeft, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(18)));
        android.widget.LinearLayout.LayoutParams rLp = new android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(18));
        rLp.leftMargin = dpToPx(6);
        options.addView(neonOptionRight, rLp);
        options.addView(wheelOption, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(18)));
        android.widget.LinearLayout.LayoutParams optionsLp = new android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        optionsLp.topMargin = dpToPx(6);
        infoColumn.addView(options, optionsLp);

        android.widget.LinearLayout.LayoutParams infoLp = new android.widget.LinearLayout.LayoutParams(
            0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        infoLp.leftMargin = dpToPx(8);
        panel.addView(infoColumn, infoLp);

        // The panel goes into statsList's parent right after it, at the same size, so
        // refreshOptions can show one and hide the other.
        android.view.ViewGroup statsParent = (android.view.ViewGroup) statsList.getParent();
        ViewGroup.LayoutParams statsLp = statsList.getLayoutParams();
        statsParent.addView(panel, statsParent.indexOfChild(statsList) + 1,
            new android.widget.LinearLayout.LayoutParams(statsLp.width, statsLp.height));
        sidePanel = panel;

        colorPicker.setOnCor(new ColorChangeListener(this, 22));
        valueBar.setOnValor(new WorkshopCallback(this));
        neonOptionLeft.setOnClickListener(new WorkshopClickListener(this, 5));
        neonOptionRight.setOnClickListener(new WorkshopClickListener(this, 0));
        wheelOption.setOnClickListener(new WorkshopClickListener(this, 1));
        buyButton.setOnClickListener(new WorkshopClickListener(this, 2));
        closeButton.setOnClickListener(new WorkshopClickListener(this, 3));
        // cameraButton may be missing from the layout, so its listener is attached only when the
        // view was found.
        if (cameraButton != null) {
            cameraButton.setOnClickListener(new WorkshopClickListener(this, 4));
        }
    }

    /**
     * Shows the color panel instead of the stats list for categories 7 and 8, and then loads the
     * stored color into the picker, bar, swatch and chips; it stops after the toggle while a drag
     * preview is active.
     */
    public final void refreshOptions() {
        boolean neon = selectedCategory == 7;
        boolean wheel = selectedCategory == 8;
        boolean option = neon || wheel;
        sidePanel.setVisibility(option ? View.VISIBLE : View.GONE);
        statsList.setVisibility(option ? View.GONE : View.VISIBLE);
        if (!option || previewing) return;

        // Wheel colors count only with the 0x01000000 bit set: 0x01123456 shows 0x123456, while 0
        // falls back to grey 0xD8D8D8.
        int rgb = neon ? neonColor
            : ((wheelColor & 0x01000000) != 0) ? (wheelColor & 0xFFFFFF) : 0xD8D8D8;
        colorLabel.setText(neon ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));

        ColorWheelView picker = colorPicker;
        float[] hsv = new float[3];
        Color.colorToHSV(0xFF000000 | rgb, hsv);
        float saturation = hsv[1];
        // Keep the current hue for (nearly) grey colors
        if (saturation > 0.001f) {
            picker.hue = hsv[0];
        }
        picker.saturation = saturation;
        picker.value = hsv[2];
        picker.invalidate();

        float value = picker.value;
        // The bar's gradient uses the picker's hue and saturation at full brightness, and its knob
        // takes the brightness clamped to 0..1.
        int hueColor = 0xFFFFFF & Color.HSVToColor(new float[]{picker.hue, picker.saturation, 1.0f});
        BrightnessBar bar = valueBar;
        bar.value = Math.max(0.0f, Math.min(1.0f, value));
        bar.hueColor = hueColor;
        bar.invalidate();
        updateSwatch(rgb);

        neonOptionLeft.setVisibility(neon ? View.VISIBLE : View.GONE);
        neonOptionRight.setVisibility(neon ? View.VISIBLE : View.GONE);
        wheelOption.setVisibility(wheel ? View.VISIBLE : View.GONE);
        setOptionHighlight(neonOptionLeft, neonSide == 0);
        setOptionHighlight(neonOptionRight, neonSide == 1);
        // The wheel chip is highlighted only while no custom wheel color is stored.
        setOptionHighlight(wheelOption, wheelColor == 0);
    }

    /**
     * Highlights the chosen side, previews the neon at the strip level and reports the side
     * through ajustarVisual type 1. The level falls back from the strip level to the equipped
     * level and then to 1: strip 0 with equipped 2 previews level 2, and both 0 previews level 1.
     */
    public static void selectNeonSide(OficinaTunagem ui, int side) {
        ui.neonSide = side;
        ui.setOptionHighlight(ui.neonOptionLeft, side == 0);
        ui.setOptionHighlight(ui.neonOptionRight, side == 1);

        int lvl = ui.partMaxLevels[7] > 0 ? ui.partMaxLevels[7] : (ui.partLevels[7] > 0 ? ui.partLevels[7] : 1);
        ui.previewNeon(lvl, ui.neonSide, ui.neonColor);
        ui.ajustarVisual(1, side);
    }

    /**
     * Turns the picker's HSV into RGB and previews it; commit false marks a drag in progress. For
     * neon it stores the color and, on commit, sends ajustarVisual type 0. For wheels it stores
     * the color with the custom bit, and on commit sends type 2 and plays the paint sound. Other
     * categories only update the swatch and the previewing flag.
     */
    public static void applyPickedColor(OficinaTunagem ui, boolean commit) {
        ColorWheelView picker = ui.colorPicker;
        int rgb = Color.HSVToColor(new float[]{picker.hue, picker.saturation, picker.value}) & 0xFFFFFF;
        ui.updateSwatch(rgb);
        ui.previewing = !commit;
        if (ui.selectedCategory == 7) {
            ui.neonColor = rgb;
            int lvl = ui.partMaxLevels[7] > 0 ? ui.partMaxLevels[7] : (ui.partLevels[7] > 0 ? ui.partLevels[7] : 1);
            ui.previewNeon(lvl, ui.neonSide, rgb);
            if (commit) ui.ajustarVisual(0, ui.neonColor);
        } else if (ui.selectedCategory == 8) {
            ui.wheelColor = rgb | 0x01000000;
            ui.previewRoda(ui.partMaxLevels[8], ui.wheelColor);
            if (commit) {
                ui.ajustarVisual(2, rgb);
                ui.playSound(ui.paintSoundId);
            }
            // A custom wheel color now exists, so the wheel chip loses its highlight.
            ui.setOptionHighlight(ui.wheelOption, false);
        }
    }

    /**
     * A new drawable is built on each call: an opaque oval of the given color with a 1dp
     * translucent white ring.
     */
    public final void updateSwatch(int rgb) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(0xFF000000 | rgb);
        swatch.setStroke(dpToPx(1), 0x88FFFFFF);
        colorSwatch.setBackground(swatch);
    }

    /**
     * Bit 30 of part 5's mask; it picks the special buy text and sets the parts strip's bonus
     * level to 2.
     */
    public final boolean hasBonusFlag() {
        return (partFlags[5] & 0x40000000) != 0;
    }

    public final TextView createOptionLabel(String text, Typeface mono) {
        TextView view = createTextView(text, 7, mono, 0xFFFFFFFF);
        view.setGravity(android.view.Gravity.CENTER);
        view.setLetterSpacing(0.06f);
        view.setPadding(dpToPx(9), 0, dpToPx(9), 0);
        return view;
    }

    /**
     * Accent color when on, translucent white when off, with 9dp rounded corners.
     */
    public final void setOptionHighlight(TextView view, boolean on) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPx(9));
        bg.setColor(on ? ContextCompat.getColor(activity, R.color.accent) : 0x33FFFFFF);
        view.setBackground(bg);
    }

    /**
     * Pausing cancels the volume fade and pauses playback; the IllegalStateException that
     * MediaPlayer throws in an invalid state is swallowed. Resuming restarts music only while root
     * is visible, so a workshop hidden by setWorkshopHidden stays silent.
     */
    public static void setPaused(boolean paused) {
        OficinaTunagem ui = instance;
        if (ui == null || !ui.open) return;
        if (paused) {
            if (ui.animator != null) ui.animator.cancel();
            try {
                if (ui.player != null && ui.player.isPlaying()) ui.player.pause();
            } catch (IllegalStateException e) {}
        } else if (ui.root.getVisibility() == View.VISIBLE) {
            ui.startMusic();
        }
    }

    /**
     * Hides or shows the open workshop without closing it, pausing or restarting the music to
     * match. On reshow it hides the HUD again if hudHidden is set and calls esconderCinto(true).
     */
    public static void setWorkshopHidden(boolean hidden) {
        OficinaTunagem ui = instance;
        if (ui == null || !ui.open) return;
      
        ui.root.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (hidden) {
            if (ui.animator != null) ui.animator.cancel();
            try {
                if (ui.player != null && ui.player.isPlaying()) ui.player.pause();
            } catch (IllegalStateException e) {}
        } else {
            ui.startMusic();
        }
        if (!hidden && ui.hudHidden) {
            HudController hud = HudController.instance;
            if (hud != null) hud.root.setVisibility(View.GONE);
        }
        if (!hidden) {
            NvEventQueueActivity.getInstance().esconderCinto(true);
        }
    }

    /**
     * Creates the looping player on first use and returns quietly when MediaPlayer.create gives
     * null. A stopped player starts at zero volume, and the animator fades it toward 0.22 over
     * 1500 ms through AnimatedUpdateListener; a player already playing is left alone. On any
     * exception the animator and player are released, so the next call starts over.
     */
    public final void startMusic() {
        try {
            if (player == null) {
                player = MediaPlayer.create(activity, R.raw.musica_tunagem);
                if (player == null) return;
                player.setLooping(true);
            }
            if (!player.isPlaying()) {
                player.setVolume(0f, 0f);
                player.start();
                if (animator != null) animator.cancel();
                animator = ValueAnimator.ofFloat(0f, 0.22f);
                animator.setDuration(1500);
                animator.addUpdateListener(new AnimatedUpdateListener(this, 1));
                animator.start();
            }
        } catch (Exception e) {
            if (animator != null) animator.cancel();
            animator = null;
            if (player != null) {
                try { player.stop(); } catch (IllegalStateException ignored) {}
                player.release();
                player = null;
            }
        }
    }

    /**
     * Closes the workshop in order: hide the view, drop the pending task, stop and release the
     * music, clear all three previews with level -1, restore the camera, then give the HUD and
     * player control back to the game.
     */
    public final void hide() {
        if (!open) return;
        open = false;
        root.setVisibility(View.GONE);
        if (pendingHide != null) {
            root.removeCallbacks(pendingHide);
            pendingHide = null;
        }
        pendingId = -1;
        if (animator != null) animator.cancel();
        animator = null;
        if (player != null) {
            try { player.stop(); } catch (IllegalStateException ignored) {}
            player.release();
            player = null;
        }
        lastPreviewPart = -1;
        previewPlotagem(-1);
        previewNeon(-1, 0, 0);
        previewRoda(-1, 0);
        previewing = false;
        focusedPart = -1;
        restaurarCamera();
        if (hudHidden) {
            HudController hud = HudController.instance;
            if (hud != null) hud.root.setVisibility(View.VISIBLE);
            hudHidden = false;
        }
        NvEventQueueActivity nv = NvEventQueueActivity.getInstance();
        nv.showhud();
        nv.esconderCinto(false);
        nv.togglePlayer(0);
    }

    /**
     * Indexes outside 0..8 are ignored. Each rebuild reads the current fields, so applyTuning data
     * shows up the next time this runs.
     */
    public final void selectPart(int part) {
        if (part < 0 || part >= 9) return;
        if ((part == 6 || part == 7 || part == 8) && !vipAccess) {
            part = 0;
        }
        // Entering part 6, 7 or 8 previews its strip level; leaving one of them clears its preview
        // with -1. For example, with category 7 shown, selecting part 2 calls previewNeon(-1, 0,
        // 0).
        if (part == 6) previewPlotagem(partMaxLevels[part]);
        else if (selectedCategory == 6) previewPlotagem(-1);
        if (part == 7) previewNeon(partMaxLevels[part], neonSide, neonColor);
        else if (selectedCategory == 7) previewNeon(-1, 0, 0);
        if (part == 8) previewRoda(partMaxLevels[part], wheelColor);
        else if (selectedCategory == 8) previewRoda(-1, 0);
        // focarCamera runs only when the part changes, which also resets focusSteps.
        if (part != focusedPart) {
            focusedPart = part;
            focusSteps = 0;
            focarCamera(part);
        }
        selectedCategory = part;

        // Redraw the previously and newly selected category rows
        CategoryAdapter adapter = categoryAdapter;
        int previous = adapter.selected;
        if (part != previous) {
            adapter.selected = part;
            // categories maps list rows to part indices; every row holding the old part and every
            // row holding the new part is redrawn.
            for (int row = 0; row < adapter.categories.length; row++) {
                if (adapter.categories[row] == previous) {
                    adapter.notifyItemChanged(row);
                }
            }
            int current = adapter.selected;
            for (int row = 0; row < adapter.categories.length; row++) {
                if (adapter.categories[row] == current) {
                    adapter.notifyItemChanged(row);
                }
            }
        }

        categoryTitle.setText(UpgradeTable.labels[part]);
        categoryCount.setText(UpgradeTable.getLevelCount(part) + StringDecoder.decode("", ""));
        int max = partMaxLevels[part];
        int level = partLevels[part];
        // The strip marks level 2 as a bonus only for part 5 with the bonus bit set; -1 means no
        // bonus.
        int bonusFlag = (part == 5 && hasBonusFlag()) ? 2 : -1;
        PartsAdapter parts = partsAdapter;
        parts.category = part;
        parts.selectedLevel = max;
        parts.equippedLevel = level;
        parts.bonusLevel = bonusFlag;
        parts.notifyDataSetChanged();
        coinsText.setText(StringDecoder.decode("", "") + numberFormat.format(coins));
        if (vipCoins >= 0) {
            vipCoinsText.setText(numberFormat.format(vipCoins) + StringDecoder.decode("", ""));
            vipCoinsChip.setVisibility(View.VISIBLE);
        } else {
            vipCoinsChip.setVisibility(View.GONE);
        }
        refreshBuyButton();
        // Totals start at 160/40/20 and add each part's stats at its equipped level. Power is
        // shown as a percent of 320, so 240 gives 75; handling and grip are used as percents
        // directly.
        int power = 160, handling = 40, grip = 20;
        for (int p = 0; p < 9; p++) {
            PartStats st = UpgradeTable.getLevel(p, partLevels[p]);
            if (st != null) {
                power += st.power;
                handling += st.handling;
                grip += st.grip;
            }
        }
        ArrayList<StatRow> stats = new ArrayList<>();
        stats.add(new StatRow(power * 100 / 320, StringDecoder.decode("", ""), MathUtil.concat(IntFormatter.format(power), "", "")));
        stats.add(new StatRow(handling * 100 / 100, StringDecoder.decode("", ""), MathUtil.concat(IntFormatter.format(handling), "", "")));
        stats.add(new StatRow(grip * 100 / 100, StringDecoder.decode("", ""), MathUtil.concat(IntFormatter.format(grip), "", "")));
        // Four more rows show the equipped-level progress of parts 1..4.
        stats.add(buildStat(1, StringDecoder.decode("", "")));
        stats.add(buildStat(2, StringDecoder.decode("", "")));
        stats.add(buildStat(3, StringDecoder.decode("", "")));
        stats.add(buildStat(4, StringDecoder.decode("", "")));
        ArrayList items = statsAdapter.items;
        items.clear();
        items.addAll(stats);
        statsAdapter.notifyDataSetChanged();
        refreshOptions();
    }

    /**
     * The label joins the equipped level and the top level index. Progress is level*100/max: level
     * 2 with 5 levels gives max 4 and 50. A part with one level gives max 0 and progress 0.
     */
    public final StatRow buildStat(int part, String icon) {
        int level = partLevels[part];
        int max = UpgradeTable.getLevelCount(part) - 1;
        StringBuilder builder = new StringBuilder();
        MathUtil.appendTo("", "", builder, level);
        String label = builder.append(StringDecoder.decode("", "")).append(max).toString();
        int progress = max > 0 ? level * 100 / max : 0;
        return new StatRow(progress, icon, label);
    }

    /**
     * Sets the name, price, status and buy button for the strip level of the selected part, and
     * returns with nothing changed when the table has no entry for that level.
     */
    public final void refreshBuyButton() {
        int part = selectedCategory;
        int level = partMaxLevels[part];
        PartStats data = UpgradeTable.getLevel(part, level);
        if (data == null) return;
        selectedPartName.setText(data.name);
        selectedPartPrice.setText(UpgradeTable.formatPrice(part, level));
        // Owned level 2 of part 5 keeps the button enabled, with text that depends on the bonus
        // bit.
        if (part == 5 && level == 2 && isPartUnlocked(part, level)) {
            buyStatusText.setText(hasBonusFlag()
                ? StringDecoder.decode("", "")
                : StringDecoder.decode("", ""));
            buyButton.setEnabled(true);
            buyButton.setAlpha(1.0f);
            return;
        }
        // Otherwise: equipped disables the button at 45% alpha, owned enables it, and any other
        // level is enabled only if the matching balance covers its price.
        boolean equipped = partLevels[part] == level;
        boolean unlocked = isPartUnlocked(part, level);
        if (equipped) {
            buyStatusText.setText(StringDecoder.decode("", ""));
            buyButton.setEnabled(false);
            buyButton.setAlpha(0.45f);
            return;
        }
        if (unlocked) {
            buyStatusText.setText(StringDecoder.decode("", ""));
            buyButton.setEnabled(true);
            buyButton.setAlpha(1.0f);
            return;
        }
        boolean canAfford = UpgradeTable.isUnlocked(part, level)
            ? vipCoins >= data.price
            : coins >= data.price;
        if (canAfford) {
            buyStatusText.setText(StringDecoder.decode("", ""));
            buyButton.setEnabled(true);
            buyButton.setAlpha(1.0f);
        } else {
            buyStatusText.setText(UpgradeTable.isUnlocked(selectedCategory, level)
                ? StringDecoder.decode("", "")
                : StringDecoder.decode("", ""));
            buyButton.setEnabled(false);
            buyButton.setAlpha(0.45f);
        }
    }

    /**
     * Stores the balance, the clamped levels and the owned masks for parts 0..5; parts 6..8 are
     * left as they are. It then pushes the levels of parts 1..4 to aplicarTuning. The screen is
     * not redrawn here; selectPart or show does that.
     */
    public final void applyTuning(int saldo,
            int c, int m, int i, int s, int r, int p,
            int cF, int mF, int iF, int sF, int rF, int pF) {
        this.coins = saldo;
        partLevels[0] = clampLevel(0, c);
        partLevels[1] = clampLevel(1, m);
        partLevels[2] = clampLevel(2, i);
        partLevels[3] = clampLevel(3, s);
        partLevels[4] = clampLevel(4, r);
        partLevels[5] = clampLevel(5, p);
        partFlags[0] = cF;
        partFlags[1] = mF;
        partFlags[2] = iF;
        partFlags[3] = sF;
        partFlags[4] = rF;
        partFlags[5] = pF;
        aplicarTuning(partLevels[1], partLevels[2], partLevels[3], partLevels[4]);
    }

    /**
     * Level 0 is always owned and negative levels never are. Levels 1..31 read the part's bit, and
     * levels 32..95 count only for part 6.
     */
    public final boolean isPartUnlocked(int part, int level) {
        String[] arr = UpgradeTable.labels;
        if (level == 0) return true;
        if (level < 0) return false;
        // Wrap levels 32..95 are tracked in the extra bitmasks
        if (level >= 32) {
            // Level 40: 40>>5 is 1, so it reads extraFlags[0] at bit 40&31 = 8.
            return part == 6 && level < 96 && (extraFlags[(level >> 5) - 1] & (1 << (level & 31))) != 0;
        }
        return (partFlags[part] & (1 << level)) != 0;
    }

    /**
     * Rounds to the nearest pixel: 4dp at density 2.75 gives 11px.
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    public final TextView createTextView(String text, int size, Typeface typeface, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(color);
        if (typeface != null) tv.setTypeface(typeface);
        tv.setIncludeFontPadding(false);
        return tv;
    }

    public final void playSound(int id) {
        // Id 0 is skipped; otherwise plays once at 0.9 volume on both channels, priority 1, no
        // loop, normal rate.
        if (id != 0) soundPool.play(id, 0.90f, 0.90f, 1, 0, 1f);
    }

    /**
     * These natives are bound through JNI, so a call throws UnsatisfiedLinkError unless the
     * library that registers them is loaded.
     */
    public native void fecharOficina();

    public native void focarCamera(int part);

    public native void moverCamera(int part);

    public native void restaurarCamera();

    public native void equiparPeca(int part, int level);

    public native void comprarPeca(int part, int level);

    public native void ajustarVisual(int type, int value);

    public native void aplicarTuning(int motor, int suspensao, int freio, int pneu);

    /**
     * The preview methods take level -1 to clear, as hide and selectPart pass.
     */
    public native void previewPlotagem(int level);

    public native void previewNeon(int level, int side, int color);

    public native void previewPintura(int level);

    public native void previewRoda(int level, int color);

    public native boolean carroAceitaPlotagem();

    /** The engine opens the workshop (the car's parts came in through {@link #applyTuning}): it shows on the selected part. */
    public final void show() {
        // open is set first so the static hooks and hide act from here on; selectPart then
        // rebuilds every panel before the music and HUD change.
        open = true;
        root.setVisibility(View.VISIBLE);
        selectPart(selectedCategory);
        startMusic();
        NvEventQueueActivity nv = NvEventQueueActivity.getInstance();
        nv.hidehud();
        nv.esconderCinto(true);
    }
}
