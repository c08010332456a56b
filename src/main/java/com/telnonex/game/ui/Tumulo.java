/*
 * Runs a full-screen grave-digging panel on top of the game activity. show creates a fresh Tumulo
 * on the UI thread, and open inflates the layout, binds every view, loads five sounds, stores the
 * buried items, scatters them over the grave area and posts tickRunnable. Progress appears as
 * three step markers and several bars whose drawables are driven through Drawable levels from 0 to
 * 10000. The showing flag is shared state: layoutItems does nothing while it is false, and reset
 * acts only while it is true. reset then cancels animations and pending callbacks, frees the
 * bitmap and SoundPool, and detaches the root view.
 */
package com.telnonex.game.ui;

import Teste.ChipClickListener;
import Teste.ClickHandler;
import Teste.DeferredRunnable;
import Teste.ResetEndAction;
import Teste.StringDecoder;
import Teste.TouchDispatcher;
import Teste.TumuloBinding;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Property;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Each call to show builds a new instance, so state never carries over from one opened grave to
 * the next.
 */
public class Tumulo {
    public static final String HEADER_TEXT = StringDecoder.decode("", "");
    public static final String[] ITEM_LABELS = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", "")};
    public static final String[] HINT_TEXTS = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", "")};
    public static final String[] TIER_NAMES = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    /**
     * Indexed by the value from getTier. It has as many entries as TIER_NAMES, so any tier getTier
     * returns is a valid index here.
     */
    public static final int[] TIER_COLORS = new int[]{-2762274, -12604929, -5219073, -14275};
    // horizontal slot positions, indexed by item count - 1
    public static final float[][] SLOT_POSITIONS = {{0.5F}, {0.37F, 0.63F}, {0.28F, 0.5F, 0.72F},
            {0.22F, 0.41F, 0.6F, 0.79F}, {0.2F, 0.355F, 0.51F, 0.655F, 0.8F}};
    public TextView depthText;
    public TextView remainingText;
    public TextView meterText;
    public TextView cooldownText;
    public TextView itemsText;
    public TextView timerText;
    public ImageView depthBar;
    public ImageView meterBar;
    public ImageView cooldownBar;
    public LinearLayout stepsLayout;
    public int currentStep;
    public int itemCount;
    public boolean[] itemsCollected;
    public boolean[] itemsRevealed;
    public int dugCount;
    public int shovelCount;
    public boolean finished;
    public int meterValue;
    public long cooldownStart;
    public boolean meterMaxed;
    public int attempts;
    public boolean hidden;
    public boolean dragging;
    public float pendingX;
    public ConstraintLayout rootLayout;
    public float lastX;
    public ConstraintLayout contentLayout;
    public float lastY;
    public View overlay;
    public float startX;
    public FrameLayout itemsContainer;
    public ImageView lidShadow;
    public boolean soundsLoaded;
    public ImageView potImage;
    public boolean exiting;
    public ImageView coffinImage;
    public TumuloTerraView terraView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView statusText;
    public ObjectAnimator hintAnimator;
    public TextView scoreText;
    public SoundPool soundPool;
    public TextView messageText;
    public int soundDigId;
    public int soundDirtId;
    public int soundLidId;
    public TextView hintText;
    public int soundItemId;
    public TextView floatingText;
    public int soundFailId;
    public TextView rewardText;
    public TextView exitText;
    public View dimView;
    public View flashView;
    public View dividerView;
    public ImageView closeButton;
    /**
     * The three step markers filled by open and restyled by updateSteps; index 0 is the first
     * step.
     */
    public final TextView[] stepNumbers = new TextView[3];
    public final TextView[] stepLabels = new TextView[3];
    /**
     * Start empty and are replaced in open with arrays sized to the item count, so code that runs
     * before open sees zero items.
     */
    public int[] itemIds = new int[0];
    public int[] itemTiers = new int[0];
    public View[] itemViews = new View[0];
    public ImageView[] itemIcons = new ImageView[0];
    /**
     * Rest period in milliseconds used by updateCooldown; keep it positive, because a zero is only
     * guarded there by clamping the divisor to 1.
     */
    public long cooldownDuration = 5000L;
    public float lastProgress = -1.0F;
    /**
     * Bound to the main looper so posted work runs on the UI thread; reset clears every callback
     * queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object lock = new Object();
    public final Random random = new Random();
    /**
     * Animators started through shake are kept here so reset can cancel them; hintAnimator is
     * tracked separately.
     */
    public final ArrayList animators = new ArrayList<>();
    public final DeferredRunnable tickRunnable = new DeferredRunnable(this, 10);
    public final NvEventQueueActivity activity;
    /**
     * Pixels per dp, used to scale every shake, bob and shadow offset so they keep the same size
     * on any screen.
     */
    public final float density;
    public boolean showing;
    // lid step: true once the lid has been pulled loose
    public boolean paused;
    // grave area, the dig and lid step panels and the two labels under the lid
    public View anchorView;
    public View graveView;
    public View leftView;
    public View centerView;
    public TextView lowLabel;
    public TextView midLabel;
    // dig step: the shovel that follows the finger
    public ImageView toolView;
    public int hintCount;
    public float dragAnchor = -1.0F;
    public long lastDigTime;
    public long fastDigInterval = 400L;
    public boolean fastWarningShown;
    // 0 while digging, 1 once the soil is gone
    public int state;

    /**
     * Only reads the density; no views exist until open runs, and showing stays false until then.
     */
    public Tumulo(NvEventQueueActivity activity) {
        this.activity = activity;
        density = activity.getResources().getDisplayMetrics().density;
        showing = false;
    }

    /**
     * Static, and takes the panel as a parameter so a posted retry can call it again later. It
     * needs showing to be true and a measured container; otherwise it returns at once or, while
     * the container is still unsized, posts a retry. itemCount must be 1 to 5, because it selects
     * a row of SLOT_POSITIONS. Old item views are removed first, so a repeat call does not stack
     * duplicates.
     */
    public static void layoutItems(Tumulo tumulo) {
        NvEventQueueActivity activity = tumulo.activity;
        Random random = tumulo.random;
        if (tumulo.showing) {
            View container = tumulo.itemsContainer;
            if (container != null) {
                int width = container.getWidth();
                int height = tumulo.itemsContainer.getHeight();
                if (width > 0 && height > 0) {
                    tumulo.itemsContainer.removeAllViews();
                    float containerHeight = height;
                    // Icons shrink when there are more than three. For a container 200 px high
                    // with 3 items, the icon is 76 px and the slot is round(98.8) = 99 px.
                    float iconSize = (tumulo.itemCount <= 3 ? 0.38F : 0.34F) * containerHeight;
                    int slotSize = Math.round(1.3F * iconSize);
                    int layoutIndex = tumulo.itemCount - 1;
                    // Cloned so the shuffle below cannot reorder the shared static table.
                    float[] positions = (float[]) SLOT_POSITIONS[layoutIndex].clone();
                    // shuffle the slots
                    for (int index = positions.length - 1; index > 0; index--) {
                        // Fisher–Yates shuffle: each position is swapped with a random index at or
                        // below it, so every order of the slots is equally likely.
                        int swapIndex = random.nextInt(index + 1);
                        float temp = positions[index];
                        positions[index] = positions[swapIndex];
                        positions[swapIndex] = temp;
                    }
                    for (int index = 0; index < tumulo.itemCount; index++) {
                        float slot = positions[index];
                        // Horizontal jitter of at most ±0.018 of the width around the shuffled
                        // slot.
                        float relativeX = (random.nextFloat() - 0.5F) * 0.036F + slot;
                        // Vertical spread shrinks away from the centre. At x = 0.5 it is 0.1; at x
                        // = 0.2 it is (1 − 0.3·1.2)·0.1 = 0.064. relativeY therefore stays within
                        // 0.5 ± spread/2.
                        float spread = (1.0F - Math.abs(relativeX - 0.5F) * 1.2F) * 0.1F;
                        float relativeY = (random.nextFloat() - 0.5F) * spread + 0.5F;
                        FrameLayout layout = new FrameLayout(activity);
                        layout.setClipChildren(false);
                        layout.setLayoutParams(new FrameLayout.LayoutParams(slotSize, slotSize));
                        float size = slotSize;
                        float half = size / 2.0F;
                        layout.setX(relativeX * width - half);
                        layout.setY(relativeY * containerHeight - half);
                        // Random tilt between −24 and +24 degrees.
                        layout.setRotation(random.nextFloat() * 48.0F - 24.0F);
                        int[] glowColors = new int[3];
                        // getTier keeps the index in range, so a bad tier value falls back to the
                        // first colour instead of throwing.
                        int tierColor = TIER_COLORS[tumulo.getTier(index)];
                        View shadow = new View(activity);
                        GradientDrawable shadowDrawable = new GradientDrawable();
                        shadowDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                        shadowDrawable.setColors(new int[]{-1728053248, 0});
                        shadowDrawable.setGradientRadius(iconSize * 0.5F);
                        shadow.setBackground(shadowDrawable);
                        shadow.setLayoutParams(new FrameLayout.LayoutParams(Math.round(iconSize),
                                Math.round(0.8F * iconSize), Gravity.CENTER));
                        shadow.setTranslationX(0.05F * iconSize);
                        shadow.setTranslationY(iconSize * 0.1F);
                        View glow = new View(activity);
                        GradientDrawable glowDrawable = new GradientDrawable();
                        glowDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                        // Keeps the tier colour's RGB and sets two alpha levels: a strong centre,
                        // a faint middle and a fully transparent edge. The glow starts at alpha 0,
                        // so it stays invisible until something raises its alpha.
                        int rgb = tierColor & 0xffffff;
                        glowColors[0] = rgb | 0xb0000000;
                        glowColors[1] = rgb | 0x38000000;
                        glowColors[2] = 0;
                        glowDrawable.setColors(glowColors);
                        glowDrawable.setGradientRadius(size * 0.5F);
                        glow.setBackground(glowDrawable);
                        glow.setLayoutParams(new FrameLayout.LayoutParams(slotSize, slotSize, Gravity.CENTER));
                        glow.setAlpha(0.0F);
                        glow.setTag(StringDecoder.decode("", ""));
                        ImageView icon = new ImageView(activity);
                        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        int resourceId = tumulo.getItemDrawable(tumulo.itemIds[index]);
                        if (resourceId != 0) {
                            icon.setImageResource(resourceId);
                        }
                        icon.setLayoutParams(new FrameLayout.LayoutParams(Math.round(iconSize), Math.round(iconSize), Gravity.CENTER));
                        icon.setTag(StringDecoder.decode("", ""));
                        // Order of addView sets the stacking: shadow at the bottom, then glow,
                        // with the icon drawn on top.
                        layout.addView(shadow);
                        layout.addView(glow);
                        layout.addView(icon);
                        // The listener receives the item index, which matches the position in
                        // itemIds, itemTiers and itemViews.
                        layout.setOnClickListener(new ChipClickListener(tumulo, index, 11));
                        tumulo.itemsContainer.addView(layout);
                        tumulo.itemViews[index] = layout;
                    }
                } else {
                    // not measured yet, retry after layout
                    tumulo.itemsContainer.post(new ResetEndAction(tumulo, 8));
                }
            }
        }
    }

    /**
     * Implemented in native code through JNI and declared here for the engine side.
     */
    public native void TumuloCavado();

    public native void TumuloPazada();

    public native void TumuloPegar(int index);

    public native void TumuloSair();

    public native void TumuloTampa();

    /**
     * Steps before currentStep get the done style and a decoded text in place of their number. The
     * current step gets the active style, and later steps get the pending style. With currentStep
     * = 1, step 0 is done, step 1 is active and shows "2", and step 2 is pending and shows "3".
     */
    public final void updateSteps() {
        for (int index = 0; index < 3; index++) {
            TextView number = stepNumbers[index];
            TextView label = stepLabels[index];
            int step = currentStep;
            if (index < step) {
                number.setBackgroundResource(com.telnonex.game.R.drawable.tumulo_etapa_feita);
                number.setText(StringDecoder.decode("", ""));
                number.setTextColor(-15783398);
                label.setTextColor(-1275068417);
            } else if (index == step) {
                number.setBackgroundResource(com.telnonex.game.R.drawable.tumulo_etapa_ativa);
                number.setText(String.valueOf(index + 1));
                number.setTextColor(-15066598);
                label.setTextColor(-1);
            } else {
                number.setBackgroundResource(com.telnonex.game.R.drawable.tumulo_etapa_pendente);
                number.setText(String.valueOf(index + 1));
                number.setTextColor(-1711276033);
                label.setTextColor(-2130706433);
            }
        }
    }

    /**
     * Maps a dig percentage onto a depth of up to 1.8 and onto the depth bar. At 50 percent the
     * depth is 0.9 and 0.9 remains; at 100 or more, a fixed text replaces the remaining amount.
     */
    public final void setProgress(int percent) {
        Locale locale = new Locale(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        Object[] args = new Object[1];
        float depth = percent * 1.8F / 100.0F;
        TextView view = depthText;
        String format = StringDecoder.decode("", "");
        args[0] = depth;
        view.setText(String.format(locale, format, args));
        Drawable drawable = depthBar.getDrawable();
        if (drawable != null) {
            // Percent is not clamped here; 100 gives the full level of 10000.
            drawable.setLevel(percent * 100);
        }
        if (percent >= 100) {
            remainingText.setText(StringDecoder.decode("", ""));
            return;
        }
        remainingText.setText(String.format(locale, StringDecoder.decode("", ""),
                Float.valueOf(1.8F - depth)));
    }

    /**
     * Clamps meterValue to 0..100 for the bar only; the text shows the raw value. When meterMaxed
     * is set it overrides every band. Otherwise there is one band for 0 or below, one for 1–29,
     * one for 30–59 and one for 60 and above, so a value of 45 gets the third text and colour.
     */
    public final void updateMeter() {
        Drawable drawable = meterBar.getDrawable();
        if (drawable != null) {
            drawable.setLevel(Math.max(0, Math.min(100, meterValue)) * 100);
        }
        if (meterMaxed) {
            meterText.setText(StringDecoder.decode("", ""));
            meterText.setTextColor(-45747);
            return;
        }
        int value = meterValue;
        if (value <= 0) {
            meterText.setText(StringDecoder.decode("", ""));
            meterText.setTextColor(-12723068);
            return;
        }
        if (value < 30) {
            meterText.setText(meterValue + StringDecoder.decode("", ""));
            meterText.setTextColor(-14275);
            return;
        }
        if (value < 60) {
            meterText.setText(meterValue + StringDecoder.decode("", ""));
            meterText.setTextColor(-26051);
            return;
        }
        meterText.setText(meterValue + StringDecoder.decode("", ""));
        meterText.setTextColor(-45747);
    }

    public final void updateCooldown() {
        long elapsed;
        // A start time of 0 means no rest is running, so the bar is treated as full and the ready
        // text is shown.
        if (cooldownStart == 0L) {
            elapsed = cooldownDuration;
        } else {
            elapsed = SystemClock.uptimeMillis() - cooldownStart;
        }
        // Fraction of the rest already elapsed, capped at 1. With a duration of 5000 and 2000 ms
        // elapsed, progress is 0.4, the level is 4000, and 3.0 seconds are left below.
        float progress = Math.min(1.0F, (float) elapsed / Math.max(1L, cooldownDuration));
        Drawable drawable = cooldownBar.getDrawable();
        if (drawable != null) {
            drawable.setLevel((int) (10000.0F * progress));
        }
        if (progress >= 1.0F) {
            cooldownText.setText(StringDecoder.decode("", ""));
            cooldownText.setTextColor(-12723068);
            return;
        }
        Object[] args = new Object[1];
        float secondsLeft = (cooldownDuration - elapsed) / 1000.0F;
        TextView view = cooldownText;
        Locale locale = new Locale(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        String format = StringDecoder.decode("", "");
        args[0] = secondsLeft;
        view.setText(String.format(locale, format, args));
        cooldownText.setTextColor(-24003);
    }

    // center of the view in root layout coordinates
    public final float[] getCenterInRoot(View view) {
        // Subtracts the root's window position from the view's, so the result is correct however
        // deeply the view is nested under rootLayout.
        int[] viewLocation = new int[2];
        int[] rootLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        rootLayout.getLocationInWindow(rootLocation);
        float left = viewLocation[0] - rootLocation[0];
        float centerX = view.getWidth() / 2.0F + left;
        float top = viewLocation[1] - rootLocation[1];
        return new float[]{centerX, view.getHeight() / 2.0F + top};
    }

    /**
     * Always stops the bobbing. The fade-out runs only if the hint is visible, and it cancels any
     * running fade first so two fades do not race.
     */
    public final void hideMessage() {
        Animator animator = this.hintAnimator;
        if (animator != null) {
            animator.cancel();
            this.hintAnimator = null;
        }
        if (hintText.getVisibility() != View.VISIBLE) {
            return;
        }
        hintText.animate().cancel();
        hintText.animate().alpha(0.0F).setStartDelay(0L).setDuration(150L)
                .withEndAction(new ResetEndAction(this, 1)).start();
    }

    /**
     * Safe to call more than once, because the showing flag is cleared first and later calls
     * return at once. Clearing it before anything else also makes any pending layout retry return
     * without adding views. Order matters below: callbacks and animators stop before the views and
     * resources they touch are released.
     */
    public final void reset() {
        if (showing) {
            showing = false;
            // A null token removes every pending callback and message on this handler, including
            // tickRunnable.
            handler.removeCallbacksAndMessages(null);
            ArrayList animators = this.animators;
            int size = animators.size();
            int index = 0;
            while (index < size) {
                Object animator = animators.get(index);
                index++;
                ((Animator) animator).cancel();
            }
            animators.clear();
            Animator hint = this.hintAnimator;
            if (hint != null) {
                hint.cancel();
                this.hintAnimator = null;
            }
            // Undoes the togglePlayer(1) made at the end of open. It goes through the static
            // instance rather than the activity field.
            NvEventQueueActivity.getInstance().togglePlayer(0);
            TumuloTerraView terra = this.terraView;
            if (terra != null) {
                ValueAnimator animator = terra.fadeAnimator;
                if (animator != null) {
                    animator.cancel();
                    terra.fadeAnimator = null;
                }
                terra.particles.clear();
                // The field is cleared before recycle, so the terrain view no longer holds a
                // bitmap that has been recycled.
                Bitmap bitmap = terra.bitmap;
                terra.bitmap = null;
                terra.canvas = null;
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            // Nulled after release so playSound skips cleanly if it is called later.
            SoundPool pool = this.soundPool;
            if (pool != null) {
                pool.release();
                this.soundPool = null;
            }
            // Removing the inflated root from its parent takes the whole panel off screen. The
            // other view fields keep their references.
            View root = this.rootLayout;
            if (root != null) {
                ViewGroup parent = (ViewGroup) root.getParent();
                if (parent != null) {
                    parent.removeView(this.rootLayout);
                }
                this.rootLayout = null;
            }
        }
    }

    /**
     * Looks the drawable up by name built from a decoded prefix plus the item id. getIdentifier
     * returns 0 when no resource matches, and layoutItems then leaves the icon empty.
     */
    public final int getItemDrawable(int itemId) {
        NvEventQueueActivity activity = this.activity;
        return activity.getResources()
                .getIdentifier(StringDecoder.decode("", "") + itemId, StringDecoder.decode("", ""),
                        activity.getPackageName());
    }

    /**
     * Shows a hint that fades in over 250 ms and then bobs until hideMessage or reset cancels it.
     */
    public final void showMessage(String text) {
        this.hintText.setText(text);
        this.hintText.animate().cancel();
        Animator animator = this.hintAnimator;
        if (animator != null) {
            // The previous bobbing animator is cancelled before it is replaced, so only one is
            // ever running on the hint.
            animator.cancel();
        }
        this.hintText.setVisibility(View.VISIBLE);
        this.hintText.setAlpha(0.0F);
        this.hintText.setTranslationY(0.0F);
        this.hintText.animate().alpha(1.0F).setStartDelay(0L).setDuration(250L).start();
        // gentle up and down bobbing
        this.hintAnimator = ObjectAnimator.ofFloat(this.hintText, View.TRANSLATION_Y, new float[]{0.0F, density * 5.0F});
        this.hintAnimator.setDuration(520L);
        // Repeats forever, reversing each cycle, so it runs until it is cancelled.
        this.hintAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.hintAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.hintAnimator.start();
    }

    /**
     * Floating feedback text rises from 8 dp below to 4 dp above its resting place while fading in
     * over 220 ms. Any earlier run is cancelled so rapid calls restart cleanly.
     */
    public final void showMessage(int color, String text) {
        this.floatingText.animate().cancel();
        this.floatingText.setText(text);
        this.floatingText.setTextColor(color);
        this.floatingText.setAlpha(0.0F);
        View view = this.floatingText;
        float density = this.density;
        view.setTranslationY(8.0F * density);
        this.floatingText.animate().alpha(1.0F).translationY(density * -4.0F).setStartDelay(0L).setDuration(220L)
                .setInterpolator(new DecelerateInterpolator()).withEndAction(new ResetEndAction(this, 3)).start();
    }

    // moves, tilts and scales the lid and its shadow while it is dragged
    public final void applyTilt(float offsetX, float offsetY) {
        // Offsets are measured against the lid's size, with each size floored at 1 so an
        // unmeasured lid does not divide by zero. Rotation is offsetX/width·14, clamped to ±9
        // degrees, so on a 200 px wide lid an offset of 100 px tilts it 7 degrees.
        float lidHeight = Math.max(1.0F, potImage.getHeight());
        float distance = (float) Math.hypot(offsetX, offsetY) / lidHeight;
        float rotation = Math.max(-9.0F, Math.min(9.0F, offsetX / Math.max(1.0F, potImage.getWidth()) * 14.0F));
        // Scale grows with the drag distance but stops at 1.035, which is reached at 0.4375 lid
        // heights.
        float scale = Math.min(0.035F, 0.08F * distance) + 1.0F;
        potImage.setTranslationX(offsetX);
        potImage.setTranslationY(offsetY);
        potImage.setRotation(rotation);
        potImage.setScaleX(scale);
        potImage.setScaleY(scale);
        // The shadow slides down and to the right up to 7 dp, reaching that at 0.25 lid heights.
        // Its alpha reaches the 0.95 cap at 0.19 lid heights, so at rest it is invisible.
        float shadowOffset = Math.min(1.0F, 4.0F * distance) * 7.0F * density;
        lidShadow.setTranslationX(0.6F * shadowOffset + offsetX);
        lidShadow.setTranslationY(offsetY + shadowOffset);
        lidShadow.setRotation(rotation);
        lidShadow.setScaleX(scale);
        lidShadow.setScaleY(scale);
        lidShadow.setAlpha(Math.min(0.95F, distance * 5.0F));
    }

    /**
     * Returns 0 for an index outside itemTiers or for a tier outside TIER_NAMES, so callers can
     * index TIER_COLORS without checks.
     */
    public final int getTier(int index) {
        if (index >= 0) {
            int[] tiers = itemTiers;
            if (index < tiers.length) {
                int tier = tiers[index];
                if (tier >= 0 && tier < TIER_NAMES.length) {
                    return tier;
                }
            }
        }
        return 0;
    }

    /**
     * Does nothing after reset has released the pool or for a sound id of 0. Priority is 1 and
     * loop is 0, so the sound plays once.
     */
    public final void playSound(int soundId, float volume, float rate) {
        SoundPool pool = this.soundPool;
        if (pool != null && soundId != 0) {
            pool.play(soundId, volume, volume, 1, 0, rate);
        }
    }

    public final void shake(View view) {
        Property property = View.TRANSLATION_X;
        float density = this.density;
        // Swings left and right with a shrinking amplitude of 7, 5 and 2 dp, then returns to 0
        // over 360 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property,
                new float[]{0.0F, -7.0F * density, 7.0F * density, -5.0F * density, 5.0F * density, density * -2.0F, 0.0F});
        animator.setDuration(360L);
        animator.start();
        animators.add(animator);
    }

    // digging done: the lid step starts
    public final void beginFinish() {
        // currentStep must be set before updateSteps, because updateSteps reads it. The lid fades
        // in over 300 ms, while its shadow is shown at once.
        currentStep = 1;
        updateSteps();
        potImage.setVisibility(View.VISIBLE);
        potImage.setAlpha(0.0F);
        potImage.animate().alpha(1.0F).setStartDelay(0L).setDuration(300L).start();
        lidShadow.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the meter and then the rest bar.
     */
    public final void updateStatus() {
        updateMeter();
        updateCooldown();
    }

    public final void playFeedback(int soundId) {
        playSound(soundId, 1.0F, 1.0F);
    }

    /** The panel the engine opened last. */
    public static Tumulo current;

    /** The engine opens a grave: the items buried in it (ids, tiers 0..3; 1 to 5 of them). */
    public static void show(NvEventQueueActivity activity, int[] itemIds, int[] itemTiers) {
        // The panel is built on the UI thread because it creates and attaches views. current is
        // set only after open has returned.
        activity.runOnUiThread(() -> {
            Tumulo tumulo = new Tumulo(activity);
            tumulo.open(itemIds, itemTiers);
            current = tumulo;
        });
    }

    /**
     * Must run on the UI thread and only once per instance. The views are bound before the
     * listeners, sounds and items, because those steps and the refreshes at the end use them.
     */
    public final void open(int[] ids, int[] tiers) {
        rootLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.tumulo, null);
        activity.addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout = rootLayout.findViewById(R.id.tumulo_conteudo);
        dimView = rootLayout.findViewById(R.id.tumulo_escurecer);
        // Both fields point at the same dim view.
        overlay = dimView;
        titleText = rootLayout.findViewById(R.id.tumulo_titulo);
        subtitleText = rootLayout.findViewById(R.id.tumulo_subtitulo);
        statusText = rootLayout.findViewById(R.id.tumulo_status);
        scoreText = rootLayout.findViewById(R.id.tumulo_pontos);
        messageText = rootLayout.findViewById(R.id.tumulo_mensagem);
        timerText = rootLayout.findViewById(R.id.tumulo_tempo);
        stepsLayout = rootLayout.findViewById(R.id.tumulo_etapas);
        int[] numberIds = {R.id.tumulo_etapa_1, R.id.tumulo_etapa_2, R.id.tumulo_etapa_3};
        int[] labelIds = {R.id.tumulo_etapa_1_nome, R.id.tumulo_etapa_2_nome, R.id.tumulo_etapa_3_nome};
        for (int index = 0; index < 3; index++) {
            stepNumbers[index] = rootLayout.findViewById(numberIds[index]);
            stepLabels[index] = rootLayout.findViewById(labelIds[index]);
        }
        dividerView = rootLayout.findViewById(R.id.tumulo_divisor);
        leftView = rootLayout.findViewById(R.id.tumulo_painel_cavar);
        depthText = rootLayout.findViewById(R.id.tumulo_profundidade);
        remainingText = rootLayout.findViewById(R.id.tumulo_restante);
        depthBar = rootLayout.findViewById(R.id.tumulo_barra_profundidade);
        meterText = rootLayout.findViewById(R.id.tumulo_ritmo);
        meterBar = rootLayout.findViewById(R.id.tumulo_barra_ritmo);
        cooldownText = rootLayout.findViewById(R.id.tumulo_descanso);
        cooldownBar = rootLayout.findViewById(R.id.tumulo_barra_descanso);
        centerView = rootLayout.findViewById(R.id.tumulo_painel_itens);
        itemsText = rootLayout.findViewById(R.id.tumulo_itens);
        rewardText = rootLayout.findViewById(R.id.tumulo_premio);
        graveView = rootLayout.findViewById(R.id.tumulo_cova);
        coffinImage = rootLayout.findViewById(R.id.tumulo_caixao);
        itemsContainer = rootLayout.findViewById(R.id.tumulo_itens_area);
        lidShadow = rootLayout.findViewById(R.id.tumulo_tampa_sombra);
        potImage = rootLayout.findViewById(R.id.tumulo_tampa);
        anchorView = rootLayout.findViewById(R.id.tumulo_ancora);
        terraView = rootLayout.findViewById(R.id.tumulo_terra);
        flashView = rootLayout.findViewById(R.id.tumulo_flash);
        lowLabel = rootLayout.findViewById(R.id.tumulo_rotulo_baixo);
        midLabel = rootLayout.findViewById(R.id.tumulo_rotulo_meio);
        hintText = rootLayout.findViewById(R.id.tumulo_dica);
        floatingText = rootLayout.findViewById(R.id.tumulo_flutuante);
        toolView = rootLayout.findViewById(R.id.tumulo_pa);
        exitText = rootLayout.findViewById(R.id.tumulo_sair_texto);
        closeButton = rootLayout.findViewById(R.id.tumulo_sair);
        terraView.setOuvinte(new TumuloBinding(this));
        potImage.setOnTouchListener(new TouchDispatcher(this, 13));
        closeButton.setOnClickListener(new ClickHandler(this, 21));
        // At most four sounds play at the same time. The ids returned by load are kept for
        // playSound.
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        soundDigId = soundPool.load(activity, R.raw.tumulo_cavar, 1);
        soundDirtId = soundPool.load(activity, R.raw.tumulo_terra, 1);
        soundLidId = soundPool.load(activity, R.raw.tumulo_tampa, 1);
        soundItemId = soundPool.load(activity, R.raw.tumulo_item, 1);
        soundFailId = soundPool.load(activity, R.raw.tumulo_erro, 1);
        // The per-item arrays take their size from ids. The tiers array is stored as given, and
        // getTier guards any mismatch in its length.
        itemIds = ids;
        itemTiers = tiers;
        itemCount = ids.length;
        itemViews = new View[itemCount];
        itemIcons = new ImageView[itemCount];
        itemsCollected = new boolean[itemCount];
        itemsRevealed = new boolean[itemCount];
        // Must be set before layoutItems, which returns at once while showing is false.
        showing = true;
        currentStep = 0;
        state = 0;
        updateSteps();
        setProgress(0);
        updateStatus();
        // Usually runs before the container is measured, in which case layoutItems posts itself
        // again until the container has a size.
        layoutItems(this);
        // tickRunnable keeps running from here until reset clears the handler. togglePlayer(1) is
        // paired with the togglePlayer(0) call in reset.
        handler.post(tickRunnable);
        activity.togglePlayer(1);
    }
}
