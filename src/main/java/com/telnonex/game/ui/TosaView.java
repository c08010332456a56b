/*
 * A scratch-off surface: it draws the sheep art scaled to fit, and each stroke clears pixels from
 * that bitmap with a CLEAR-mode paint. A grid of cells records how much of the opaque art has been
 * cleared. onSizeChanged builds the bitmap and then the grid, in that order because initGrid
 * samples the bitmap. onTouchEvent feeds points to scratchTo, which draws, marks cells through
 * eraseAt and computes progress. Through the listener, cast to TosaBinder to reach its Tosa, it
 * moves the cursor image, starts and stops the shears' track, updates the texts and on completion
 * fades itself out. With no listener set, only drawing and counting run.
 */
package com.telnonex.game.ui;

import Teste.IntFormatter;
import Teste.NoticeHider;
import Teste.SoundPlayer;
import Teste.StringDecoder;
import Teste.TosaBinder;
import Teste.TosaListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telnonex.game.R;

public class TosaView extends View {

    /**
     * CLEAR mode makes painted pixels transparent; the stroke width equals brushRadius, so a
     * stroke's half-width is brushRadius / 2, the radius eraseAt uses.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * These three are set from the screen density: at density 2 the brush is 60 px, the offset 36
     * px and a cell 12 px.
     */
    public final float brushRadius;
    public final float touchYOffset;
    public final float cellSize;       // tamanho de uma celula da malha em px

    /**
     * View-sized copy of the art; it stays null until a positive size arrives, and touches are
     * ignored while it is null.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;

    // Malha de celulas montada a partir da arte opaca (la_ovelha): solid = celula da arte,
    // covered = ja tosada. totalCells/coveredCount sao so das celulas solid — o percentual e
    // sobre a ovelha, nao sobre a tela inteira.
    public boolean[] solidCells;
    public boolean[] coveredCells;
    public int cols, rows;
    public int totalCells;
    public int coveredCount;

    /**
     * False means the next scratchTo starts a stroke with a point rather than a line from
     * lastX/lastY.
     */
    public boolean toque = false;
    public float lastX, lastY;
    /**
     * Cleared on completion, after which onTouchEvent returns false.
     */
    public boolean scratchEnabled = true;
    public boolean finished = false;
    /**
     * Starting at -1 forces the first computed percent to update the text.
     */
    public int lastPercent = -1;

    public TosaListener listener;

    public TosaView(Context context, AttributeSet set) {
        super(context, set);
        float d = getResources().getDisplayMetrics().density;
        brushRadius = 30 * d;
        touchYOffset = 18 * d;
        cellSize = 6 * d;
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(brushRadius);
    }

    /**
     * The art is scaled to fit inside the view and centred, leaving transparent margins. For
     * example, a 1000x600 view and 500x500 art give scale min(2, 1.2) = 1.2, a 600x600 image and
     * ox = 200, oy = 0. If decoding fails, the method returns early and maskBitmap keeps its
     * previous value.
     */
    public final void loadMask(int w, int h) {
        Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.la_ovelha);
        if (src == null) return;

        // Desenha a arte centralizada e SEM distorcer (contain).
        float scale = Math.min((float) w / src.getWidth(), (float) h / src.getHeight());
        int dw = Math.round(src.getWidth() * scale);
        int dh = Math.round(src.getHeight() * scale);
        int ox = (w - dw) / 2;
        int oy = (h - dh) / 2;

        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()),
                new RectF(ox, oy, ox + dw, oy + dh), bitmapPaint);
        // The source is only needed for this one copy.
        src.recycle();
    }

    /** Monta a malha de celulas amostrando a arte: dentro da ovelha = celula raspavel. */
    public final void initGrid(int w, int h) {
        if (maskBitmap == null) return;
        // ceil keeps partial edge cells: a 1000 px width with 12 px cells gives 83.33, so 84
        // columns.
        cols = Math.max(1, (int) Math.ceil(w / cellSize));
        rows = Math.max(1, (int) Math.ceil(h / cellSize));
        solidCells = new boolean[cols * rows];
        coveredCells = new boolean[cols * rows];
        totalCells = 0;
        coveredCount = 0;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Each cell is sampled at its centre. The last column's centre (83.5 * 12 = 1002)
                // can fall past the edge and is clamped to 999.
                int sx = (int) ((c + 0.5f) * cellSize);
                int sy = (int) ((r + 0.5f) * cellSize);
                if (sx >= w) sx = w - 1;
                if (sy >= h) sy = h - 1;
                // Alpha above 64 counts as art, so the transparent margins are excluded and the
                // percentage covers only the sheep.
                if ((maskBitmap.getPixel(sx, sy) >>> 24) > 64) {
                    solidCells[r * cols + c] = true;
                    totalCells++;
                }
            }
        }
    }

    /** Desenha o traco e apaga as celulas dentro do pincel que caem sobre a arte. */
    public final void scratchTo(float x, float y) {
        if (toque) {
            // The round cap and join make the segment from the previous point join smoothly.
            maskCanvas.drawLine(lastX, lastY, x, y, strokePaint);
            float dx = x - lastX, dy = y - lastY;
            // Cells are sampled every half cell along the segment. A 30 px move with 12 px cells
            // gives 30 / 6 = 5 steps, so 6 eraseAt calls at t = 0, 0.2 … 1. The cap of 200 bounds
            // the work for long jumps.
            int steps = (int) ((float) Math.sqrt(dx * dx + dy * dy) / (cellSize * 0.5f));
            if (steps < 1) steps = 1;
            if (steps > 200) steps = 200;
            for (int i = 0; i <= steps; i++) {
                float t = (float) i / steps;
                eraseAt(lastX + dx * t, lastY + dy * t);
            }
        } else {
            maskCanvas.drawPoint(x, y, strokePaint);
            eraseAt(x, y);
        }
        lastX = x;
        lastY = y;
        toque = true;
        invalidate();

        if (totalCells > 0 && !finished) {
            // 95% ja conta como tosa concluida.
            int percent = (int) (coveredCount * 100f / (totalCells * 0.95f));
            if (percent > 100) percent = 100;
            if (percent != lastPercent) {
                lastPercent = percent;
                if (listener != null) {
                    ((Tosa) ((TosaBinder) listener).tosa).percentText.setText(
                            IntFormatter.builderOf(percent).append(StringDecoder.decode("", "")).toString());
                }
            }
            // Completion happens once: input is disabled, the view fades over 350 ms, audio stops,
            // the texts change and a NoticeHider built with the Tosa and 7 is posted after one
            // second.
            if (percent >= 100) {
                finished = true;
                scratchEnabled = false;
                animate().alpha(0f).setDuration(350).start();
                if (listener != null) {
                    Tosa t = (Tosa) ((TosaBinder) listener).tosa;
                    t.stopAudio();
                    t.percentText.setText(StringDecoder.decode("", ""));
                    t.statusText.setText(StringDecoder.decode("", ""));
                    t.hintText.setText(StringDecoder.decode("", ""));
                    t.handler.postDelayed(new NoticeHider(t, 7), 1000);
                }
            }
        }
    }

    /** Marca celulas do pincel que sao arte (opacas) e ainda nao foram tosadas. */
    public final void eraseAt(float x, float y) {
        // Half the stroke width, so the counted area matches the cleared pixels.
        float radius = brushRadius * 0.5f;
        // Bounding box of the brush in cells. With x = 100, y = 50, radius 30 and 12 px cells, it
        // spans columns 5..10 and rows 1..6. Points far outside the view clamp to an empty range.
        int minC = (int) ((x - radius) / cellSize);
        int maxC = (int) ((x + radius) / cellSize);
        int minR = (int) ((y - radius) / cellSize);
        int maxR = (int) ((y + radius) / cellSize);
        if (minC < 0) minC = 0;
        if (minR < 0) minR = 0;
        if (maxC >= cols) maxC = cols - 1;
        if (maxR >= rows) maxR = rows - 1;

        for (int r = minR; r <= maxR; r++) {
            for (int c = minC; c <= maxC; c++) {
                int idx = r * cols + c;
                if (!solidCells[idx] || coveredCells[idx]) continue;
                // Only cells whose centre lies inside the circle count, and each is counted once
                // because covered cells are skipped.
                float cx = (c + 0.5f) * cellSize - x;
                float cy = (r + 0.5f) * cellSize - y;
                if (cx * cx + cy * cy > radius * radius) continue;
                coveredCells[idx] = true;
                coveredCount++;
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize redraws the full art and rebuilds the grid, resetting coveredCount.
        if (w > 0 && h > 0) {
            loadMask(w, h);
            initGrid(w, h);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared pixels let whatever lies behind the view show through.
        if (maskBitmap != null) canvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on when scratching is off or nothing is loaded yet.
        if (!scratchEnabled || maskBitmap == null) return false;

        float x = event.getX();
        float y = event.getY() - touchYOffset;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch must not join a line to the previous stroke's last point.
                toque = false;
                scratchTo(x, y);
                if (listener != null) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    Tosa t = (Tosa) ((TosaBinder) listener).tosa;
                    // Posicao do container do cursor na tela, usada para converter as coordenadas brutas.
                    View parent = (ViewGroup) t.cursorImage.getParent();
                    // The parent's screen position is refreshed on each touch down, and moveCursor
                    // uses it for the moves that follow.
                    if (parent != null) parent.getLocationOnScreen(t.location);
                    Tosa.moveCursor(t, rawX, rawY);
                    SoundPlayer player = t.soundPlayer;
                    // The track starts only when the player is ready and not already playing, so
                    // repeated touches do not restart it.
                    if (player != null && player.ready && !player.playing) {
                        AudioTrack track = player.track;
                        if (track != null) {
                            track.play();
                            player.playing = true;
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scratchTo(x, y);
                if (listener != null) {
                    Tosa.moveCursor((Tosa) ((TosaBinder) listener).tosa, event.getRawX(), event.getRawY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling ends the stroke, and stopAudio pauses and rewinds the
                // track.
                toque = false;
                if (listener != null) {
                    ((Tosa) ((TosaBinder) listener).tosa).stopAudio();
                }
                return true;
        }
        return true;
    }

    public void setOnTosaListener(TosaListener l) {
        this.listener = l;
    }
}
