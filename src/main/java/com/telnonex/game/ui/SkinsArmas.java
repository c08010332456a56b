/*
 * Builds and drives an in-game overlay for choosing weapon skin variants. show builds a left tab
 * bar with a two-column variant grid, a right-hand selection list with price and confirm button, a
 * close button, a rotate bar and a hidden inspect panel, then fills them from the static
 * weaponGroups list and from a string of per-weapon default variants and ownership masks. Picks
 * live in selectedVariants; selectVariant updates that map, asks native code to preview the
 * current weapon through nativePrevia and rebuilds the list and totals. show must run first, since
 * the other view methods rely on fields it creates, and hide and applyInspectMode switch between
 * the browsing panels and the inspect panel while the game HUD is hidden on open and restored on
 * close.
 */
package com.telnonex.game.ui;

import Teste.ArrowTouchListener;
import Teste.ButtonClickListener;
import Teste.ChipClickListener;
import Teste.DeferredRunnable;
import Teste.DispatchTask;
import Teste.NoticeHider;
import Teste.PanelTouchListener;
import Teste.PendingShow;
import Teste.PreviewRemoveListener;
import Teste.ScaleGestureListener;
import Teste.ScrollRestore;
import Teste.SkinGridAdapter;
import Teste.SkinSelectListener;
import Teste.SkinVariant;
import Teste.StringDecoder;
import Teste.WeaponGroup;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnonex.game.R;
import com.bumptech.glide.Glide;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.Iterator;
import java.util.Locale;

/**
 * Holds both the built views and the selection state on one instance; menuOpen, weaponGroups and
 * loading are static, so every instance shares them, although the constructor resets menuOpen to
 * false.
 */
public class SkinsArmas {
    /**
     * Reset to 0 by hide; no other method here reads or writes it.
     */
    public float panelProgress;
    public FrameLayout rootLayout;
    /**
     * Set by show in mode 0 and cleared by hide; while it is false, show in any mode other than 0
     * and 2 returns before refreshing views.
     */
    public static boolean menuOpen;
    /**
     * Cleared on each show; while true the confirm button is disabled and refreshSelectionList
     * picks its first label.
     */
    public boolean applied;
    /**
     * Holds the moneyLimit passed to show, not a view size: refreshSelectionList treats a
     * normal-price total above it as insufficient.
     */
    public int viewWidth;
    /**
     * Holds the highlightedLimit passed to show, the cap for the total of highlighted-price
     * variants.
     */
    public int viewHeight;
    /**
     * Display density captured when the views are built; dp multiplies by it, so dp returns 0
     * before then.
     */
    public float density;
    public Typeface regularFont;
    public Typeface semiboldFont;
    public FrameLayout gridContainer;
    public LinearLayout weaponTabs;
    public TextView weaponNameText;
    public LinearLayout listContainer;
    public TextView priceText;
    public TextView countText;
    public TextView confirmButton;
    public TextView toastText;
    /**
     * Index into weaponGroups of the active tab; reset to 0 when the menu opens and clamped from
     * above by currentGroup.
     */
    public int selectedIndex;
    /**
     * Static list shared by all instances; while it is null, show stores its call and starts
     * loading instead of building views.
     */
    public static java.util.ArrayList weaponGroups;
    /**
     * Weapon id to the variant it currently uses, parsed from variantData; weapons absent from the
     * data default to variant 0.
     */
    public final java.util.HashMap defaultVariants = new java.util.HashMap();
    /**
     * Weapon id to the ownership bit mask parsed from variantData, read by isVariantOwned.
     */
    public final java.util.HashMap variantMasks = new java.util.HashMap();
    /**
     * Weapon id to the variant picked but not yet applied; the linked map lists entries in the
     * order they were first added, and show clears it every time.
     */
    public final java.util.LinkedHashMap selectedVariants = new java.util.LinkedHashMap();
    public final DeferredRunnable refreshAction = new DeferredRunnable(this, 6);
    /**
     * Static guard so repeated show calls while weaponGroups is null start one loading thread;
     * show sets it but never clears it.
     */
    public static boolean loading;
    /**
     * The latest show call made while weaponGroups was null; each such call replaces the one
     * stored before.
     */
    public PendingShow pendingAction;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final NvEventQueueActivity activity;
    public LinearLayout variantRow;
    public LinearLayout leftBar;
    public LinearLayout sidePanel;
    public ImageView closeButton;
    public TextView nameText;
    public TextView priceDetailText;
    public LinearLayout rotateBar;
    public FrameLayout infoPanel;
    /**
     * True while the inspect panel replaces the browsing panels.
     */
    public boolean inspecting;

    /**
     * Stores the activity and clears the static menuOpen; no views exist until show builds them.
     */
    public SkinsArmas(NvEventQueueActivity activity) {
        this.activity = activity;
        menuOpen = false;
    }

    /**
     * Linear search by id; when nothing matches it returns the first group rather than null, so
     * callers never get null, though an unknown id yields the first group's data, and an empty
     * list makes get(0) throw.
     */
    public static WeaponGroup findGroup(int weaponId) {
        Iterator iterator = weaponGroups.iterator();
        while (iterator.hasNext()) {
            WeaponGroup group = (WeaponGroup) iterator.next();
            if (group.id == weaponId) {
                return group;
            }
        }
        return (WeaponGroup) weaponGroups.get(0);
    }

    /**
     * Formats value with the US locale, picking one of two patterns by highlighted, so both price
     * kinds share this helper.
     */
    public static String formatCount(int value, boolean highlighted) {
        return highlighted
                ? String.format(Locale.US, StringDecoder.decode("", ""), Integer.valueOf(value))
                : String.format(Locale.US, StringDecoder.decode("", ""), Integer.valueOf(value));
    }

    /**
     * Clamps selectedIndex to the last valid index, so index 5 with three groups yields group 2; a
     * negative index is not clamped and an empty list throws.
     */
    public final WeaponGroup currentGroup() {
        return (WeaponGroup) weaponGroups.get(Math.min(selectedIndex, weaponGroups.size() - 1));
    }

    /**
     * Rebuilds the inspect panel for the current group's effective variant: the header name, a
     * price or status line, and one chip per variant.
     */
    public final void updateVariantRow() {
        WeaponGroup group = currentGroup();
        // Effective variant: the pending pick if there is one, otherwise the default.
        int selected = getSelectedVariant(group.id);
        SkinVariant variant = group.findVariant(selected);
        nameText.setText(group.name + StringDecoder.decode("", "") + (variant != null ? variant.name : StringDecoder.decode("", "")));
        // When owned, the status text tells apart the default variant, variant 0 and another owned
        // variant; when not owned it shows the formatted price, with a suffix if the pick is
        // pending in selectedVariants.
        boolean owned = isVariantOwned(group.id, selected);
        priceDetailText.setText(owned
                ? getDefaultVariant(group.id) == selected
                ? StringDecoder.decode("", "")
                : selected == 0
                ? StringDecoder.decode("", "")
                : StringDecoder.decode("", "")
                : formatCount(variant.price, variant.highlighted)
                + (selectedVariants.containsKey(group.id)
                ? StringDecoder.decode("", "")
                : ""));
        // Owned entries get one color; unowned ones get a color chosen by their price kind.
        priceDetailText.setTextColor(owned
                ? -1712461601
                : variant.highlighted
                ? -801777
                : -4676998);

        // The parent is the HorizontalScrollView built in show; its offset is saved because
        // removing and re-adding the chips would reset it.
        View scrollView = (View) variantRow.getParent();
        int scrollX = scrollView.getScrollX();
        variantRow.removeAllViews();
        // A null first entry stands for variant 0 ahead of the group's own variants;
        // updateGroupView uses the same convention.
        java.util.ArrayList variants = new java.util.ArrayList();
        variants.add(null);
        variants.addAll(group.variants);

        for (Object object : variants) {
            SkinVariant current = (SkinVariant) object;
            // For example, the null entry maps to id 0 and is drawn active whenever the effective
            // variant is 0.
            int variantId = current == null ? 0 : current.id;
            boolean active = variantId == selected;
            TextView item = createText(11, active ? -16053234 : -1712461601,
                    current == null
                            ? StringDecoder.decode("", "")
                            : current.name, active);
            item.setPadding(dp(12.0F), dp(6.0F), dp(12.0F), dp(6.0F));
            item.setBackground(active
                    ? createBackground(-1185569, 0.0F, 14, 0)
                    : createBackground(0, 1.0F, 14, 452984831));
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = dp(6.0F);
            item.setLayoutParams(params);
            // Each chip hands its group and variant id to the listener.
            item.setOnClickListener(new SkinSelectListener(this, group, variantId, 2));
            variantRow.addView(item);
        }
        // The saved offset goes to a task posted on the scroll view, so it runs after the current
        // message rather than against the row mid-rebuild.
        scrollView.post(new ScrollRestore(scrollView, scrollX, 4));
    }

    /**
     * Rebuilds the right-hand list from selectedVariants and recomputes the totals, the label and
     * the enabled look of the confirm button; returns early until show has built the views.
     */
    public final void refreshSelectionList() {
        if (confirmButton == null) {
            return;
        }

        listContainer.removeAllViews();
        // An empty selection shows one placeholder line, and the loop below then adds nothing.
        if (selectedVariants.isEmpty()) {
            listContainer.addView(createText(12, -1712461601,
                    StringDecoder.decode("",
                            ""), false));
        }

        // Rows follow the linked map's insertion order.
        for (java.util.Map.Entry entry : (java.util.Set<java.util.Map.Entry>) selectedVariants.entrySet()) {
            WeaponGroup group = findGroup(((Integer) entry.getKey()));
            int variantId = ((Integer) entry.getValue());
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(8.0F), 0, dp(8.0F));
            row.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // variant may be null, in which case the group's own image and a fallback name are
            // used.
            SkinVariant variant = group.findVariant(variantId);
            ImageView preview = new ImageView(activity);
            preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            preview.setBackground(createBackground(184549375, 0.0F, 8, 0));
            // The image address is a fixed prefix joined with the variant's or group's imageUrl,
            // decoded at 52 by 26 dp.
            Glide.with(preview).load(Uri.parse(StringDecoder.decode("", "") +
                    (variant == null ? group.imageUrl : variant.imageUrl))).override(dp(52.0F), dp(26.0F)).fitCenter()
                    .into(preview);
            row.addView(preview, new LinearLayout.LayoutParams(
                    dp(52.0F), dp(30.0F)));

            LinearLayout info = new LinearLayout(activity);
            info.setOrientation(LinearLayout.VERTICAL);
            info.addView(createText(12, -1185569, group.name + StringDecoder.decode("", "") + (variant == null
                    ? StringDecoder.decode("", "")
                    : variant.name), false));
            // Owned variants and variants the group cannot find cost 0.
            int cost = isVariantOwned(group.id, variantId)
                    ? 0
                    : findGroup(group.id).findVariant(variantId) != null
                    ? findGroup(group.id).findVariant(variantId).price
                    : 0;
            // A zero cost shows one of two labels, chosen by whether the entry is variant 0; any
            // other cost is formatted by its price kind.
            info.addView(createText(11, -1712461601, cost == 0
                    ? variantId == 0
                    ? StringDecoder.decode("", "")
                    : StringDecoder.decode("", "")
                    : formatCount(cost, findGroup(group.id).findVariant(variantId) != null
                    && findGroup(group.id).findVariant(variantId).highlighted), false));
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                    0, -2, 1.0F);
            infoParams.leftMargin = dp(10.0F);
            row.addView(info, infoParams);

            ImageView remove = new ImageView(activity);
            remove.setImageResource(R.drawable.roupas_fechar);
            remove.setColorFilter(1559095519);
            remove.setScaleType(ImageView.ScaleType.CENTER);
            // The remove icon's listener gets this menu and the row's group.
            remove.setOnClickListener(new PreviewRemoveListener(9, this, group));
            row.addView(remove, new LinearLayout.LayoutParams(
                    dp(30.0F), dp(30.0F)));
            listContainer.addView(row);
        }

        // Totals are kept per price kind: normal picks of 300 and 200 give total 500, while a
        // highlighted pick of 20 gives highlighted 20.
        int total = sumCost(false);
        int highlighted = sumCost(true);
        // Each total is checked against its own limit, so with a moneyLimit of 400 the total of
        // 500 is insufficient even when the highlighted total fits.
        boolean insufficient = total > viewWidth || highlighted > viewHeight;
        // Shows only the nonzero kind, or both joined by a separator; when both totals are 0 it
        // shows a zero normal price.
        priceText.setText(highlighted == 0
                ? formatCount(total, false)
                : total == 0
                ? formatCount(highlighted, true)
                : formatCount(total, false) + StringDecoder.decode("", "")
                + formatCount(highlighted, true));
        priceText.setTextColor(insufficient ? -3110262 : -1185569);
        countText.setText(String.format(Locale.US, StringDecoder.decode(
                "", ""), Integer.valueOf(viewWidth), Integer.valueOf(viewHeight)));
        // Enabled only with at least one pick, both totals within their limits and no apply done
        // yet.
        boolean enabled = !selectedVariants.isEmpty() && !insufficient && !applied;
        // Label order: the applied state first, then a label for picks that cost nothing, such as
        // owned variants only, and otherwise the default label.
        confirmButton.setText(applied
                ? StringDecoder.decode("", "")
                : total == 0 && highlighted == 0 && !selectedVariants.isEmpty()
                ? StringDecoder.decode("", "")
                : StringDecoder.decode("", ""));
        confirmButton.setBackground(enabled
                ? createBackground(-1185569, 0.0F, 21, 0)
                : createBackground(285212671, 1.0F, 21, 452984831));
        confirmButton.setTextColor(enabled ? -16053234 : 1559095519);
    }

    /**
     * Does nothing before the views exist; cancelling the running animation first lets a new
     * message restart the 2.6 s delay instead of continuing an earlier fade.
     */
    public final void showToast(String message) {
        if (toastText == null) {
            return;
        }
        toastText.setText(message);
        toastText.setVisibility(View.VISIBLE);
        toastText.setAlpha(1.0F);
        toastText.animate().cancel();
        // The 400 ms fade starts after the delay, and its end action is a NoticeHider bound to
        // this menu.
        toastText.animate().alpha(0.0F).setStartDelay(2600L).setDuration(400L)
                .withEndAction(new NoticeHider(this, 1)).start();
    }

    /**
     * A thin full-width line with 12 dp of space above and below.
     */
    public final View createDivider() {
        View divider = new View(activity);
        divider.setBackgroundColor(452984831);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.75F)));
        params.topMargin = dp(12.0F);
        params.bottomMargin = dp(12.0F);
        divider.setLayoutParams(params);
        return divider;
    }

    /**
     * Weapons missing from the parsed data fall back to variant 0.
     */
    public final int getDefaultVariant(int weaponId) {
        Integer value = (Integer) defaultVariants.get(weaponId);
        return value == null ? 0 : value;
    }

    /**
     * Leaves inspect mode so the browsing panels are visible on the next open, hides the root, and
     * restores the HUD only if the menu was open, so repeated calls show it once.
     */
    public final void hide() {
        boolean wasOpen = this.menuOpen;
        this.menuOpen = false;
        this.panelProgress = 0.0F;
        if (this.inspecting) {
            applyInspectMode(false);
        }
        if (this.rootLayout != null) {
            this.rootLayout.setVisibility(View.GONE);
        }
        if (wasOpen && this.activity != null) {
            this.activity.showhud();
        }
    }

    /**
     * The flag is stored even when no views exist yet; entering inspect mode rebuilds the variant
     * row so it matches the current group.
     */
    public final void applyInspectMode(boolean inspect) {
        this.inspecting = inspect;
        if (this.rootLayout == null) {
            return;
        }
        this.leftBar.setVisibility(inspect ? View.GONE : View.VISIBLE);
        this.sidePanel.setVisibility(inspect ? View.GONE : View.VISIBLE);
        this.rotateBar.setVisibility(inspect ? View.GONE : View.VISIBLE);
        this.closeButton.setVisibility(inspect ? View.GONE : View.VISIBLE);
        this.infoPanel.setVisibility(inspect ? View.VISIBLE : View.GONE);
        if (inspect) {
            updateVariantRow();
        }
    }

    public final boolean isVariantOwned(int weaponId, int variantId) {
        // Variant 0 is always owned; otherwise bit n of the mask marks variant n as owned.
        Integer mask = (Integer) variantMasks.get(weaponId);
        // For example, a mask of 6 (binary 110) owns variants 1 and 2 besides 0, and a weapon
        // absent from the map owns only variant 0.
        return variantId == 0 || mask != null && (mask & 1 << variantId) != 0;
    }

    /**
     * The pending pick wins; otherwise the weapon's default from the parsed data.
     */
    public final int getSelectedVariant(int weaponId) {
        Integer value = (Integer) selectedVariants.get(weaponId);
        return value != null ? value : getDefaultVariant(weaponId);
    }

    /**
     * Refreshes the left panel for selectedIndex: marks the active tab, sets the weapon name and
     * swaps in a new two-column grid; does nothing before show has built the views.
     */
    public final void updateGroupView() {
        if (rootLayout == null) {
            return;
        }
        for (int i = 0; i < weaponTabs.getChildCount(); i++) {
            View child = weaponTabs.getChildAt(i);
            // The active tab gets a bordered background at full opacity; the others have none and
            // 42% opacity.
            child.setBackground(i == selectedIndex
                    ? createBackground(587202559, 1.0F, 12, 452984831)
                    : null);
            child.setAlpha(i == selectedIndex ? 1.0F : 0.42F);
        }
        WeaponGroup group = currentGroup();
        weaponNameText.setText(group.name);
        gridContainer.removeAllViews();
        java.util.ArrayList variants = new java.util.ArrayList();
        variants.add(null);
        variants.addAll(group.variants);
        GridView grid = new GridView(activity);
        grid.setNumColumns(2);
        grid.setHorizontalSpacing(dp(8.0F));
        grid.setVerticalSpacing(dp(8.0F));
        // An empty GradientDrawable replaces the default selector, so tapped cells get no
        // highlight.
        grid.setSelector(new GradientDrawable());
        grid.setVerticalScrollBarEnabled(false);
        // The adapter receives the variant list, with its leading null entry, and the group.
        grid.setAdapter(new SkinGridAdapter(this, variants, group));
        gridContainer.addView(grid, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Implemented in native code; show and selectVariant call nativePrevia with the current
     * group's id and effective variant, and show calls nativeFoco each time the menu opens in mode
     * 0.
     */
    public native void nativePrevia(int weaponId, int value);

    public native void nativeAcao(int action, String data);

    public native void nativeFimPrevia();

    public native void nativeGirar(float value);

    public native void nativeGirarInspecao(float x, float y);

    public native void nativeAproximar(float value);

    public native void nativeInspecionar(boolean active);

    public native void nativeFoco();

    /**
     * Converts dp to pixels with rounding: dp(12) at density 2.0 gives 24, and dp(0.75) at 2.0
     * gives 2 because 1.5 rounds up.
     */
    public final int dp(float value) {
        return Math.round(value * density);
    }

    /**
     * size is in sp, the TextView default unit; bold picks the semibold font loaded in show.
     */
    public final TextView createText(int size, int color, String text, boolean bold) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setTypeface(bold ? semiboldFont : regularFont);
        return view;
    }

    /**
     * radius is in dp; the border is drawn only for a nonzero strokeColor, so a strokeColor of 0
     * gives a plain filled shape whatever strokeWidth is.
     */
    public final GradientDrawable createBackground(int color, float strokeWidth, int radius, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radius));
        if (strokeColor != 0) {
            drawable.setStroke(dp(strokeWidth), strokeColor);
        }
        return drawable;
    }

    /**
     * Both directions use one drawable, the backward arrow rotated 180 degrees; touches go to
     * ArrowTouchListener with the direction.
     */
    public final ImageView createArrow(final boolean forward) {
        ImageView arrow = new ImageView(activity);
        arrow.setImageResource(R.drawable.roupas_seta);
        arrow.setColorFilter(-1185569);
        arrow.setScaleType(ImageView.ScaleType.CENTER);
        if (!forward) {
            arrow.setRotation(180.0F);
        }
        arrow.setOnTouchListener(new ArrowTouchListener(this, forward, 1));
        return arrow;
    }

    /**
     * Mode 2 closes, mode 0 opens fresh, and any other mode refreshes data and views only while
     * the menu is open; the two limits cap the totals, variantData lists per-weapon defaults and
     * masks, and a nonempty message becomes a toast.
     */
    public final void show(int mode, int moneyLimit, int highlightedLimit, String variantData, String message) {
        if (mode == 2) {
            hide();
            return;
        }
        // Groups are not loaded yet: this call is stored and one background load starts; the
        // loading flag stops a second thread on later calls.
        if (weaponGroups == null) {
            pendingAction = new PendingShow(this, mode, moneyLimit, highlightedLimit, variantData, message, 1);
            if (!loading) {
                loading = true;
                Context context = activity.getApplicationContext();
                new Thread(new DispatchTask(28, this, context), StringDecoder.decode("", "")).start();
            }
            return;
        }
        // With no groups, currentGroup and findGroup would throw, so nothing is shown.
        if (weaponGroups.isEmpty()) {
            return;
        }
        // Views are built once per instance; later calls reuse them and only refill their content.
        if (rootLayout == null) {
            density = activity.getResources().getDisplayMetrics().density;
            regularFont = activity.getResources().getFont(R.font.sfprodisplaymedium);
            semiboldFont = activity.getResources().getFont(R.font.sfprodisplaysemibold);
            rootLayout = new FrameLayout(activity);
            rootLayout.setClickable(true);
            rootLayout.setVisibility(View.GONE);
            // Touches on the root go to PanelTouchListener together with a detector for pinch
            // gestures.
            ScaleGestureDetector scale = new ScaleGestureDetector(activity, new ScaleGestureListener(this, 0));
            rootLayout.setOnTouchListener(new PanelTouchListener(this, scale));

            LinearLayout panel = new LinearLayout(activity);
            panel.setOrientation(LinearLayout.HORIZONTAL);
            ScrollView tabsScroll = new ScrollView(activity);
            tabsScroll.setVerticalScrollBarEnabled(false);
            tabsScroll.setBackground(createBackground(-435483634, 1.0F, 16, 452984831));
            weaponTabs = new LinearLayout(activity);
            weaponTabs.setOrientation(LinearLayout.VERTICAL);
            weaponTabs.setGravity(Gravity.CENTER_HORIZONTAL);
            weaponTabs.setPadding(dp(6.0F), dp(8.0F), dp(6.0F), dp(8.0F));
            tabsScroll.addView(weaponTabs);

            panel.addView(tabsScroll, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(dp(18.0F), dp(16.0F), dp(18.0F), dp(14.0F));
            content.setBackground(createBackground(-435483634, 1.0F, 16, 452984831));
            content.setClickable(true);
            // The content column is 316 dp wide; the grid container below takes its remaining
            // height by weight.
            LinearLayout.LayoutParams contentParams =
                    new LinearLayout.LayoutParams(dp(316.0F), LinearLayout.LayoutParams.MATCH_PARENT);
            contentParams.setMarginStart(dp(8.0F));
            panel.addView(content, contentParams);

            TextView subtitle = createText(9, -4676998, StringDecoder.decode("", ""), true);
            subtitle.setLetterSpacing(0.24F);
            content.addView(subtitle);

            LinearLayout header = new LinearLayout(activity);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(Gravity.CENTER_VERTICAL);
            weaponNameText = createText(20, -1185569, "", false);
            header.addView(weaponNameText, new LinearLayout.LayoutParams(
                    0, -2, 1.0F));
            TextView close = createText(10, -1185569, StringDecoder.decode("", ""), true);
            close.setLetterSpacing(0.12F);
            close.setPadding(dp(12.0F), dp(7.0F), dp(12.0F), dp(7.0F));
            close.setBackground(createBackground(0, 1.0F, 14, -4676998));
            // ButtonClickListener is told apart by its second argument: 1 for this text close
            // button, 2 for confirm, 3 for the icon close button and 0 for the inspect panel's buy
            // button.
            close.setOnClickListener(new ButtonClickListener(this, 1));
            header.addView(close);
            content.addView(header);
            content.addView(createDivider());

            gridContainer = new FrameLayout(activity);
            content.addView(gridContainer, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
            FrameLayout.LayoutParams leftParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START);
            leftParams.setMargins(dp(14.0F), dp(14.0F), 0, dp(14.0F));
            rootLayout.addView(panel, leftParams);
            // The whole left panel, tabs plus content, is what applyInspectMode hides as leftBar.
            leftBar = panel;

            sidePanel = new LinearLayout(activity);
            sidePanel.setOrientation(LinearLayout.VERTICAL);
            sidePanel.setPadding(dp(18.0F), dp(16.0F), dp(18.0F), dp(16.0F));
            sidePanel.setBackground(createBackground(-435483634, 1.0F, 16, 452984831));
            sidePanel.setClickable(true);
            FrameLayout.LayoutParams sideParams =
                    new FrameLayout.LayoutParams(dp(224.0F), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END);
            // The 62 dp top margin keeps the side panel below the 36 dp close button, which sits
            // 14 dp from the top, leaving a 12 dp gap.
            sideParams.setMargins(0, dp(62.0F), dp(14.0F), dp(14.0F));
            rootLayout.addView(sidePanel, sideParams);

            TextView selectionTitle = createText(9, -4676998, StringDecoder.decode("", ""), true);
            selectionTitle.setLetterSpacing(0.24F);
            sidePanel.addView(selectionTitle);
            sidePanel.addView(createDivider());

            ScrollView listScroll = new ScrollView(activity);
            listScroll.setVerticalScrollBarEnabled(false);
            listContainer = new LinearLayout(activity);
            listContainer.setOrientation(LinearLayout.VERTICAL);
            listScroll.addView(listContainer);
            LinearLayout.LayoutParams listParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
            listParams.topMargin = dp(8.0F);
            sidePanel.addView(listScroll, listParams);
            sidePanel.addView(createDivider());

            TextView priceTitle = createText(9, 1559095519, StringDecoder.decode("", ""), true);
            priceTitle.setLetterSpacing(0.18F);
            sidePanel.addView(priceTitle);
            priceText = createText(20, -1185569, "", false);
            sidePanel.addView(priceText);
            countText = createText(11, -1712461601, "", false);
            sidePanel.addView(countText);
            confirmButton = createText(12, -16053234, "", true);
            confirmButton.setLetterSpacing(0.12F);
            confirmButton.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams confirmParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(42.0F));
            confirmParams.topMargin = dp(12.0F);
            sidePanel.addView(confirmButton, confirmParams);
            confirmButton.setOnClickListener(new ButtonClickListener(this, 2));

            ImageView close2 = new ImageView(activity);
            close2.setImageResource(R.drawable.roupas_fechar);
            close2.setColorFilter(-1185569);
            close2.setScaleType(ImageView.ScaleType.CENTER);
            close2.setBackground(createBackground(-435483634, 1.0F, 18, 452984831));
            close2.setOnClickListener(new ButtonClickListener(this, 3));
            FrameLayout.LayoutParams closeParams =
                    new FrameLayout.LayoutParams(dp(36.0F), dp(36.0F), Gravity.END | Gravity.TOP);
            closeParams.setMargins(0, dp(14.0F), dp(14.0F), 0);
            rootLayout.addView(close2, closeParams);
            closeButton = close2;

            LinearLayout rotate = new LinearLayout(activity);
            rotate.setOrientation(LinearLayout.HORIZONTAL);
            rotate.setGravity(Gravity.CENTER_VERTICAL);
            rotate.setPadding(dp(6.0F), dp(2.0F), dp(6.0F), dp(2.0F));
            rotate.setBackground(createBackground(-435483634, 1.0F, 20, 452984831));
            rotate.addView(createArrow(true), new LinearLayout.LayoutParams(
                    dp(44.0F), dp(36.0F)));
            ImageView icon = new ImageView(activity);
            icon.setImageResource(R.drawable.roupas_girar);
            icon.setColorFilter(-1712461601);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            rotate.addView(icon, new LinearLayout.LayoutParams(
                    dp(30.0F), dp(18.0F)));
            rotate.addView(createArrow(false), new LinearLayout.LayoutParams(
                    dp(44.0F), dp(36.0F)));
            FrameLayout.LayoutParams rotateParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            rotateParams.bottomMargin = dp(16.0F);
            rootLayout.addView(rotate, rotateParams);
            rotateBar = rotate;

            // Starts hidden and becomes visible only through applyInspectMode.
            infoPanel = new FrameLayout(activity);
            infoPanel.setVisibility(View.GONE);
            LinearLayout info = new LinearLayout(activity);
            info.setOrientation(LinearLayout.VERTICAL);
            info.setPadding(dp(18.0F), dp(14.0F), dp(22.0F), dp(14.0F));
            info.setBackground(createBackground(-435483634, 1.0F, 16, 452984831));
            TextView infoTitle = createText(9, -4676998, StringDecoder.decode("", ""), true);
            infoTitle.setLetterSpacing(0.24F);
            info.addView(infoTitle);
            nameText = createText(20, -1185569, "", false);
            info.addView(nameText);
            priceDetailText = createText(12, -1712461601, "", false);
            info.addView(priceDetailText);
            FrameLayout.LayoutParams infoParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
            infoParams.setMargins(dp(14.0F), dp(14.0F), 0, 0);
            infoPanel.addView(info, infoParams);

            TextView buy = createText(11, -16053234, StringDecoder.decode("", ""), true);
            buy.setLetterSpacing(0.12F);
            buy.setGravity(Gravity.CENTER);
            buy.setPadding(dp(18.0F), 0, dp(18.0F), 0);
            buy.setBackground(createBackground(-1185569, 0.0F, 18, 0));
            buy.setOnClickListener(new ButtonClickListener(this, 0));
            FrameLayout.LayoutParams buyParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(36.0F), Gravity.END | Gravity.TOP);
            buyParams.setMargins(0, dp(14.0F), dp(14.0F), 0);
            infoPanel.addView(buy, buyParams);

            LinearLayout bottom = new LinearLayout(activity);
            bottom.setOrientation(LinearLayout.VERTICAL);
            bottom.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView pendingText = createText(11, -1712461601,
                    StringDecoder.decode("", ""),
                    false);
            pendingText.setShadowLayer(dp(3.0F), 0.0F, 0.0F, -872415232);
            bottom.addView(pendingText);
            HorizontalScrollView variantScroll = new HorizontalScrollView(activity);
            variantScroll.setHorizontalScrollBarEnabled(false);
            variantScroll.setBackground(createBackground(-435483634, 1.0F, 20, 452984831));
            // Its parent is this HorizontalScrollView, which updateVariantRow relies on to save
            // and restore the scroll offset.
            variantRow = new LinearLayout(activity);
            variantRow.setOrientation(LinearLayout.HORIZONTAL);
            variantRow.setGravity(Gravity.CENTER_VERTICAL);
            variantRow.setPadding(dp(10.0F), dp(8.0F), dp(4.0F), dp(8.0F));
            variantScroll.addView(variantRow);
            LinearLayout.LayoutParams rowParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = dp(8.0F);
            bottom.addView(variantScroll, rowParams);
            FrameLayout.LayoutParams bottomParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            bottomParams.leftMargin = dp(14.0F);
            bottomParams.rightMargin = dp(14.0F);
            bottomParams.bottomMargin = dp(16.0F);
            infoPanel.addView(bottom, bottomParams);

            // FrameLayout draws later children on top, so the inspect panel covers the earlier
            // views and the toast, added last, covers everything.
            rootLayout.addView(infoPanel, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            toastText = createText(12, -1185569, "", false);
            toastText.setPadding(dp(16.0F), dp(9.0F), dp(16.0F), dp(9.0F));
            toastText.setBackground(createBackground(-435483634, 1.0F, 18, 452984831));
            toastText.setVisibility(View.GONE);
            FrameLayout.LayoutParams toastParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            toastParams.topMargin = dp(16.0F);
            rootLayout.addView(toastText, toastParams);

            // Attached once over the activity's existing content, filling the screen.
            activity.addContentView(rootLayout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Stores the limits and clears the applied flag so the confirm button can be used again.
        viewWidth = moneyLimit;
        viewHeight = highlightedLimit;
        applied = false;
        // A null data string is treated as empty, and both maps are rebuilt from scratch on each
        // call.
        String data = variantData == null ? "" : variantData;
        defaultVariants.clear();
        variantMasks.clear();
        // Each entry holds the weapon id, its default variant and its owned-variant mask.
        for (String weapon : data.split(StringDecoder.decode("", ""))) {
            String[] values = weapon.split(StringDecoder.decode("", ""));
            // Entries with fewer than three fields are skipped, unparsable numbers become 0, and a
            // repeated weapon id overwrites the earlier entry.
            if (values.length >= 3) {
                int id;
                try {
                    id = Integer.parseInt(values[0].trim());
                } catch (Exception ignored) {
                    id = 0;
                }
                int defaultVariant;
                try {
                    defaultVariant = Integer.parseInt(values[1].trim());
                } catch (Exception ignored) {
                    defaultVariant = 0;
                }
                defaultVariants.put(id, defaultVariant);
                int mask;
                try {
                    mask = Integer.parseInt(values[2].trim());
                } catch (Exception ignored) {
                    mask = 0;
                }
                variantMasks.put(id, mask);
            }
        }
        // Pending picks never survive a show, including refreshes.
        selectedVariants.clear();
        // Opening resets to the first tab, leaves inspect mode, hides the HUD and rebuilds the tab
        // column from weaponGroups.
        if (mode == 0) {
            selectedIndex = 0;
            applyInspectMode(false);
            menuOpen = true;
            rootLayout.setVisibility(View.VISIBLE);
            if (activity != null) {
                activity.hidehud();
            }
            weaponTabs.removeAllViews();
            for (int i = 0; i < weaponGroups.size(); i++) {
                final WeaponGroup group = (WeaponGroup) weaponGroups.get(i);
                LinearLayout tab = new LinearLayout(activity);
                tab.setOrientation(LinearLayout.VERTICAL);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(dp(4.0F), dp(6.0F), dp(4.0F), dp(6.0F));
                ImageView tabIcon = new ImageView(activity);
                tabIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(tabIcon)
                        .load(Uri.parse(StringDecoder.decode("", "") + group.imageUrl))
                        .override(dp(64.0F), (int) dp(64.0F))
                        .fitCenter()
                        .into(tabIcon);
                tab.addView(tabIcon, new LinearLayout.LayoutParams(
                        dp(56.0F), dp(28.0F)));
                TextView name = createText(9, -1185569, group.name, true);
                name.setGravity(Gravity.CENTER);
                tab.addView(name, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(dp(64.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = i == 0 ? 0 : dp(4.0F);
                weaponTabs.addView(tab, params);
                // Each tab's listener gets that tab's index in weaponGroups.
                tab.setOnClickListener(new ChipClickListener(this, i, 10));
            }
            nativeFoco();
        } else if (!menuOpen) {
            return;
        }
        // Shared by open and refresh: grid, selection list, native preview of the current weapon,
        // and the inspect row if it is showing.
        updateGroupView();
        refreshSelectionList();
        int weaponId = currentGroup().id;
        nativePrevia(weaponId, getSelectedVariant(weaponId));
        if (inspecting) {
            updateVariantRow();
        }
        if (message != null && !message.isEmpty()) {
            showToast(message);
        }
    }

    /**
     * Choosing the pending variant again clears it, and choosing the default clears any pending
     * pick; choosing the default with nothing pending only shows a toast and returns without a new
     * preview. Any other variant becomes the pending pick, so this method never stores a group's
     * default.
     */
    public final void selectVariant(WeaponGroup group, int variantId) {
        Integer selected = (Integer) selectedVariants.get(group.id);
        if (selected != null && selected == variantId) {
            selectedVariants.remove(group.id);
        } else if (getDefaultVariant(group.id) == variantId) {
            if (selected == null) {
                showToast(StringDecoder.decode("", ""));
                return;
            }
            selectedVariants.remove(group.id);
        } else {
            selectedVariants.put(group.id, variantId);
        }
        // The preview always uses the current tab's weapon, which can differ from group when the
        // caller passes another group.
        int weaponId = currentGroup().id;
        nativePrevia(weaponId, getSelectedVariant(weaponId));
        refreshSelectionList();
    }

    /**
     * Sums the prices of pending, unowned variants of one price kind; entries whose variant cannot
     * be found are skipped.
     */
    public final int sumCost(boolean highlighted) {
        int cost = 0;
        for (java.util.Map.Entry entry : (java.util.Set<java.util.Map.Entry>) selectedVariants.entrySet()) {
            SkinVariant variant = findGroup(((Integer) entry.getKey())).findVariant(((Integer) entry.getValue()));
            if (variant == null || variant.highlighted != highlighted) {
                continue;
            }
            cost += isVariantOwned(((Integer) entry.getKey()), ((Integer) entry.getValue()))
                    ? 0
                    : findGroup(((Integer) entry.getKey())).findVariant(((Integer) entry.getValue())) != null
                    ? findGroup(((Integer) entry.getKey())).findVariant(((Integer) entry.getValue())).price
                    : 0;
        }
        return cost;
    }
}
