/*
 * Positions, animates, draws and handles touch for a scaled radio image inside a FrameLayout
 * parent. fitToParent computes a closed pose and an open pose as [scale, x, y].
 * updateAnimatedValues blends them by animationProgress, and updateLayout shrinks the view's own
 * layout params to the radio's rectangle. Drawing and hit-testing both work in parent coordinates,
 * so onDraw translates by -getLeft()/-getTop() and onTouchEvent adds getLeft()/getTop(). A press
 * picks one touch mode, which the move handling and handleRelease act on. The listener is always
 * cast to RadioComunicador, so any other RadioListener would throw.
 */
package Teste;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.telnonex.game.R;
import com.telnonex.game.ui.RadioComunicador;
import com.nvidia.devtech.NvEventQueueActivity;

/**
 * Custom-drawn radio handset. The radio bitmap is drawn with its live display on top, and touches
 * are hit-tested in image coordinates against the knobs, the keys and the bitmap's opaque pixels.
 * A press that hits nothing is not taken.
 */
public final class RadioVolumeView extends View {

    /**
     * Rectangles in this class are in unscaled bitmap pixels. toViewX/toViewY map them to parent
     * pixels with the current scale and offset.
     */
    public static final RectF PANEL_RECT = new RectF(163, 1047, 537, 1307); // display
    public static final RectF KNOB_RECT = new RectF(255, 270, 415, 525); // power/volume knob
    public static final RectF LEFT_BUTTON_RECT = new RectF(80, 340, 252, 525); // channel knob
    public static final RectF POWER_RECT = new RectF(140, 1375, 560, 1835); // keypad area
    public static final RectF DPAD_RECT = new RectF(255, 1387, 445, 1545); // arrow pad
    /**
     * Full bitmap size in image pixels, used to size the radio's on-screen rectangle in
     * computeRect and to bound touch hit-tests.
     */
    private static final float RADIO_WIDTH = 713f;
    private static final float RADIO_HEIGHT = 1860f;

    public static final PointF LED_CENTER = new PointF(428, 512);
    public static final RectF[] BUTTON_RECTS = new RectF[20]; // keypad 0-11, side keys 12-15, arrow pad 16-19
    static {
        // The loop walks rows (cy) in the outer loop and columns (cx) in the inner loop, starting
        // at index 1. Keys 1-3 fill the top row, 4-6 the middle and 7-9 the third, so
        // BUTTON_RECTS[1] is (148,1563,255,1620) and BUTTON_RECTS[9] is (445,1697,552,1755). Index
        // 0 is left for the bottom row below.
        float[][] cx = {{148, 255}, {295, 405}, {445, 552}};
        float[][] cy = {{1563, 1620}, {1630, 1685}, {1697, 1755}};
        int index = 1;
        for (float[] row : cy) {
            for (float[] col : cx) {
                BUTTON_RECTS[index++] = new RectF(col[0], row[0], col[1], row[1]);
            }
        }
        BUTTON_RECTS[10] = new RectF(148, 1767, 255, 1825); // *
        BUTTON_RECTS[0] = new RectF(295, 1767, 405, 1825); // 0
        BUTTON_RECTS[11] = new RectF(445, 1767, 552, 1825); // #
        BUTTON_RECTS[12] = new RectF(148, 1385, 238, 1435);
        BUTTON_RECTS[13] = new RectF(462, 1385, 552, 1435);
        BUTTON_RECTS[14] = new RectF(148, 1455, 238, 1545);
        BUTTON_RECTS[15] = new RectF(462, 1455, 552, 1545);
        BUTTON_RECTS[16] = new RectF(292, 1390, 408, 1445); // arrow up
        BUTTON_RECTS[17] = new RectF(292, 1488, 408, 1542); // arrow down
        BUTTON_RECTS[18] = new RectF(258, 1425, 318, 1508); // arrow left
        BUTTON_RECTS[19] = new RectF(382, 1425, 442, 1508); // arrow right
    }
    /**
     * Extra reach around the knobs in dp. onTouchEvent turns it into image pixels by dividing by
     * scale.
     */
    private static final float HIT_SLOP_DP = 8f;

    // Touch modes picked on press.
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_BODY = 1; // opaque housing, taken without an action
    private static final int TOUCH_POWER = 2; // knob: tap toggles power, drag sets the volume
    private static final int TOUCH_CHANNEL = 3; // knob: tap or drag steps the channel
    /**
     * Press on a keypad, side or arrow key. The chosen index is written to hitResult[0].
     */
    private static final int TOUCH_KEY = 4;
    private static final int TOUCH_OPEN = 5; // tap opens the panel
    private static final int TOUCH_CLOSE = 6; // tap closes the panel

    /**
     * Must be a RadioComunicador, because every use casts it. While it is null, releases commit
     * nothing, moves are ignored and key presses fire no action.
     */
    public RadioListener listener;

    /**
     * Holds everything the display shows. onDraw reads it each frame, and the volume drag writes
     * state.volume directly.
     */
    public final DisplayState state = new DisplayState();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Shared by all display drawing. Helpers change its typeface, size, color, style and
     * alignment, so each caller sets what it needs and some helpers restore defaults afterwards.
     */
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public final Matrix matrix = new Matrix();
    public final RectF boundsRect = new RectF();
    public final RectF tempRect = new RectF();
    public final android.graphics.Path path = new android.graphics.Path();

    // Keypad tap: brief white flash on the key.
    public int highlightedIndex = -1;
    // Repeat delay for a held arrow-pad key.
    public int pendingHoldDelay;
    /**
     * One-slot output of the press hit-test: the key index chosen for TOUCH_KEY.
     */
    public final int[] hitResult = new int[1];

    public final Bitmap radioBitmap;
    public final float density;
    public final float touchSlop;

    public int viewWidth;
    public int viewHeight;

    /**
     * Display background gradients, rebuilt only when the display height in pixels changes. They
     * span 0..height in display-local coordinates.
     */
    public LinearGradient gradientOff;
    public LinearGradient gradientOn;
    public LinearGradient gradientFlash;
    /**
     * -1 can never equal a real height, so the first onDraw builds the gradients.
     */
    public float lastHeight = -1f;
    /**
     * 0 until fitToParent runs. onDraw and the touch hit-test do nothing while scale is not
     * positive.
     */
    public float scale;
    public float offsetX;
    public float offsetY;

    // Scale and offset ([scale, x, y]) of the radio when closed and when open.
    public final float[] startValues = new float[3];
    /**
     * Filled by fitToParent. startValues[0] <= 0 tells updateLayout that the poses are not ready
     * yet.
     */
    public final float[] endValues = new float[3];
    /**
     * 0 means the closed pose (startValues) and 1 means the open pose (endValues). The slide
     * animator drives it between them.
     */
    public float animationProgress;
    public boolean panelOpen;
    /**
     * The running slide, or null. updateLayout uses a non-null value to size the view for both
     * poses at once.
     */
    public ValueAnimator slideAnimator;

    // Touch.
    public int activePointerId = -1;
    public int touchMode = TOUCH_NONE;
    public float touchDownY;
    public float lastTouchY;
    /**
     * Upward drag distance not yet spent on channel steps. It carries over between moves.
     */
    public float scrollRemainder;
    public boolean isDragging;
    public final PanelHideTask hideRunnable = new PanelHideTask(this, 1);
    public final KeyRepeatTask holdRunnable = new KeyRepeatTask(this, 0);
    public final android.graphics.Typeface boldTypeface;
    public final android.graphics.Typeface blackTypeface;

    /**
     * Builds the view with 0.8 volume and empty texts and loads the bitmap and fonts.
     * inScaled=false stops density scaling when decoding, so the bitmap's pixel grid can be
     * indexed with the image-coordinate hit points in onTouchEvent.
     */
    public RadioVolumeView(NvEventQueueActivity activity) {
        super(activity);
        state.volume = 0.8f;
        state.frequencyText = "";
        state.labelText = "";
        density = activity.getResources().getDisplayMetrics().density;
        touchSlop = android.view.ViewConfiguration.get(activity).getScaledTouchSlop();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        radioBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.radio_motorola, options);
        boldTypeface = activity.getResources().getFont(R.font.din_pro_bold);
        blackTypeface = activity.getResources().getFont(R.font.din_pro_black);

        // 1x1 until updateLayout() computes the real bounds.
        setLayoutParams(new FrameLayout.LayoutParams(1, 1, Gravity.TOP | Gravity.START));
    }

    /**
     * Inclusive test against the rectangle grown by slop on every side. Slop 4 accepts x = right +
     * 4 but not right + 4.1.
     */
    public static boolean contains(RectF rect, float x, float y, float slop) {
        return x >= rect.left - slop && x <= rect.right + slop
                && y >= rect.top - slop && y <= rect.bottom + slop;
    }

    /**
     * values is [scale, x, y]. The result is the radio's full rectangle in parent pixels; for
     * example, scale 0.5 at (100, 200) gives (100, 200, 456.5, 1130).
     */
    public static void computeRect(float[] values, RectF out) {
        out.set(values[1], values[2],
                values[1] + values[0] * RADIO_WIDTH,
                values[2] + values[0] * RADIO_HEIGHT);
    }

    // Interpolates scale and offset between the closed and open poses.
    public final void updateAnimatedValues() {
        // Scale is start + (end - start) * progress. With start 0.3, end 0.5 and progress 0.5 it
        // gives 0.4.
        float[] start = startValues;
        float[] end = endValues;
        float progress = animationProgress;
        scale = (end[0] - start[0]) * progress + start[0];
        offsetX = LerpUtil.lerp(end[1], start[1], progress, start[1]);
        offsetY = LerpUtil.lerp(end[2], start[2], progress, start[2]);
        invalidate();
        // Runs on every animation frame, so the listener's layoutOverlays and updateStatusLabel
        // are called with each new scale and offset.
        if (listener != null) {
            RadioComunicador comunicador = (RadioComunicador) listener;
            comunicador.layoutOverlays();
            comunicador.updateStatusLabel();
        }
    }

    // Opens or closes the panel; animated only while the radio is visible.
    public final void setPanelOpen(boolean open) {
        // The hide task is rescheduled even when the state does not change, so calling
        // setPanelOpen(true) while open restarts the 12-second wait.
        removeCallbacks(hideRunnable);
        if (open) {
            postDelayed(hideRunnable, 12_000);
        }
        if (open == panelOpen) {
            return;
        }
        panelOpen = open;
        if (listener != null) {
            RadioComunicador comunicador = (RadioComunicador) listener;
            comunicador.handler.removeCallbacks(comunicador.clearDigitsTask);
            // Pending digit clearing is cancelled both ways. The typed digits themselves are
            // dropped only when closing.
            if (!open) comunicador.digitBuffer.setLength(0); // discard typed digits on close
            comunicador.refreshDial();
        }
        // With no size yet or while hidden, nothing can be seen sliding, so the pose jumps
        // straight to its end value.
        if (scale <= 0f || getVisibility() != VISIBLE) {
            animationProgress = open ? 1f : 0f;
            updateAnimatedValues();
            updateLayout();
            return;
        }
        ValueAnimator current = slideAnimator;
        if (current != null) {
            // Cancelling fires the old animator's listeners while slideAnimator still points to
            // it. They clear the field and update the layout before the new animator replaces it.
            current.cancel();
        }
        // Starts from the current progress, so reversing mid-slide continues from where the radio
        // is instead of snapping to an end.
        ValueAnimator animator = ValueAnimator.ofFloat(animationProgress, open ? 1f : 0f);
        animator.setDuration(230);
        animator.setInterpolator(new DecelerateInterpolator(1.6f));
        animator.addUpdateListener(animation -> {
            animationProgress = (float) animation.getAnimatedValue();
            updateAnimatedValues();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // The identity check stops a stale animator's callback from clearing a newer
                // slide. onAnimationEnd also fires after a cancel, and this check makes that
                // second call a no-op.
                if (slideAnimator == animator) {
                    slideAnimator = null;
                    updateLayout();
                }
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                if (slideAnimator == animator) {
                    slideAnimator = null;
                    updateLayout();
                }
            }
        });
        slideAnimator = animator;
        // Called after slideAnimator is set, so the bounds already cover the union of both poses
        // before the first frame draws.
        updateLayout();
        animator.start();
    }

    // Fits this view's bounds to the radio's on-screen rectangle, covering both poses while the
    // slide runs, clipped to the parent size.
    public final void updateLayout() {
        // viewWidth and startValues are set only by fitToParent. Before it runs, the view keeps
        // its 1x1 params.
        if (viewWidth <= 0 || startValues[0] <= 0f) {
            return; // sizes not computed yet
        }
        ValueAnimator animator = slideAnimator;
        if (animator != null) {
            computeRect(startValues, boundsRect);
            computeRect(endValues, tempRect);
            boundsRect.union(tempRect); // stays valid for both collapsed and expanded poses
        } else {
            computeRect(panelOpen ? endValues : startValues, boundsRect);
        }
        // Clips to the parent. If the radio lies entirely outside it, the previous params stay
        // unchanged.
        if (!boundsRect.intersect(0, 0, viewWidth, viewHeight)) {
            return;
        }
        // Rounds outward so no drawn pixel is cut off: left 10.4 and right 100.2 give left 10 and
        // width 91.
        int left = (int) Math.floor(boundsRect.left);
        int top = (int) Math.floor(boundsRect.top);
        int width = (int) Math.ceil(boundsRect.right) - left;
        int height = (int) Math.ceil(boundsRect.bottom) - top;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // setLayoutParams requests a layout pass, so it is called only when something changed.
        // This matters because updateAnimatedValues and the slide call this path often.
        if (lp.leftMargin != left || lp.topMargin != top || lp.width != width || lp.height != height) {
            lp.leftMargin = left;
            lp.topMargin = top;
            lp.width = width;
            lp.height = height;
            lp.gravity = Gravity.TOP | Gravity.START;
            setLayoutParams(lp);
        }
    }

    /**
     * Maps image x to parent pixels, the space onDraw draws in after its translate. For example,
     * offset 50 and scale 0.5 map x 428 to 264.
     */
    public final float toViewX(float imageX) {
        return offsetX + imageX * scale;
    }

    public final float toViewY(float imageY) {
        return offsetY + imageY * scale;
    }

    /**
     * Leaves textPaint with this typeface and size. The footer truncation relies on that,
     * measuring with textPaint right after calling this.
     */
    public final float measureTextWidth(String text, float size, android.graphics.Typeface typeface) {
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(size);
        return textPaint.measureText(text);
    }

    // Closes the panel at once, without animation, and drops any touch in progress.
    public final void hide() {
        // Cancelling the slide calls updateLayout through its listener. panelOpen is still the old
        // value then, so the layout is refreshed again at the end.
        removeCallbacks(hideRunnable);
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        handleRelease(false); // clears touch flags and the active pointer without committing the action
        // Digits are cleared only when the panel was open. setPanelOpen is bypassed here, so this
        // repeats its cleanup.
        if (panelOpen && listener != null) {
            RadioComunicador comunicador = (RadioComunicador) listener;
            comunicador.handler.removeCallbacks(comunicador.clearDigitsTask);
            comunicador.digitBuffer.setLength(0);
            comunicador.refreshDial();
        }
        panelOpen = false;
        animationProgress = 0f;
        updateAnimatedValues();
        updateLayout();
    }

    /**
     * Draws a translucent diagonal sheen over the display and a thin dark frame around it.
     */
    public final void drawArrowShape(Canvas canvas, float width, float height, int color) {
        // The quadrilateral spans the full top edge to 62% of the width and the bottom edge to
        // 30%, giving a slanted band on the left. It is filled with the caller's current paint
        // style, normally FILL.
        android.graphics.Path path = this.path;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width * 0.62f, 0);
        path.lineTo(width * 0.30f, height);
        path.lineTo(0, height);
        path.close();
        Paint paint = textPaint;
        paint.setColor(color);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        // At least 1 px. A 100 px tall display gives 1.4 px.
        paint.setStrokeWidth(Math.max(1f, height * 0.014f));
        paint.setColor(0x66000000);
        canvas.drawRect(0, 0, width, height, paint);
        // Restores FILL because textPaint is shared with the next drawing calls. The stroke width
        // is left as set, which only affects stroked drawing.
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Ends the tracked touch and, when commit is true, performs the release action of the mode
     * chosen on press. Mode and drag flag are read first because the reset below clears them.
     * TOUCH_KEY and TOUCH_BODY have no release action; keys already fired on press.
     */
    public final void handleRelease(boolean commit) {
        int mode = touchMode;
        boolean wasDrag = isDragging;
        activePointerId = -1;
        touchMode = TOUCH_NONE;
        removeCallbacks(holdRunnable);
        if (highlightedIndex >= 0) {
            highlightedIndex = -1;
            invalidate();
        }
        // The touch state is reset even without commit, which is how hide() and ACTION_CANCEL drop
        // a touch in progress.
        if (!commit || listener == null) {
            return;
        }
        switch (mode) {
            case TOUCH_POWER:
                if (wasDrag) {
                    ((RadioComunicador) listener).setVolume(state.volume, true); // commit the dragged volume
                    break;
                }
                // A short tap toggles the radio's power.
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                RadioComunicador comunicador = (RadioComunicador) listener;
                // While the listener reports busy, a tap gives haptic feedback but neither plays
                // the sound nor toggles power.
                if (!comunicador.busy) {
                    RadioTone audio = comunicador.tone;
                    if (audio != null) {
                        audio.play(audio.powerSound);
                    }
                    comunicador.nativeLigar(!comunicador.powered);
                }
                break;
            case TOUCH_CHANNEL:
                // A channel tap always steps by +1. Drags step in onTouchEvent and do nothing
                // here.
                if (!wasDrag) {
                    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    ((RadioComunicador) listener).onScroll(1);
                }
                break;
            case TOUCH_OPEN:
                if (!wasDrag) {
                    setPanelOpen(true);
                }
                break;
            case TOUCH_CLOSE:
                if (!wasDrag) {
                    setPanelOpen(false);
                }
                break;
        }
    }

    /**
     * Draws text vertically centred on cy. align 0 is left, 2 is right and any other value is
     * centre. The baseline is cy - (ascent + descent) / 2: with ascent -30 and descent 8, text
     * centred at 50 gets baseline 61.
     */
    public final void drawLabel(Canvas canvas, String text, float cx, float cy, float size,
                                int color, android.graphics.Typeface typeface, int align) {
        Paint paint = textPaint;
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTextAlign(align == 0 ? Paint.Align.LEFT : align == 2 ? Paint.Align.RIGHT : Paint.Align.CENTER);
        Paint.FontMetrics fm = fontMetrics;
        paint.getFontMetrics(fm);
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, paint);
        // Resets alignment to LEFT because onDraw also calls drawText directly on the same paint
        // and expects left-aligned text.
        paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until fitToParent has set a scale.
        if (scale <= 0f || radioBitmap == null) {
            return;
        }
        // Radio body (image space -> view space, transform relative to parent so it stays in place).
        canvas.save();
        // offsetX/offsetY are relative to the parent while this view's own bounds move. Undoing
        // getLeft/getTop keeps the radio fixed on screen whatever rectangle updateLayout chose.
        canvas.translate(-getLeft(), -getTop());
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(radioBitmap, matrix, bitmapPaint);
        boundsRect.set(toViewX(PANEL_RECT.left), toViewY(PANEL_RECT.top),
                toViewX(PANEL_RECT.right), toViewY(PANEL_RECT.bottom));
        float width = boundsRect.width();
        float height = boundsRect.height();
        // The display is laid out in hundredths of its height, so every size below scales with the
        // radio. For a 260 px display, one unit is 2.6 px.
        float unit = height / 100f;
        if (height != lastHeight) { // rebuild only when the display height changes
            lastHeight = height;
            Shader.TileMode clamp = Shader.TileMode.CLAMP;
            gradientOff = new LinearGradient(0, 0, 0, height, 0xFF0C1013, 0xFF1B2228, clamp);
            gradientOn = new LinearGradient(0, 0, 0, height, 0xFFF7FAFC, 0xFFD9E2E9, clamp);
            gradientFlash = new LinearGradient(0, 0, 0, height, 0xFFFFFFFF, 0xFFE2E9EF, clamp);
        }
        canvas.save();
        canvas.clipRect(boundsRect);
        // From here until restore, drawing is in display-local coordinates clipped to the display.
        // The cached gradients rely on this.
        canvas.translate(boundsRect.left, boundsRect.top);
        DisplayState s = state;
        Paint paint = textPaint;
        // Three display states: off (dark background and sheen only), booting (splash and progress
        // bar) and on (full status screen).
        if (!s.powered) {
            paint.setShader(gradientOff);
            canvas.drawRect(0, 0, width, height, paint);
            paint.setShader(null);
            drawArrowShape(canvas, width, height, 0x14FFFFFF);
            canvas.restore();
        } else if (s.booting) {
            paint.setShader(gradientFlash);
            canvas.drawRect(0, 0, width, height, paint);
            paint.setShader(null);
            // Boot progress is elapsed time over 1100 ms, capped at 1. At 550 ms the blue bar
            // covers half of the track between 22% and 78% of the width.
            float progress = Math.min(1f,
                    (android.os.SystemClock.uptimeMillis() - s.bootStart) / 1100f);
            paint.setLetterSpacing(0.06f);
            drawLabel(canvas, StringDecoder.decode("", ""),
                    width / 2f, unit * 40f, unit * 24f, 0xFF0D1B2A, blackTypeface, 1);
            paint.setLetterSpacing(0.18f);
            drawLabel(canvas, StringDecoder.decode("", ""),
                    width / 2f, unit * 57f, unit * 8.5f, 0xFF607D8B, boldTypeface, 1);
            // Letter spacing goes back to 0 so the later text on this shared paint is not spaced.
            paint.setLetterSpacing(0f);
            float barLeft = width * 0.22f;
            float barRight = width * 0.78f;
            float barTop = unit * 72f;
            paint.setColor(0x261B2733);
            canvas.drawRoundRect(barLeft, barTop, barRight, barTop + unit * 3f,
                    unit * 1.5f, unit * 1.5f, paint);
            paint.setColor(0xFF1565C0);
            canvas.drawRoundRect(barLeft, barTop, barLeft + (barRight - barLeft) * progress,
                    barTop + unit * 3f, unit * 1.5f, unit * 1.5f, paint);
            drawArrowShape(canvas, width, height, 0x0AFFFFFF);
            canvas.restore();
        } else {
            paint.setShader(gradientOn);
            canvas.drawRect(0, 0, width, height, paint);
            paint.setShader(null);
            float statusHeight = unit * 20f;
            paint.setColor(0xFF1B2733);
            canvas.drawRect(0, 0, width, statusHeight, paint);

            float step = unit * 4f;
            float x = step;
            float barWidth = unit * 2.6f;
            // Four bars 4.5, 7.5, 10.5 and 13.5 units tall share a bottom line one step above the
            // status bar's lower edge. Bars with index below signalLevel are white and the rest
            // are dim. A level of 2 lights the two shortest; 4 or more lights all four.
            for (int i = 0; i < 4; i++) {
                float barHeight = unit * (4.5f + i * 3f);
                paint.setColor(i < s.signalLevel ? 0xFFFFFFFF : 0x44FFFFFF);
                canvas.drawRect(x, statusHeight - step - barHeight,
                        x + barWidth, statusHeight - step, paint);
                // After the loop x is 20 units, where the optional pill starts, 2 units further
                // right.
                x += step;
            }

            int footText = 0xFF1B2733;
            if (s.receiving || s.transmitting) {
                // Receiving wins when both flags are set: red pill for receiving, green for
                // transmitting.
                String caller = s.receiving
                        ? StringDecoder.decode("", "")
                        : StringDecoder.decode("", "");
                int pillColor = s.receiving ? 0xFFE53935 : 0xFF43A047;
                float pillWidth = measureTextWidth(caller, unit * 11f, boldTypeface) + unit * 5f;
                tempRect.set(x + unit * 2f, step, x + unit * 2f + pillWidth, statusHeight - step);
                paint.setColor(pillColor);
                canvas.drawRoundRect(tempRect, unit * 2f, unit * 2f, paint);
                drawLabel(canvas, caller, tempRect.centerX(), tempRect.centerY(),
                        unit * 11f, 0xFFFFFFFF, boldTypeface, 1);
            }

            // Battery-like outline 11x7 units, 5 units from the right edge and centred vertically
            // in the status bar. It has a 1.4-unit tip and a green fill drawn at a fixed width.
            float bodyWidth = unit * 11f;
            float bodyHeight = unit * 7f;
            float edge = unit * 5f;
            float bx = width - edge - bodyWidth;
            float by = (statusHeight - bodyHeight) / 2f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit * 1.1f);
            paint.setColor(0xFFFFFFFF);
            float bRight = bx + bodyWidth;
            float bBottom = by + bodyHeight;
            canvas.drawRoundRect(bx, by, bRight, bBottom,
                    unit, unit, paint);
            paint.setStyle(Paint.Style.FILL);
            float tipInset = unit * 2f;
            canvas.drawRect(bRight, by + tipInset,
                    unit * 1.4f + bRight, bBottom - tipInset, paint);
            paint.setColor(0xFF7CDA6B);
            float fillInset = unit * 1.7f;
            canvas.drawRect(bx + fillInset, by + fillInset,
                    bodyWidth * 0.8f + bx, bBottom - fillInset, paint);

            // Text in the status bar is right-aligned to 3.5 units left of the outline.
            float labelRight = bx - unit * 3.5f;
            if (s.alert) {
                drawLabel(canvas, StringDecoder.decode("", ""), labelRight, statusHeight / 2f,
                        unit * 10f, 0xFFFFB300, boldTypeface, 2);
            } else {
                // The channel shown is capped at 99 before formatting.
                String zone = String.format(java.util.Locale.US,
                        StringDecoder.decode("", ""), Math.min(99, s.channel));
                drawLabel(canvas, zone, labelRight, statusHeight / 2f,
                        bodyWidth, 0xFFFFFFFF, boldTypeface, 2);
                // A white circle and a half-disc are drawn one step left of the channel text,
                // placed by measuring that text at the same size.
                float knobX = labelRight - measureTextWidth(zone, bodyWidth, boldTypeface) - step;
                paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(knobX, statusHeight * 0.36f, unit * 1.9f, paint);
                float keyW = unit * 3.3f;
                float keyTop = statusHeight * 0.56f;
                tempRect.set(knobX - keyW, keyTop, knobX + keyW, keyTop + unit * 6.6f);
                canvas.drawArc(tempRect, 180, 180, true, paint);
            }

            float volumeBottom = unit * 78f;
            // The middle area runs from the status bar down to 78 units, and volumeCenter is its
            // midpoint.
            float volumeCenter = (statusHeight + volumeBottom) / 2f;
            if (s.volumeShown) {
                float pad = bodyHeight;
                drawLabel(canvas, StringDecoder.decode("", ""),
                        width / 2f, statusHeight + unit * 9f, unit * 10f, 0xFF455A64, boldTypeface, 1);
                int segments = 10;
                // Ten segments. Volume 0.8 fills round(8.0) = 8 segments, and the percent label
                // shows round(80.0) = 80.
                int filled = Math.round(s.volume * segments);
                float gap = unit * 1.6f;
                // Segment width leaves pad on both sides and 9 gaps between the 10 segments.
                float segmentW = (width - pad - pad - gap * (segments - 1)) / segments;
                for (int i = 0; i < segments; i++) {
                    float sx = pad + i * (segmentW + gap);
                    paint.setColor(i < filled ? 0xFF1565C0 : 0x261B2733);
                    canvas.drawRoundRect(sx, volumeCenter - unit * 6f, sx + segmentW,
                            volumeCenter + unit * 8f, unit, unit, paint);
                }
                drawLabel(canvas, (Math.round(s.volume * 100)) + StringDecoder.decode("", ""), width / 2f,
                        volumeBottom - unit * 8f, bodyWidth, 0xFF1B2733, boldTypeface, 1);
            } else {
                float chW = measureTextWidth(s.frequencyText, unit * 44f, blackTypeface);
                float khW = measureTextWidth(StringDecoder.decode("", ""), bodyWidth, boldTypeface);
                // Large frequency text and the smaller suffix, with 2.5 units between them, are
                // centred together as one group.
                float sx = (width - chW - unit * 2.5f - khW) / 2f;
                int channelTextColor = s.showDigits ? 0xFF1565C0 : 0xFF0D1B2A;
                paint.setTypeface(blackTypeface);
                paint.setTextSize(unit * 44f);
                paint.getFontMetrics(fontMetrics);
                // Baseline is placed 0.36 of the 44-unit text size below the centre of the middle
                // area.
                float freqBaseline = volumeCenter + unit * 44f * 0.36f;
                paint.setColor(channelTextColor);
                canvas.drawText(s.frequencyText, sx, freqBaseline, paint);
                paint.setTypeface(boldTypeface);
                paint.setTextSize(bodyWidth);
                paint.setColor(0xFF546E7A);
                canvas.drawText(StringDecoder.decode("", ""), sx + chW + unit * 2.5f, freqBaseline, paint);
            }

            int footColor;
            int mode = s.labelMode;
            // labelMode 1 is red, 2 green and 3 amber with dark text. Any other value gives grey
            // with the default dark text set above.
            switch (mode) {
                case 1:
                    footColor = 0xFFD32F2F;
                    footText = 0xFFFFFFFF;
                    break;
                case 2:
                    footColor = 0xFF2E7D32;
                    footText = 0xFFFFFFFF;
                    break;
                case 3:
                    footColor = 0xFFFFB300;
                    footText = 0xFF2B1D00;
                    break;
                default:
                    footColor = 0xFFC5CFD7;
                    break;
            }
            float footTop = unit * 78f;
            paint.setColor(footColor);
            canvas.drawRect(0, footTop, width, height, paint);
            float footY = (footTop + height) / 2f;
            float dx = step;
            if (s.labelMode == 1) {
                // In mode 1 a dot blinks by switching between bright and dim every 400 ms of
                // uptime. The text margin then grows from one step to 9 units on both sides.
                paint.setColor(android.os.SystemClock.uptimeMillis() / 400 % 2 == 0 ? 0xFFFFFFFF : 0x66FFFFFF);
                canvas.drawCircle(edge, footY, unit * 1.8f, paint);
                dx = unit * 9f;
            }
            String footTxt = s.labelText;
            float footMax = width - dx * 2;
            float footSize = unit * 12f;
            if (footTxt == null) {
                footTxt = "";
            } else if (measureTextWidth(footTxt, footSize, boldTypeface) > footMax) {
                int fit = paint.breakText(footTxt, true, Math.max(0, footMax - paint.measureText(StringDecoder.decode("", ""))), null);
                footTxt = TextBuilder.build(new StringBuilder().append(footTxt.substring(0, Math.max(0, fit))), "", "");
            }
            drawLabel(canvas, footTxt, width / 2f, footY, footSize, footText, boldTypeface, 1);
            drawArrowShape(canvas, width, height, 0x0CFFFFFF);
            canvas.restore();
        }

        // LED indicator, in image coordinates so it lines up with the painted LED.
        if (s.powered && (s.receiving || s.transmitting)) {
            int ledColor = s.receiving ? 0xFFFF2B1F : 0xFF39FF5A;
            float ledX = toViewX(LED_CENTER.x);
            float ledY = toViewY(LED_CENTER.y);
            // Radius scales with the radio but never drops below 6 dp. At scale 0.3 and density 3
            // the scaled value is 9 px, so the 18 px minimum wins.
            float radius = Math.max(6f * density, scale * 30f);
            // Masking with 0x66FFFFFF keeps the LED colour and sets its alpha to 0x66 at 35% of
            // the radius. The glow then fades to fully transparent at the edge.
            paint.setShader(new RadialGradient(ledX, ledY, radius,
                    new int[]{ledColor, ledColor & 0x66FFFFFF, 0},
                    new float[]{0f, 0.35f, 1f}, Shader.TileMode.CLAMP));
            canvas.drawCircle(ledX, ledY, radius, paint);
            paint.setShader(null);
            paint.setColor(0xFFFFF4F0);
            canvas.drawCircle(ledX, ledY, Math.max(1.2f * density, scale * 5f), paint);
        }

        // Keypad/arrow-key tap: brief white flash.
        int keyIndex = highlightedIndex;
        // Drawn in parent coordinates over the key's mapped rectangle, with a corner radius that
        // scales with the radio.
        if (keyIndex >= 0) {
            RectF keyRect = BUTTON_RECTS[keyIndex];
            boundsRect.set(toViewX(keyRect.left), toViewY(keyRect.top),
                    toViewX(keyRect.right), toViewY(keyRect.bottom));
            float raise = scale * 14f;
            paint.setColor(0x4DFFFFFF);
            canvas.drawRoundRect(boundsRect, raise, raise, paint);
        }
        canvas.restore();

        // While booting, the view redraws every frame so the progress bar advances. While
        // receiving, it redraws every 200 ms so time-based drawing keeps changing without a state
        // change.
        if (s.powered && s.booting) {
            postInvalidateOnAnimation();
        } else if (s.powered && s.receiving) {
            postInvalidateDelayed(200);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float density = this.density;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only one finger is tracked. Extra presses are consumed but ignored.
                if (activePointerId != -1) {
                    return true; // already tracking a finger
                }
                int actionIndex = event.getActionIndex();
                // Pointer positions are moved into parent coordinates, the same space as offsetX
                // and offsetY.
                float rawX = event.getX(actionIndex) + getLeft();
                float rawY = event.getY(actionIndex) + getTop();
                int touch = TOUCH_NONE;
                if (scale > 0f) {
                    // Convert to the bitmap's coordinate space, where the silhouette is drawn.
                    float x = (rawX - offsetX) / scale;
                    float y = (rawY - offsetY) / scale;
                    // Points outside the bitmap's bounds never hit anything.
                    if (x >= 0f && y >= 0f && x < RADIO_WIDTH && y < RADIO_HEIGHT) {
                        if (panelOpen) {
                            if (contains(PANEL_RECT, x, y, 0f)) {
                                touch = TOUCH_CLOSE;
                            } else if (contains(DPAD_RECT, x, y, 4f)) {
                                // Inside the arrow pad, the dominant axis from its centre picks the key.
                                int dir;
                                // Ties (|cx| == |cy|) go to the vertical keys. For example, cx -30
                                // and cy 10 give 18, the left arrow.
                                float cx = x - DPAD_RECT.centerX();
                                float cy = y - DPAD_RECT.centerY();
                                if (Math.abs(cx) > Math.abs(cy)) {
                                    dir = cx < 0 ? 18 : 19; // left / right
                                } else {
                                    dir = cy < 0 ? 16 : 17; // up / down
                                }
                                hitResult[0] = dir;
                                touch = TOUCH_KEY;
                            } else {
                                // Nearest of keys 0-15 by distance to their rectangles. A point
                                // inside a key has distance 0, so that key is picked unless an
                                // earlier index also contains it.
                                int nearest = -1;
                                float nearestDistance = Float.MAX_VALUE;
                                for (int i = 0; i < 20; i++) {
                                    if (i >= 16) {
                                        continue; // arrow-pad keys are only reached through the pad box
                                    }
                                    // Squared distance from point to rect (0 when inside).
                                    RectF rect = BUTTON_RECTS[i];
                                    float ddx = Math.max(Math.max(rect.left - x, 0f), x - rect.right);
                                    float ddy = Math.max(Math.max(rect.top - y, 0f), y - rect.bottom);
                                    float distance = ddx * ddx + ddy * ddy;
                                    if (distance < nearestDistance) {
                                        nearestDistance = distance;
                                        nearest = i;
                                    }
                                }
                                // Within 24 image pixels of the nearest key (24^2 = 576).
                                if (nearestDistance <= 576f) {
                                    touch = TOUCH_KEY;
                                    hitResult[0] = nearest;
                                }
                            }
                        } else {
                            // Closed panel: the two knobs, then the display or keypad area to open it.
                            float h = HIT_SLOP_DP * density / scale;
                            if (y >= KNOB_RECT.top - h && y <= KNOB_RECT.bottom + h) {
                                // The knobs are split at the midpoint between the channel knob's
                                // right edge and the power knob's left edge, (252 + 255) / 2 =
                                // 253.5, so the two zones never overlap.
                                float mid = (LEFT_BUTTON_RECT.right + KNOB_RECT.left) / 2f;
                                if (x >= LEFT_BUTTON_RECT.left - h && x < mid) {
                                    touch = TOUCH_CHANNEL;
                                } else if (x >= mid && x <= KNOB_RECT.right + h) {
                                    touch = TOUCH_POWER;
                                }
                            }
                            // The knobs take priority. The display or keypad area opens the panel
                            // only if no knob was hit.
                            if (touch == TOUCH_NONE && (contains(PANEL_RECT, x, y, 0f)
                                    || contains(POWER_RECT, x, y, 0f))) {
                                touch = TOUCH_OPEN;
                            }
                        }
                        if (touch == TOUCH_NONE) {
                            // Elsewhere only the bitmap's opaque pixels take the touch.
                            int px = (int) x;
                            int py = (int) y;
                            if (px >= 0 && py >= 0 && px < radioBitmap.getWidth() && py < radioBitmap.getHeight()
                                    && radioBitmap.getPixel(px, py) >>> 24 > 40) {
                                touch = TOUCH_BODY;
                            }
                        }
                    }
                }
                if (touch == TOUCH_NONE) {
                    // Nothing touchable here: a press closes an open panel and is not taken.
                    if (panelOpen && action == MotionEvent.ACTION_DOWN) {
                        setPanelOpen(false);
                    }
                    // Returning false on ACTION_DOWN hands the gesture to views beneath. A missed
                    // extra pointer is consumed instead.
                    return action != MotionEvent.ACTION_DOWN;
                }
                // Press position and drag state are reset here. Move and release rely on them for
                // the chosen mode.
                activePointerId = event.getPointerId(actionIndex);
                touchMode = touch;
                lastTouchY = rawY;
                touchDownY = rawY;
                scrollRemainder = 0f;
                isDragging = false;
                if (panelOpen) {
                    // Any touch on the radio restarts the panel timeout.
                    removeCallbacks(hideRunnable);
                    postDelayed(hideRunnable, 12_000);
                }
                // Keys act on press, not on release, and only when a listener is set.
                if (touch == TOUCH_KEY && listener != null) {
                    highlightedIndex = hitResult[0];
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    ((RadioComunicador) listener).onKey(highlightedIndex);
                    // Arrow-pad keys start the hold timer.
                    if (highlightedIndex >= 16) {
                        // The first repeat is scheduled 450 ms after the press, and
                        // pendingHoldDelay holds the 350 ms value for the hold task.
                        pendingHoldDelay = 350;
                        postDelayed(holdRunnable, 450);
                    }
                    invalidate();
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1 || listener == null) {
                    return true;
                }
                int moveIndex = event.findPointerIndex(activePointerId);
                if (moveIndex < 0) {
                    return true;
                }
                float moveY = event.getY(moveIndex) + getTop();
                // A drag starts only after moving more than the system touch slop from the press.
                // lastTouchY is reset then, so the slop distance does not count toward volume or
                // channel steps.
                if (!isDragging && Math.abs(moveY - touchDownY) > touchSlop) {
                    isDragging = true;
                    lastTouchY = moveY;
                }
                if (!isDragging) {
                    return true;
                }
                // Only vertical movement matters; horizontal motion is ignored.
                float delta = lastTouchY - moveY; // positive = upward movement
                lastTouchY = moveY;
                if (touchMode == TOUCH_POWER) {
                    // Moving 110 dp upward spans the full range. At density 2, moving 55 px up
                    // raises 0.5 to 0.75. The result is clamped to 0..1 and stored in state before
                    // being sent to the listener.
                    float newVolume = state.volume = Math.max(0f, Math.min(1f, delta / (110f * density) + state.volume));
                    ((RadioComunicador) listener).setVolume(newVolume, false);
                } else if (touchMode == TOUCH_CHANNEL) {
                    // Each 14 dp of drag is one channel step, with any leftover kept in
                    // scrollRemainder. At density 2, moving 70 px up in one move gives two +1
                    // steps and keeps 14 px.
                    float step = 14f * density;
                    scrollRemainder += delta;
                    while (scrollRemainder >= step) {
                        scrollRemainder -= step;
                        performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                        ((RadioComunicador) listener).onScroll(1);
                    }
                    while (scrollRemainder <= -step) {
                        scrollRemainder += step;
                        performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                        ((RadioComunicador) listener).onScroll(-1);
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Only the tracked finger's release ends the touch. Other fingers lifting are
                // ignored.
                if (event.getPointerId(event.getActionIndex()) != activePointerId) {
                    return true; // not the tracked finger
                }
                handleRelease(true);
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture resets the touch without running any release action.
                handleRelease(false);
                return true;
        }
        return true;
    }

    // Fits the radio to its parent's size: closed, its top (knobs and display) stands in the bottom-right corner with the
    // keypad below the edge; open, the whole radio shows at the right, full height.
    public final void fitToParent(int width, int height) {
        // Skips unchanged sizes, so repeated calls with the same parent size do not recompute or
        // relayout.
        if (width <= 0 || height <= 0 || (width == viewWidth && height == viewHeight)) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        float margin = 8f * density;
        // The closed scale makes the radio, down to the display's bottom, take 62% of the parent
        // height. With height 1080 it is 669.6 / 1307, about 0.512, and the keypad below extends
        // past the bottom edge.
        float closed = height * 0.62f / PANEL_RECT.bottom;
        startValues[0] = closed;
        startValues[1] = width - margin - RADIO_WIDTH * closed;
        // Puts the display's bottom edge one margin above the parent's bottom, with the right edge
        // one margin from the parent's right.
        startValues[2] = height - margin - PANEL_RECT.bottom * closed;
        // Open, the full 1860-pixel height fits between top and bottom margins, right-aligned the
        // same way.
        float open = (height - 2f * margin) / RADIO_HEIGHT;
        endValues[0] = open;
        endValues[1] = width - margin - RADIO_WIDTH * open;
        endValues[2] = margin;
        // Applies the new poses at the current animationProgress and resizes the view at once.
        updateAnimatedValues();
        updateLayout();
    }
}
