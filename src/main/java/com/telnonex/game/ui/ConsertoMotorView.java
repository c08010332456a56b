/*
 * Runs a four-stage repair mini-game as a custom Android view: onDraw paints the current stage and
 * onTouchEvent changes the shared game fields, then calls invalidate. Stage 0 counts taps made
 * while needlePosition lies inside a target band. Stage 1 fills two bars by dragging diagonally
 * inside a hatched panel. Stage 2 asks for taps on eight ring dots in a fixed order, twice. Stage
 * 3 shows a pressure gauge and tracks whether a finger is held down. onSizeChanged must run before
 * drawing or touch handling, since it lays out every rectangle and the dot circle; advanceStage
 * notifies the listener's owning dialog, and after the last stage finishRepair closes it.
 */
package com.telnonex.game.ui;

import Teste.ConsertoMotorListener;
import Teste.DelayedAction;
import Teste.IntFormatter;
import Teste.ListenerHolder;
import Teste.MathUtil;
import Teste.SoundLoadListener;
import Teste.StringDecoder;
import Teste.TaskRunner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class ConsertoMotorView extends View {

    /**
     * Header subtitles indexed by stage 0 to 3; onDraw picks a separate string once stage reaches
     * 4.
     */
    public static final String[] stageTitles = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * One title per needle level in stage 0; its length of 4 also sets how many levels must be
     * cleared before stage 1.
     */
    public static final String[] levelTitles = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Dot indices in the order stage 2 expects them to be tapped; each of 0 to 7 appears exactly
     * once, so every dot gets a label from 1 to 8.
     */
    public static final int[] targetSequence = {0, 5, 2, 7, 4, 1, 6, 3};

    /**
     * Current stage 0 to 3 while playing, and 4 once finishRepair has run.
     */
    public int stage = 0;
    public int level = 0;
    public int hitCount = 0;
    /**
     * Needle and target values are fractions of the track width from 0 to 1; onDraw multiplies
     * them by track.width().
     */
    public float needlePosition = 0f;
    public float needleMaxScale = 1f;
    public float needleSpeed = 0.5f;
    public float targetCenter = 0.5f;
    public float targetWidth = 0.22f;

    /**
     * Diagonal drag distance in pixels for each bar, capped at 3200; both must reach the cap to
     * leave stage 1.
     */
    public float sliderAProgress = 0f;
    public float sliderBProgress = 0f;
    public boolean dragging = false;
    public float touchStartX;
    public float touchStartY;
    public final RectF sliderRect = new RectF();

    /**
     * Stage 2 runs the sequence in phase 1 and then again in phase 2; sequenceIndex is the
     * position in targetSequence of the next dot to tap.
     */
    public int phase = 1;
    public int sequenceIndex = 0;
    public boolean showNumbers = true;
    public long timeoutAt = 0;
    /**
     * Marks dots already tapped correctly in the current pass; it is replaced by a fresh array on
     * a wrong tap or on a phase change.
     */
    public boolean[] pressedDots = new boolean[8];

    public boolean holding = false;
    public float smoothedPressure = 0f;
    /**
     * pressureLevel is read as a fraction of the gauge height, and pressureTime as seconds
     * measured against 1.5.
     */
    public float pressureLevel = 0f;
    public float pressureTime = 0f;
    public final RectF pressureRect = new RectF();

    public final RectF gaugeRect = new RectF();

    /**
     * Uptime in milliseconds until which onDraw paints the flash overlay over the board.
     */
    public long flashUntil = 0;
    public int flashColor = 0;

    public final RectF boardRect = new RectF();

    /**
     * Centre and radius of the stage 2 dot circle, computed in onSizeChanged.
     */
    public float centerX;
    public float centerY;
    public float radius;

    public final Random random = new Random();
    /**
     * Bound to the main looper, so delayed callbacks posted here run on the UI thread and can all
     * be dropped together with removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ConsertoMotorListener listener;

    public long lastTickTime = 0;
    public boolean running = false;

    public SoundPool soundPool;
    public int hitSoundId = -1;
    public int errorSoundId = -1;
    public int doneSoundId = -1;
    /**
     * Each flag starts false and gates the matching play call, so a sound is skipped until its
     * flag is set to true.
     */
    public boolean hitSoundEnabled = false;
    public boolean errorSoundEnabled = false;
    public boolean doneSoundEnabled = false;

    public final TaskRunner taskRunner = new TaskRunner(this, 8);

    public final Paint fillPaint;
    public final Paint highlightPaint;
    public final Paint needlePaint;
    public final Paint dotFillPaint;
    public final Paint dotStrokePaint;
    public final Paint trackPaint;
    public final Paint trackLinePaint;
    public final Paint trackShadePaint;
    public final Paint accentStrokePaint;
    public final Paint ringStrokePaint;
    public final Paint hitDotPaint;
    public final Paint numberPaint;
    public final Paint wheelPaint;
    public final Paint barFillPaint;
    public final Paint barBodyPaint;
    public final Paint barMarkPaint;
    public final Paint pressurePaint;
    public final Paint headlineTextPaint;
    public final Paint titleTextPaint;
    public final Paint labelTextPaint;
    public final Paint idleStrokePaint;
    public final Paint activeDotPaint;
    public final Paint doneDotPaint;
    public final Paint flashPaint;

    /**
     * Builds every paint up front so onDraw allocates no Paint objects; stroke widths and text
     * sizes are converted from dp with toPixels.
     */
    public ConsertoMotorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each nextPaint call colours the previous paint and creates the next one
        Paint.Style fill = Paint.Style.FILL;
        Paint.Style stroke = Paint.Style.STROKE;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(fill);
        highlightPaint = IntFormatter.nextPaint("", "", fillPaint, Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(fill);
        needlePaint = IntFormatter.nextPaint("", "", highlightPaint, Paint.ANTI_ALIAS_FLAG);
        needlePaint.setStyle(fill);
        needlePaint.setColor(Color.WHITE);
        dotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotFillPaint.setStyle(fill);
        dotStrokePaint = IntFormatter.nextPaint("", "", dotFillPaint, Paint.ANTI_ALIAS_FLAG);
        dotStrokePaint.setStyle(stroke);
        dotStrokePaint.setStrokeWidth(toPixels(2f));
        trackPaint = IntFormatter.nextPaint("", "", dotStrokePaint, Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(fill);
        trackLinePaint = IntFormatter.nextPaint("", "", trackPaint, Paint.ANTI_ALIAS_FLAG);
        trackLinePaint.setStyle(stroke);
        trackLinePaint.setStrokeWidth(toPixels(1.5f));
        trackShadePaint = IntFormatter.nextPaint("", "", trackLinePaint, Paint.ANTI_ALIAS_FLAG);
        trackShadePaint.setStyle(fill);
        accentStrokePaint = IntFormatter.nextPaint("", "", trackShadePaint, Paint.ANTI_ALIAS_FLAG);
        accentStrokePaint.setStyle(stroke);
        accentStrokePaint.setStrokeWidth(toPixels(2f));
        ringStrokePaint = IntFormatter.nextPaint("", "", accentStrokePaint, Paint.ANTI_ALIAS_FLAG);
        ringStrokePaint.setStyle(stroke);
        ringStrokePaint.setStrokeWidth(toPixels(2.5f));
        ringStrokePaint.setColor(Color.WHITE);
        hitDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hitDotPaint.setStyle(fill);
        numberPaint = IntFormatter.nextPaint("", "", hitDotPaint, Paint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(Color.WHITE);
        Paint.Align center = Paint.Align.CENTER;
        numberPaint.setTextAlign(center);
        numberPaint.setFakeBoldText(true);
        numberPaint.setTextSize(toPixels(13f));
        wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wheelPaint.setStyle(stroke);
        wheelPaint.setStrokeWidth(toPixels(3f));
        barFillPaint = IntFormatter.nextPaint("", "", wheelPaint, Paint.ANTI_ALIAS_FLAG);
        barFillPaint.setStyle(fill);
        barBodyPaint = IntFormatter.nextPaint("", "", barFillPaint, Paint.ANTI_ALIAS_FLAG);
        barBodyPaint.setStyle(fill);
        barMarkPaint = IntFormatter.nextPaint("", "", barBodyPaint, Paint.ANTI_ALIAS_FLAG);
        barMarkPaint.setStyle(fill);
        pressurePaint = IntFormatter.nextPaint("", "", barMarkPaint, Paint.ANTI_ALIAS_FLAG);
        pressurePaint.setStyle(fill);
        headlineTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headlineTextPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        headlineTextPaint.setTextAlign(center);
        headlineTextPaint.setFakeBoldText(true);
        headlineTextPaint.setTextSize(toPixels(15f));
        titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleTextPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        titleTextPaint.setTextAlign(center);
        titleTextPaint.setFakeBoldText(true);
        titleTextPaint.setTextSize(toPixels(16f));
        labelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        labelTextPaint.setTextAlign(center);
        labelTextPaint.setTextSize(toPixels(12f));
        idleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        idleStrokePaint.setStyle(stroke);
        idleStrokePaint.setStrokeWidth(toPixels(2f));
        activeDotPaint = IntFormatter.nextPaint("", "", idleStrokePaint, Paint.ANTI_ALIAS_FLAG);
        activeDotPaint.setStyle(fill);
        activeDotPaint.setColor(Color.WHITE);
        doneDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        doneDotPaint.setStyle(fill);
        flashPaint = IntFormatter.nextPaint("", "", doneDotPaint, Paint.ANTI_ALIAS_FLAG);
        flashPaint.setStyle(fill);
        // Keeps the view clickable so it receives touch events, and loads the sounds once per
        // view.
        setClickable(true);
        initSoundPool();
    }

    /**
     * Converts dp to pixels with the display density; for example, 16 dp at density 3 gives 48 px.
     */
    public final float toPixels(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Builds a pool of at most four simultaneous game-sound streams, then starts loading the three
     * clips. The ids are stored right away, but loading finishes asynchronously and is reported to
     * the SoundLoadListener.
     */
    private void initSoundPool() {
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(attrs)
                .build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 0));
        hitSoundId   = soundPool.load(getContext(), com.telnonex.game.R.raw.motor_acerto,    1);
        errorSoundId = soundPool.load(getContext(), com.telnonex.game.R.raw.motor_erro,      1);
        doneSoundId  = soundPool.load(getContext(), com.telnonex.game.R.raw.motor_concluido, 1);
    }

    /**
     * Plays the hit clip at 0.8 volume on both channels, once, at normal rate; it does nothing
     * after the pool has been released.
     */
    public final void playHitSound() {
        if (soundPool != null && hitSoundEnabled) {
            soundPool.play(hitSoundId, 0.8f, 0.8f, 1, 0, 1.0f);
        }
    }

    public void setOnConsertoMotorListener(ConsertoMotorListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the stage index, where 4 means the repair is finished.
     */
    public int getEtapaAtual() {
        return stage;
    }

    /**
     * Lays out every area from the view size. Example at 1080x1920 and density 3: the board is
     * 48..1032 by 192..1884 (984x1692), the slider panel is 688.8x930.6 and centred, the circle
     * centre Y is 192+1692*0.42=902.64 with radius 295.2, the gauge width is min(492, 420)=420,
     * and the pressure button width is min(590.4, 660)=590.4.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float p = toPixels(16f);
        float topMargin = toPixels(64f);
        float bottomMargin = h - toPixels(12f);
        boardRect.set(p, topMargin, w - p, bottomMargin);

        // The slider panel takes 70% of the board width and 55% of its height, centred on the
        // board.
        float sw = boardRect.width() * 0.70f;
        float sh = boardRect.height() * 0.55f;
        sliderRect.set(
                boardRect.centerX() - sw / 2, 
                boardRect.centerY() - sh / 2, 
                boardRect.centerX() - sw / 2 + sw, 
                boardRect.centerY() - sh / 2 + sh);
        centerX = boardRect.centerX();
        centerY = boardRect.top + boardRect.height() * 0.42f;
        // The dot circle uses 30% of the board's shorter side, so it fits in portrait and
        // landscape alike.
        radius = Math.min(boardRect.width(), boardRect.height()) * 0.30f;
        float gw = Math.min(boardRect.width() * 0.5f, toPixels(140f));
        gaugeRect.set(
                boardRect.centerX() - gw / 2, 
                boardRect.top + toPixels(10f), 
                boardRect.centerX() + gw / 2, 
                boardRect.top + boardRect.height() * 0.55f);
        float pw = Math.min(boardRect.width() * 0.6f, toPixels(220f));
        pressureRect.set(
                boardRect.centerX() - pw / 2, 
                boardRect.bottom - toPixels(76f), 
                boardRect.centerX() + pw / 2, 
                boardRect.bottom - toPixels(16f));
    }

    /**
     * Stops the game and drops pending handler callbacks such as flash redraws, then releases the
     * pool and sets it to null so the null checks before each play skip sound afterwards.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        handler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Sets the difficulty for the current level: the band narrows by 0.03 per level down to 0.08,
     * and the speed rises by 0.15 per level up to 1.6. Level 2, for example, gives width 0.16 and
     * speed 0.8. The centre is drawn from 0.2 to 0.8, so even a band of 0.22 stays within
     * 0.09..0.91 of the track.
     */
    public final void resetNeedle() {
        targetWidth = Math.max(0.08f, 0.22f - level * 0.03f);
        needleSpeed = Math.min(1.6f, 0.5f + level * 0.15f);
        targetCenter = 0.2f + random.nextFloat() * 0.6f;
    }

    /**
     * Records the colour and an end time for onDraw's overlay, then posts a DelayedAction 20 ms
     * after that end time so it runs only once the flash window has passed.
     */
    public final void showFlash(int color, long duration) {
        flashColor = color;
        flashUntil = SystemClock.uptimeMillis() + duration;
        DelayedAction delayedAction = new DelayedAction(this, 10);
        handler.postDelayed(delayedAction, duration + 20);
    }

    /**
     * Moves to the next stage. Entering stage 2 resets its sequence state: phase 1, index 0,
     * numbers shown, all dots cleared, and timeoutAt set 3 seconds ahead. Reaching 4 goes to
     * finishRepair and returns before the progress callback. The callback needs the listener to be
     * a ListenerHolder whose owner is a ConsertoMotor; anything else throws ClassCastException.
     */
    public final void advanceStage() {
        stage++;
        if (stage == 2) {
            phase = 1;
            sequenceIndex = 0;
            showNumbers = true;
            timeoutAt = SystemClock.uptimeMillis() + 3000;
            pressedDots = new boolean[8];
        }
        if (stage >= 4) {
            finishRepair();
            return;
        }
        if (listener != null) ((ConsertoMotor) ((ListenerHolder) listener).owner).MudouEtapaConserto(stage, 4);
        invalidate();
    }

    /**
     * Pins stage at 4 so onDraw shows the completion text, cancels pending callbacks, plays the
     * done clip if it is enabled, then tells the owning dialog the repair is complete before
     * dismissing it.
     */
    public final void finishRepair() {
        stage = 4;
        running = false;
        handler.removeCallbacksAndMessages(null);
        if (soundPool != null && doneSoundEnabled) {
            soundPool.play(doneSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        if (listener != null) {
            ConsertoMotor dialog = (ConsertoMotor) ((ListenerHolder) listener).owner;
            dialog.ConcluirConserto();
            dialog.dismiss();
        }
        invalidate();
    }

    /** Position of the dot at {@code index} on the circle, starting at the top and going clockwise. */
    public final float[] getDotPosition(int index) {
        // Dots are 45 degrees apart; index 2 gives angle 0, so its X is centerX + radius, level
        // with the centre.
        double angle = Math.toRadians(index * 45f - 90f);
        return new float[]{(float) (centerX + radius * Math.cos(angle)), (float) MathUtil.polarY(angle, radius, centerY)};
    }

    /**
     * Draws a 10 dp tall rounded track with the label 4 dp above it, then a fill whose width comes
     * from progress clamped to 0..1. With left 100, right 500 and progress 0.25, the fill ends at
     * 200; progress 1.4 fills the whole track.
     */
    public final void drawProgressBar(Canvas canvas, float left, float y, float right, float progress, String label) {
        RectF bar = new RectF(left, y, right, y + toPixels(10f));
        canvas.drawRoundRect(bar, toPixels(5f), toPixels(5f), fillPaint);
        float clamped = progress < 0 ? 0 : (progress > 1 ? 1 : progress);
        RectF fill = new RectF(left, y, left + clamped * (right - left), y + toPixels(10f));
        canvas.drawRoundRect(fill, toPixels(5f), toPixels(5f), accentStrokePaint);
        canvas.drawText(label, (left + right) / 2, y - toPixels(4f), labelTextPaint);
    }

    /**
     * Draws a shared header (title, stage name, four step dots), then the current stage's board,
     * then the flash overlay last so it covers the board. Stage cases rely on the rectangles set
     * in onSizeChanged.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        String stageName = stage < 4 ? stageTitles[stage] : StringDecoder.decode("", "");
        canvas.drawText(StringDecoder.decode("", ""), cx, toPixels(20f), titleTextPaint);
        canvas.drawText(stageName, cx, toPixels(38f), labelTextPaint);
        // Four step dots spaced 20 dp apart span three gaps, so the row is 60 dp wide and centred
        // on cx. Finished steps are filled, the current one is larger, and later ones are
        // outlined.
        float totalWidth = toPixels(20f) * 3f;
        float startX = cx - totalWidth / 2f;
        for (int i = 0; i < 4; i++) {
            float dotX = startX + i * toPixels(20f);
            float dotY = toPixels(52f);
            if (i < stage)
                canvas.drawCircle(dotX, dotY, toPixels(5f), doneDotPaint);
            else if (i == stage)
                canvas.drawCircle(dotX, dotY, toPixels(6f), activeDotPaint);
            else
                canvas.drawCircle(dotX, dotY, toPixels(5f), idleStrokePaint);
        }
        switch (stage) {
            case 0:
                // level is still below levelTitles.length here, because reaching 4 advances the
                // stage before the next draw.
                canvas.drawText(levelTitles[level], boardRect.centerX(),
                        boardRect.top + toPixels(20f), labelTextPaint);
                float barHeight = toPixels(18f);
                RectF track = new RectF(
                        boardRect.left + toPixels(24f), boardRect.centerY() - barHeight / 2, 
                        boardRect.right - toPixels(24f), boardRect.centerY() + barHeight / 2);
                canvas.drawRoundRect(track, toPixels(6f), toPixels(6f), fillPaint);
                // The target band spans targetCenter plus or minus half of targetWidth, both
                // scaled by the track width.
                RectF target = new RectF(
                        track.left + track.width() * (targetCenter - targetWidth / 2), 
                        track.top, 
                        track.left + track.width() * (targetCenter + targetWidth / 2), 
                        track.bottom);
                canvas.drawRoundRect(target, toPixels(6f), toPixels(6f), highlightPaint);
                float needleX = track.left + track.width() * needlePosition;
                canvas.drawRect(
                        needleX - toPixels(2f), 
                        track.top - toPixels(10f), 
                        needleX + toPixels(2f), 
                        track.bottom + toPixels(10f), needlePaint);
                float dotY = track.bottom + toPixels(28f);
                float dotSpacing = toPixels(20f);
                // Centres three hit dots on the board: the start is one spacing to the left of
                // centre, so the middle dot sits on the centre.
                float dotStartX = boardRect.centerX() - dotSpacing * 2f / 2f;
                for (int i = 0; i < 3; i++) {
                    float dotX = dotStartX + i * dotSpacing;
                    if (i < hitCount)
                        canvas.drawCircle(dotX, dotY, toPixels(6f), dotFillPaint);
                    else
                        canvas.drawCircle(dotX, dotY, toPixels(6f), dotStrokePaint);
                }
                canvas.drawText(StringDecoder.decode("", ""),
                        boardRect.centerX(), dotY + toPixels(30f), labelTextPaint);
                break;
            case 1:
                RectF stripeArea = sliderRect;
                canvas.drawRoundRect(stripeArea, toPixels(8f), toPixels(8f), trackPaint);
                float stripeSpacing = toPixels(26f);
                canvas.save();
                canvas.clipRect(stripeArea);
                // Starting the offset at minus the panel height lets diagonals that begin left of
                // the panel still cross its left part; the clip keeps the crosshatch inside the
                // rounded panel.
                for (float startOffset = -stripeArea.height(); startOffset < stripeArea.width(); startOffset += stripeSpacing) {
                    canvas.drawLine(
                            stripeArea.left + startOffset, stripeArea.top, 
                            stripeArea.left + startOffset + stripeArea.height(), stripeArea.bottom, trackLinePaint);
                    canvas.drawLine(
                            stripeArea.left + startOffset, stripeArea.bottom, 
                            stripeArea.left + startOffset + stripeArea.height(), stripeArea.top, trackLinePaint);
                }
                canvas.restore();
                // The shade grows with combined drag progress, from alpha 0 to 140 when both bars
                // reach 3200; one full bar gives 70.
                int alpha = (int) ((sliderAProgress + sliderBProgress) / 6400.0f * 140);
                trackShadePaint.setAlpha(alpha);
                canvas.drawRoundRect(stripeArea, toPixels(8f), toPixels(8f), trackShadePaint);
                canvas.drawRoundRect(stripeArea, toPixels(8f), toPixels(8f), accentStrokePaint);
                float barY = stripeArea.bottom + toPixels(24f);
                drawProgressBar(canvas, 
                        boardRect.left + toPixels(24f), 
                        barY, 
                        boardRect.centerX() - toPixels(8f), 
                        sliderAProgress / 3200f, StringDecoder.decode("", ""));
                drawProgressBar(canvas, 
                        boardRect.centerX() + toPixels(8f), 
                        barY, 
                        boardRect.right - toPixels(24f), 
                        sliderBProgress / 3200f, StringDecoder.decode("", ""));
                canvas.drawText(StringDecoder.decode("", ""), 
                        boardRect.centerX(), barY + toPixels(46f), labelTextPaint);
                break;
            case 2:
                canvas.drawCircle(centerX, centerY, radius * 0.55f, wheelPaint);
                canvas.drawText(StringDecoder.decode("", "") + phase + StringDecoder.decode("", ""),
                        centerX, centerY - radius - toPixels(20f), labelTextPaint);
                // Tapped dots become smaller filled discs; the others stay rings, labelled with
                // their tap order while showNumbers is true.
                for (int i = 0; i < 8; i++) {
                    float[] pos = getDotPosition(i);
                    if (pressedDots[i]) {
                        canvas.drawCircle(pos[0], pos[1], toPixels(12f), hitDotPaint);
                    } else {
                        canvas.drawCircle(pos[0], pos[1], toPixels(14f), ringStrokePaint);
                        if (showNumbers) {
                            // Order in which this dot must be tapped (0 if not in the sequence)
                            int number = 0;
                            // Finds the position of dot i in targetSequence. For dot 5 the match
                            // is at index 1, so it shows 2.
                            for (int j = 0; j < targetSequence.length; j++)
                                if (targetSequence[j] == i) {
                                    number = j + 1;
                                    break;
                                }
                            canvas.drawText(String.valueOf(number), pos[0], pos[1] + toPixels(5f), numberPaint);
                        }
                    }
                }
                String hint = showNumbers
                        ? StringDecoder.decode("", "")
                        : StringDecoder.decode("", "");
                canvas.drawText(hint, boardRect.centerX(), centerY + radius + toPixels(30f), labelTextPaint);
                break;
            case 3:
                // The gauge body has a band between 65% and 85% of its height from the bottom, and
                // a 4 dp marker at pressureLevel from the bottom.
                canvas.drawRoundRect(gaugeRect, toPixels(8f), toPixels(8f), barFillPaint);
                canvas.drawRect(
                        gaugeRect.left, 
                        gaugeRect.bottom - gaugeRect.height() * 0.85f, 
                        gaugeRect.right, 
                        gaugeRect.bottom - gaugeRect.height() * 0.65f, barBodyPaint);
                float markY = gaugeRect.bottom - gaugeRect.height() * pressureLevel;
                canvas.drawRect(
                        gaugeRect.left, markY - toPixels(2f), 
                        gaugeRect.right, markY + toPixels(2f), barMarkPaint);
                // The percentage is pressureLevel rounded; 0.734 shows as 73.
                canvas.drawText(Math.round(pressureLevel * 100) + StringDecoder.decode("", ""),
                        gaugeRect.centerX(), gaugeRect.top - toPixels(10f), labelTextPaint);
                // Hold time is shown against 1.5 seconds. The small bar above the button appears
                // only once pressureTime is positive, and stays full beyond 1.5.
                float timeProgress = pressureTime / 1.5f;
                float clampedProgress = timeProgress < 0 ? 0 : (timeProgress > 1 ? 1 : timeProgress);
                String timeText = pressureTime > 0
                        ? StringDecoder.decode("", "")
                        + String.format(StringDecoder.decode("", ""), pressureTime)
                        + StringDecoder.decode("", "") + 1.5f + StringDecoder.decode("", "")
                        : StringDecoder.decode("", "");
                // The button colour shows whether a finger is currently held down.
                int colorValue = holding
                        ? Color.parseColor(StringDecoder.decode("", ""))
                        : Color.parseColor(StringDecoder.decode("", ""));
                pressurePaint.setColor(colorValue);
                canvas.drawRoundRect(pressureRect, toPixels(10f), toPixels(10f), pressurePaint);
                canvas.drawText(StringDecoder.decode("", ""),
                        pressureRect.centerX(), 
                        pressureRect.centerY() + toPixels(5f), headlineTextPaint);
                canvas.drawText(timeText, boardRect.centerX(), pressureRect.top - toPixels(16f), labelTextPaint);
                if (clampedProgress > 0) {
                    RectF progressBar = new RectF(
                            boardRect.centerX() - toPixels(60f), 
                            pressureRect.top - toPixels(34f), 
                            boardRect.centerX() + toPixels(60f), 
                            pressureRect.top - toPixels(26f));
                    canvas.drawRoundRect(progressBar, toPixels(4f), toPixels(4f), fillPaint);
                    RectF fill = new RectF(
                            progressBar.left, progressBar.top, 
                            progressBar.left + progressBar.width() * clampedProgress, progressBar.bottom);
                    canvas.drawRoundRect(fill, toPixels(4f), toPixels(4f), accentStrokePaint);
                }
                break;
            case 4:
                canvas.drawText(StringDecoder.decode("", ""), boardRect.centerX(), boardRect.centerY(), titleTextPaint);
                canvas.drawText(StringDecoder.decode("", ""), 
                        boardRect.centerX(), 
                        boardRect.centerY() + toPixels(22f), labelTextPaint);
                break;
        }
        // The overlay is drawn only while uptime is before flashUntil; after that, the next redraw
        // clears it.
        if (SystemClock.uptimeMillis() < flashUntil) {
            flashPaint.setColor(flashColor);
            canvas.drawRect(boardRect, flashPaint);
        }
    }

    /**
     * Handles input for the current stage and consumes every event, returning true in all paths,
     * so later gesture events keep arriving.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (stage) {
            case 0:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The hit window is inclusive: with centre 0.5 and width 0.22, any needle
                    // position from 0.39 to 0.61 counts.
                    float tolerance = targetWidth / 2;
                    if (Math.abs(needlePosition - targetCenter) <= tolerance) {
                        hitCount++;
                        showFlash(
                                Color.parseColor(StringDecoder.decode("", "")), 200L);
                        playHitSound();
                        // Each hit makes the next one harder: the band shrinks by 0.025 down to
                        // 0.08, the speed grows by 0.12 up to 1.6, and the band moves. After three
                        // hits the level rises, and resetNeedle recomputes both values from the
                        // new level.
                        targetWidth = Math.max(0.08f, targetWidth - 0.025f);
                        needleSpeed = Math.min(1.6f, needleSpeed + 0.12f);
                        targetCenter = 0.2f + random.nextFloat() * 0.6f;
                        if (hitCount >= 3) {
                            level++;
                            // Clearing the fourth level ends stage 0; hitCount stays at 3, which
                            // no longer matters because onDraw uses it only in stage 0.
                            if (level >= levelTitles.length) {
                                advanceStage();
                            } else {
                                hitCount = 0;
                                resetNeedle();
                            }
                        }
                    } else {
                        showFlash(
                                Color.parseColor(StringDecoder.decode("", "")), 200L);
                        if (soundPool != null && errorSoundEnabled)
                            soundPool.play(errorSoundId, 0.8f, 0.8f, 1, 0, 1.0f);
                    }
                    invalidate();
                    return true;
                }
                return true;
            case 1:
                { float touchX = event.getX(); float touchY = event.getY();
                int touchAction = event.getAction();
                if (touchAction == 0) {
                    dragging = sliderRect.contains(touchX, touchY);
                    touchStartX = touchX;
                    touchStartY = touchY;
                    return true;
                } else if (touchAction != 2) {
                    dragging = false;
                    return true;
                }
                if (!dragging) break;
                float deltaX = touchX - touchStartX;
                float deltaY = touchY - touchStartY;
                float distance = (float) Math.hypot(deltaX, deltaY);
                // Movements of 2 dp or less leave the start point unchanged, so small steps add up
                // until they pass the threshold.
                if (distance > toPixels(2f)) {
                    // Strokes near 45° fill the first bar, strokes near 135° the second
                    double angle = Math.toDegrees(Math.atan2(deltaY, deltaX));
                    // Folding negative angles into 0..180 makes opposite directions equal: a move
                    // of (30, 30) and one of (-30, -30) both give 45 degrees, and each adds about
                    // 42.4 px to bar A. Moves outside either 22-degree window are discarded, but
                    // the start point still moves on.
                    if (angle < 0) angle += 180;
                    if (Math.abs(angle - 45) <= 22) {
                        sliderAProgress = Math.min(3200f, sliderAProgress + distance);
                    } else if (Math.abs(angle - 135) <= 22) {
                        sliderBProgress = Math.min(3200f, sliderBProgress + distance);
                    }
                    touchStartX = touchX;
                    touchStartY = touchY;
                    invalidate();
                    // The stage ends only when both bars reach 3200 px, checked after every
                    // counted move.
                    if (sliderAProgress >= 3200f && sliderBProgress >= 3200f) {
                        playHitSound();
                        advanceStage();
                        return true;
                    }
                } }
                break;
            case 2:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float tapX = event.getX(); float tapY = event.getY();
                    // The first dot within 22 dp of the tap takes it; taps away from all dots fall
                    // through with no effect.
                    for (int i = 0; i < 8; i++) {
                        float[] pos = getDotPosition(i);
                        if ((float) Math.hypot(tapX - pos[0], tapY - pos[1]) <= toPixels(22f)) {
                            // Tapping a dot that is already filled is wrong too, since each index
                            // appears only once in the sequence. Any mistake restarts the current
                            // phase but does not return to phase 1.
                            if (i == targetSequence[sequenceIndex]) {
                                pressedDots[i] = true;
                                sequenceIndex++;
                                showFlash(
                                        Color.parseColor(StringDecoder.decode("", "")), 200L);
                                playHitSound();
                                // After all eight correct taps, phase 1 restarts the sequence as
                                // phase 2, and finishing phase 2 advances the stage.
                                if (sequenceIndex >= 8) {
                                    if (phase == 1) {
                                        phase = 2;
                                        sequenceIndex = 0;
                                        pressedDots = new boolean[8];
                                    } else {
                                        advanceStage();
                                    }
                                }
                            } else {
                                sequenceIndex = 0;
                                pressedDots = new boolean[8];
                                showFlash(
                                        Color.parseColor(StringDecoder.decode("", "")), 250L);
                                if (soundPool != null && errorSoundEnabled) {
                                    soundPool.play(errorSoundId, 0.8f, 0.8f, 1, 0, 1.0f);
                                }
                            }
                            invalidate();
                            return true;
                        }
                    }
                }
                break;
            case 3:
                // Any press anywhere on the view counts as holding, and lifting or cancelling ends
                // it; move events leave the state as it is.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    holding = true;
                    return true;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    holding = false;
                    return true;
                }
                break;
        }
        return true;
    }
}
