/*
 * A tap-timing lock-picking dial drawn on a canvas: a ring, a pie wedge that fills clockwise from
 * the top as progress rises, a white arc marking the target zone, a needle dot at pickAngle, and
 * the rounded percent in the centre. Each ACTION_DOWN touch goes through performClick, which
 * compares pickAngle with targetAngle. A hit adds progress, raises score, narrows the zone and
 * moves the target; a miss removes progress; both flash the disc and may play a sound. checkFinish
 * then ends the game once progress reaches 100 or falls to 0, and reports 1 or 0 to the LockPick
 * owner reached through the listener.
 */
package com.telnonex.game.ui;

import Teste.ColorChangeListener;
import Teste.IntFormatter;
import Teste.LockPickListener;
import Teste.MathUtil;
import Teste.SoundLoadListener;
import Teste.StringDecoder;
import Teste.TaskRunner;

import android.annotation.SuppressLint;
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

import com.telnonex.game.R;

import java.util.Random;

public class LockPickView extends View {

    // CONFIGURAÇÃO GERAL
    public static final int DEFAULT_MODE = 0;

    // Progresso inicial
    public float progress = 0f;

    // ÂNGULO DA AGULHA (início em 0°, topo do anel)
    public float pickAngle = 0f;
    /**
     * Centre of the target zone in degrees, with 0 at the top and growing clockwise; it is set to
     * a random whole degree in the constructor and again after every hit.
     */
    public float targetAngle;

    // ÁREA DE ACERTO (graus)
    public float zoneWidth = 28f;
    /**
     * Floor for zoneWidth. Each hit subtracts 1.2 degrees, so starting from 28 the zone is 12.4
     * after 13 hits and is held at 12 from the 14th hit on.
     */
    public final float minZoneWidth = 12f;

    // Progressão
    public final float hitProgressGain = 12f;
    /**
     * A hit adds 12 and a miss removes 18, both clamped to 0..100. From the starting 0, nine hits
     * in a row are needed (eight give 96). A miss at 12 or below drops progress to 0 and ends the
     * game as a failure, and so does a miss before the first hit.
     */
    public final float missProgressLoss = 18f;

    // PONTUAÇÃO
    public float score = 110f;
    public final float scoreStep = 6f;
    /**
     * Score grows by scoreStep on every hit and stops at maxScore, so from 110 it takes 35 hits to
     * reach 320; misses leave it unchanged.
     */
    public final float maxScore = 320f;

    /**
     * finished is set by checkFinish and makes performClick ignore every later tap; active must
     * also be true for a tap to count.
     */
    public boolean finished = false;
    public boolean active = false;

    public long lastTickTime = 0L;

    public final Paint ringPaint;
    public final Paint outlinePaint;
    public final Paint zonePaint;
    public final Paint progressPaint;
    public final Paint pickPaint;
    public final Paint dotFillPaint;
    public final Paint scoreTextPaint;
    public final Paint labelTextPaint;
    public final Paint flashPaint;

    public final RectF ovalRect = new RectF();
    public final Random random = new Random();

    // Som
    public SoundPool soundPool;
    /**
     * Sound ids returned by SoundPool.load and later passed to play; -1 until loading has been
     * requested.
     */
    public int hitSoundId = -1;
    public int missSoundId = -1;
    /**
     * Each sound plays only while its flag is true; both flags start false.
     */
    public boolean hitSoundEnabled = false;
    public boolean missSoundEnabled = false;

    public LockPickListener listener;

    // Feedback visual "piscar"
    public long flashUntil = 0;
    /**
     * Bound to the main looper, so hideRunnable runs on the UI thread when posted through it; both
     * end paths and detach remove pending posts of it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final TaskRunner hideRunnable = new TaskRunner(this, 17);

    public LockPickView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are converted from dp so the ring keeps the same physical thickness at any
        // screen density.
        ringPaint.setStrokeWidth(dpToPx(4f));

        // progressPaint, pickPaint, outlinePaint and scoreTextPaint are each built by
        // IntFormatter.nextPaint from the paint made just before them, so the order of these
        // blocks must stay as it is.
        progressPaint = IntFormatter.nextPaint("", "", ringPaint, 1);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        // Alpha 60 of 255 keeps the progress wedge translucent over the ring.
        progressPaint.setAlpha(60);

        zonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        zonePaint.setStyle(Paint.Style.STROKE);
        zonePaint.setStrokeCap(Paint.Cap.ROUND);
        zonePaint.setStrokeWidth(dpToPx(10f));
        zonePaint.setColor(Color.WHITE);

        dotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotFillPaint.setStyle(Paint.Style.FILL);

        pickPaint = IntFormatter.nextPaint("", "", dotFillPaint, 1);
        pickPaint.setStyle(Paint.Style.STROKE);
        pickPaint.setStrokeWidth(dpToPx(3f));

        outlinePaint = IntFormatter.nextPaint("", "", pickPaint, 1);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dpToPx(2f));

        scoreTextPaint = IntFormatter.nextPaint("", "", outlinePaint, 1);
        scoreTextPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        scoreTextPaint.setTextAlign(Paint.Align.CENTER);
        scoreTextPaint.setFakeBoldText(true);

        labelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
        labelTextPaint.setFakeBoldText(true);

        flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flashPaint.setStyle(Paint.Style.FILL);

        // A área de acerto começa em um ângulo aleatório
        targetAngle = random.nextInt(360);

        setClickable(true);

        // Inicializa o SoundPool
        AudioAttributes attrsSound = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(attrsSound)
                .build();

        // The load listener is attached before either load call so the completions of both sounds
        // reach it.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 2));
        // Sons em res/raw:
        //  - lockpick_acerto
        //  - lockpick_erro
        hitSoundId = soundPool.load(getContext(), R.raw.lockpick_acerto, 1);
        // Both sounds load with priority 1 into a pool of at most 4 simultaneous streams.
        missSoundId = soundPool.load(getContext(), R.raw.lockpick_erro, 1);
    }

    public final float dpToPx(float dp) {
        // For example, at density 2.0 the 4 dp ring stroke becomes 8 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onDetachedFromWindow() {
        // On detach the game stops taking taps and pending hideRunnable posts are removed. The
        // SoundPool is also released and set to null, so the null checks in performClick skip
        // playback afterwards.
        super.onDetachedFromWindow();
        active = false;
        handler.removeCallbacks(hideRunnable);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        float cx = w / 2f;
        float cy = h / 2f;
        // The 24 dp inset keeps the 10 dp needle dot and the 10 dp zone stroke inside the view
        // when they sit on the ring. For example, a 600x400 px view at density 1 gives a radius of
        // 200 - 24 = 176 px.
        float radius = Math.min(w, h) / 2f - dpToPx(24f);

        ovalRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Anel
        canvas.drawCircle(cx, cy, radius, ringPaint);

        // Disco de progresso (de 0–100%)
        float sweep = (progress / 100f) * 360f;
        // Canvas angles count clockwise from 3 o'clock, so starting at -90 puts the wedge's start
        // at the top. useCenter true draws a filled pie slice; for example, progress 25 sweeps 90
        // degrees to the 3 o'clock position.
        canvas.drawArc(
                ovalRect,
                -90f,
                sweep,
                true,
                progressPaint
        );

        // Contorno por cima
        canvas.drawCircle(cx, cy, radius, outlinePaint);

        // Zona de acerto branca (traço grosso)
        float halfZone = zoneWidth / 2f;
        // Subtracting 90 moves the game's 0 degrees to the top, and subtracting halfZone centres
        // the arc on targetAngle. With targetAngle 0 and zoneWidth 28 the arc runs from -104 to
        // -76 in canvas degrees.
        float startAngle = targetAngle - 90f - halfZone; // 0° = topo
        canvas.drawArc(
                ovalRect,
                startAngle,
                zoneWidth,
                false,
                zonePaint
        );

        // Feedback visual "piscar"
        long now = SystemClock.uptimeMillis();
        // The flash disc appears only in frames drawn while the uptime clock is still before
        // flashUntil, that is within 150 ms after a tap.
        if (now < flashUntil) {
            canvas.drawCircle(cx, cy, radius, flashPaint);
        }

        // Posição da agulha
        double angleRad = Math.toRadians(pickAngle - 90f);
        // This uses the same -90 shift as the zone arc, so pickAngle 0 puts the needle at the top:
        // cos(-90 degrees) is 0 and px equals cx. The y coordinate comes from MathUtil.polarY with
        // the same angle, radius and centre.
        float px = (float) (Math.cos(angleRad) * radius + cx);
        float py = (float) MathUtil.polarY(angleRad, radius, cy);

        float dotRadius = dpToPx(10f);

        canvas.drawCircle(px, py, dotRadius, pickPaint);
        // A 10 dp stroked circle with a 6 dp filled circle inside it forms the needle dot.
        canvas.drawCircle(px, py, dpToPx(6f), dotFillPaint);

        // Porcentagem + texto abaixo
        int percent = Math.round(progress);
        // Text sizes scale with the radius, so the percent and the label keep their proportions at
        // any view size.
        float textSizePercent = radius * 0.32f;
        scoreTextPaint.setTextSize(textSizePercent);

        Paint.FontMetrics fm = scoreTextPaint.getFontMetrics();
        // ascent is negative and descent is positive, so subtracting their mean from cy centres
        // the digits vertically. For example, ascent -30 and descent 8 put the baseline at cy +
        // 11.
        float textY = cy - (fm.ascent + fm.descent) / 2f;

        String percentText = percent + StringDecoder.decode("", "");
        canvas.drawText(percentText, cx, textY, scoreTextPaint);

        labelTextPaint.setTextSize(radius * 0.11f);
        // The label sits 55% of the radius below the centre, under the percent text.
        float labelY = cy + radius * 0.55f;
        canvas.drawText(StringDecoder.decode("", ""),
                cx, labelY, labelTextPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Only the first finger going down counts as a tap, so one touch gives one attempt
            // however long it is held or moved.
            performClick();
        }
        // Returning true for every event keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public final boolean performClick() {
        // super.performClick runs any attached OnClickListener and sends the accessibility click
        // event before the game logic runs.
        super.performClick();

        if (finished || !active)
            return true;

        // Sempre que houver um toque contado, verificamos SOMENTE
        // se o ângulo da agulha está dentro da zona branca.
        float diff = (targetAngle - pickAngle) % 360f;
        if (diff < -180f) diff += 360f;
        if (diff > 180f) diff -= 360f;
        float distance = Math.abs(diff);

        // A needle exactly on the zone edge counts as a hit.
        boolean hit = distance <= (zoneWidth / 2f);

        if (hit) {
            progress = Math.min(100f, progress + hitProgressGain);

            score = Math.min(maxScore, score + scoreStep);
            // The zone is narrowed after the hit test, so the new width applies from the next tap.
            zoneWidth = Math.max(minZoneWidth, zoneWidth - 1.2f);

            // Gera um novo alvo que esteja longe da agulha (pelo menos 40 graus)
            float newTarget;
            float diffNew;
            // Draws whole degrees until one lies at least 40 degrees from the needle in either
            // direction, so the new target never starts under it. At most 80 of the 360 values are
            // rejected, so few retries are needed.
            do {
                newTarget = random.nextInt(360);
                diffNew = (newTarget - pickAngle) % 360f;
                if (diffNew < -180f) diffNew += 360f;
                if (diffNew > 180f) diffNew -= 360f;
            } while (Math.abs(diffNew) < 40f);

            targetAngle = newTarget;

            // Acerto → fundo pisca por um instante
            flashPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
            // Sets the flash colour and a 150 ms window measured on the same uptime clock that
            // onDraw reads.
            flashUntil = SystemClock.uptimeMillis() + 150;

            // Som de acerto
            if (soundPool != null && hitSoundEnabled) {
                // The arguments are full left and right volume, priority 1, loop 0 (play once) and
                // normal rate.
                soundPool.play(hitSoundId, 1f, 1f, 1, 0, 1f);
            }

            checkFinish();
        } else {
            // Erro (hora errada)
            progress = Math.max(0f, progress - missProgressLoss);

            // Falha → fundo pisca por um instante (sem re‑criar o alvo aqui)
            flashPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
            flashUntil = SystemClock.uptimeMillis() + 150;

            // Som de erro
            if (soundPool != null && missSoundEnabled) {
                soundPool.play(missSoundId, 1f, 1f, 1, 0, 1f);
            }

            checkFinish();
        }
        return true;
    }

    /**
     * Ends the game when progress is at 100 or at 0, and otherwise does nothing. Both ends set
     * finished, clear active and remove pending hideRunnable posts before reporting. The listener
     * must be a ColorChangeListener whose owner is a LockPick, or the casts throw
     * ClassCastException. ResultadoLockPick receives 1 for success and 0 for failure, followed by
     * close; with no listener the game simply stops.
     */
    public final void checkFinish() {
        if (progress >= 100f) {
            finished = true;
            active = false;
            handler.removeCallbacks(hideRunnable);
            if (listener != null) {
                LockPick lockPick = (LockPick) ((ColorChangeListener) listener).owner;
                lockPick.ResultadoLockPick(1);
                lockPick.close();
            }
        } else if (progress <= 0f) {
            finished = true;
            active = false;
            handler.removeCallbacks(hideRunnable);
            if (listener != null) {
                LockPick lockPick = (LockPick) ((ColorChangeListener) listener).owner;
                lockPick.ResultadoLockPick(0);
                lockPick.close();
            }
        }
    }

    public void setOnLockPickListener(LockPickListener listener) {
        this.listener = listener;
    }
}
