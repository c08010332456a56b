/*
 * Draws a disassembly scene inside a fitted panel and turns taps into progress. A tap near the
 * centre of a piece that is not removed selects it, and each tap near one of the selected piece's
 * screw positions raises that screw's counter until it reaches three. onSizeChanged fills
 * painelRect and cardRect, and pieceCenterX/Y and holePosition derive every drawn position and hit
 * target from painelRect, so drawing and hit-testing stay aligned. When all counters of a piece
 * reach three it is marked removed, a sound plays if loaded, and the owner reached through the
 * listener receives the piece index; after the last removal the owner is told the disassembly is
 * complete and dismissed. onTouchEvent and onDraw share the pieces, selection, counters and
 * removal count.
 */
package com.telnonex.game.ui;

import Teste.IntFormatter;
import Teste.StringDecoder;
import Teste.ColorChangeListener;
import Teste.DelayedAction;
import Teste.MathUtil;
import Teste.DesmancheListener;
import Teste.Piece;
import Teste.SoundLoadListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnonex.game.R;

/**
 * DesmancheView - toque numa peça para selecioná-la; cada toque num parafuso
 * da peça selecionada avança um estágio (1→2→3). Com todos os parafusos no
 * último estágio, a peça é removida e marcada no painel inferior.
 */
public class DesmancheView extends View {

    public static final int DEFAULT_MODE = 0;

    /** Estágios de fechamento de cada parafuso (0 = nunca tocado). */
    private static final int ESTAGIOS_PARAFUSO = 3;

    /**
     * Built once in the constructor and reused by every onDraw call.
     */
    public final Paint piecePaint, outlinePaint, screwPaint, screwDonePaint, arcPaint;
    public final Paint linePaint, pieceDonePaint, selectedPaint, textPaint, titlePaint, labelPaint;
    public final Paint labelDonePaint, labelSelectedPaint, highlightPaint, badgePaint, bitmapPaint;

    /**
     * Fixed set of pieces created in the constructor; array order decides each piece's slot in the
     * bottom card and the index reported to the owner on removal.
     */
    public final Piece[] pecas;
    /**
     * Null when nothing is selected; only onTouchEvent changes it, and it is cleared when the
     * selected piece is removed.
     */
    public Piece pecaSelecionada = null;
    /**
     * Compared with pecas.length to detect completion; each piece adds to it at most once because
     * removed pieces are skipped by both tap paths.
     */
    public int pecasRemovidas = 0;

    public DesmancheListener cb;

    // Toque pendente (visual): centro do parafuso para o flash
    public float touchX = -1, touchY = -1;
    /**
     * Wall-clock deadline in milliseconds; onDraw shows the highlight only before it and only when
     * touchX is non-negative, so the initial -1 means no flash yet.
     */
    public long flashExpira = 0;
    /**
     * Bound to the main looper so posted actions run on the UI thread; its queue is cleared on
     * detach.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RectF painelRect = new RectF();

    // Imagem de fundo (opcional)
    public Bitmap fundoBitmap = null;

    /**
     * Created in the constructor, then released and nulled on detach, which is why each play call
     * checks it for null.
     */
    public SoundPool soundPool;
    public int somParafusoId = -1;
    public int somPecaId = -1;
    /**
     * Play calls also require these flags, so a tap made before a sample has loaded stays silent.
     */
    public boolean parafusoCarregado = false;
    public boolean pecaCarregada = false;

    /**
     * Converts density-independent units to pixels; for example 16 dp at density 2.0 is 32 px.
     */
    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setOnDesmancheListener(DesmancheListener listener) {
        this.cb = listener;
    }

    public int getPecasRemovidas() {
        return pecasRemovidas;
    }

    public int getTotalPecas() {
        return pecas.length;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the delayed action posted on each screw tap so it cannot run after the view leaves
        // the window.
        handler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    public DesmancheView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        // Order here fixes the bottom-card slot (index / 4 column, index % 4 row) and the index
        // passed to ClicouPeca.
        pecas = new Piece[]{
                new Piece(StringDecoder.decode("",""), 0.245F, 0.64F, 4),
                new Piece(StringDecoder.decode("",""), 0.75F, 0.64F, 4),
                new Piece(StringDecoder.decode("",""), 0.37F, 0.28F, 6),
                new Piece(StringDecoder.decode("",""), 0.25F, 0.46F, 8),
                new Piece(StringDecoder.decode("",""), 0.165F, 0.43F, 2),
                new Piece(StringDecoder.decode("",""), 0.15F, 0.23F, 5),
                new Piece(StringDecoder.decode("",""), 0.87F, 0.2F, 5),
                new Piece(StringDecoder.decode("",""), 0.45F, 0.47F, 5)
        };

        // Each IntFormatter.nextPaint call below receives the paint built just before it, so
        // reordering these blocks changes what each call is given.
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dpToPx(3));

        piecePaint = IntFormatter.nextPaint("", "", outlinePaint, Paint.ANTI_ALIAS_FLAG);
        piecePaint.setStyle(Paint.Style.FILL);

        selectedPaint = IntFormatter.nextPaint("", "", piecePaint, Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);

        pieceDonePaint = IntFormatter.nextPaint("", "", selectedPaint, Paint.ANTI_ALIAS_FLAG);
        pieceDonePaint.setStyle(Paint.Style.FILL);

        screwPaint = IntFormatter.nextPaint("", "", pieceDonePaint, Paint.ANTI_ALIAS_FLAG);
        screwPaint.setStyle(Paint.Style.STROKE);
        screwPaint.setStrokeWidth(dpToPx(2.5F));

        // Arco de progresso dos parafusos (0/3, 1/3, ... 3/3)
        arcPaint = IntFormatter.nextPaint("", "", screwPaint, Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(dpToPx(3));

        screwDonePaint = IntFormatter.nextPaint("", "", arcPaint, Paint.ANTI_ALIAS_FLAG);
        screwDonePaint.setStyle(Paint.Style.FILL);

        linePaint = IntFormatter.nextPaint("", "", screwDonePaint, Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(1));

        textPaint = IntFormatter.nextPaint("", "", linePaint, Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dpToPx(10.5F));

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.parseColor(StringDecoder.decode("","")));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setFakeBoldText(true);
        titlePaint.setTextSize(dpToPx(14));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.parseColor(StringDecoder.decode("","")));
        labelPaint.setTextSize(dpToPx(12.5F));
        labelPaint.setTextAlign(Paint.Align.LEFT);

        labelDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelDonePaint.setColor(Color.parseColor(StringDecoder.decode("","")));
        labelDonePaint.setTextSize(dpToPx(12.5F));
        labelDonePaint.setTextAlign(Paint.Align.LEFT);

        labelSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelSelectedPaint.setColor(Color.parseColor(StringDecoder.decode("","")));
        labelSelectedPaint.setTextSize(dpToPx(12.5F));
        labelSelectedPaint.setTextAlign(Paint.Align.LEFT);
        labelSelectedPaint.setFakeBoldText(true);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);

        badgePaint = IntFormatter.nextPaint("", "", highlightPaint, Paint.ANTI_ALIAS_FLAG);
        badgePaint.setStyle(Paint.Style.FILL);

        bitmapPaint = IntFormatter.nextPaint("", "", badgePaint,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        setClickable(true);

        // Preparar sons
        AudioAttributes audioAttrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Up to four streams may sound at once, so rapid screw taps can overlap.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(audioAttrs)
                .build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 1));
        // load returns a sample id at once, but the sample cannot be played until loading
        // completes.
        somParafusoId = soundPool.load(getContext(), R.raw.desmanche_parafuso, 1);
        somPecaId     = soundPool.load(getContext(), R.raw.desmanche_peca, 1);

        // Carregar a imagem de fundo dos recursos (se existir)
        int fundoResId = getResources().getIdentifier(StringDecoder.decode("",""),StringDecoder.decode("",""), ctx.getPackageName());
        // getIdentifier returns 0 when no matching resource exists, which leaves fundoBitmap null
        // and makes onDraw draw the outline fallback.
        if (fundoResId != 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), fundoResId, opts);
            int inSampleSize = 1;
            // Doubles the sample size until both sides fit within 2048; for example 5000x3000
            // gives 2 (2500x1500, still too wide) and then 4 (1250x750).
            while (opts.outWidth / inSampleSize > 2048 || opts.outHeight / inSampleSize > 2048)
                inSampleSize *= 2;
            // A fresh Options object keeps inJustDecodeBounds false, so this second decode returns
            // pixels.
            BitmapFactory.Options opts2 = new BitmapFactory.Options();
            opts2.inSampleSize = inSampleSize;
            fundoBitmap = BitmapFactory.decodeResource(getResources(), fundoResId, opts2);
        }
    }

    // ── Medidas ──────────────────────────────────────────────

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        float paddingH = dpToPx(16);
        float paddingV = dpToPx(8);
        // The scene gets the top 60% of the height; the card below starts 12 dp under that line.
        float availW = w - paddingH * 2;
        float availH = h * 0.60F;

        if (fundoBitmap != null) {
            float bandW, bandH;
            // Fits the bitmap into availW by availH keeping its aspect ratio, by width first and
            // by height if too tall. Example at density 2 on 1080x1920 with a 2:1 image: availW
            // 1016, bandH 508 fits under 1152, bandLeft 32, bandTop 16 + (1152 - 16 - 508) / 2 =
            // 330.
            float ratio = (float) fundoBitmap.getWidth() / fundoBitmap.getHeight();
            bandW = availW;
            bandH = availW / ratio;
            if (bandH > availH) {
                bandH = availH;
                bandW = availH * ratio;
            }
            float bandLeft = paddingH + (availW - bandW) / 2;
            float bandTop = paddingV + (availH - paddingV - bandH) / 2;
            painelRect.set(bandLeft, bandTop, bandLeft + bandW, bandTop + bandH);
        } else {
            // Without a bitmap the panel fills the padded width from the top padding down to 60%
            // of the height.
            painelRect.set(paddingH, paddingV, w - paddingH, availH);
        }

        float panelTop = h * 0.60F + dpToPx(12);
        // The card runs from just below the scene to 8 dp above the bottom edge and holds the list
        // of piece names.
        cardRect.set(paddingH, panelTop, w - paddingH, h - dpToPx(8));
    }

    /**
     * Converte coordenadas relativas (x,y em 0..1) em pixels.
     */
    public final float pieceCenterX(Piece p) {
        // Drawing and hit tests share this transform, so after a resize the piece taps still line
        // up with the drawn circles.
        return painelRect.left + p.x * painelRect.width();
    }

    public final float pieceCenterY(Piece p) {
        return painelRect.top + p.y * painelRect.height();
    }

    /**
     * Cada parafuso vive em um ponto fixo ao redor do centro da peça.
     * Distribuídos uniformemente em círculo, começando no topo.
     */
    public final float[] holePosition(Piece p, int index) {
        float cx = pieceCenterX(p);
        float cy = pieceCenterY(p);
        // The radius is a fixed 38 dp whatever the panel size.
        float r = dpToPx(38);
        // Angles step by 360 / numParafusos degrees; with 4 screws, indices 0 to 3 give -90, 0, 90
        // and 180 degrees. x uses cos, and y comes from MathUtil.polarY.
        double angle = Math.toRadians(-90 + (360.0F / p.numParafusos) * index);
        return new float[]{
                (float) (cx + r * Math.cos(angle)),
                (float) MathUtil.polarY(angle, r, cy)
        };
    }

    // Painel inferior com os nomes das peças
    public final RectF cardRect = new RectF();

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // ── Cena inteira dentro do painel ──
        Piece[] pecasSnapshot = pecas;
        // Local aliases; the rect holds the bounds set by onSizeChanged.
        RectF painel = painelRect;

        if (fundoBitmap != null) {
            // Stretched into painelRect, whose aspect ratio already matches the bitmap.
            canvas.drawBitmap(fundoBitmap, null, painel, bitmapPaint);
        } else {
            // Fallback silhouette as a path relative to the panel: the sides rise from baseY to
            // gripTopY, curve up to stockTopY, and the flat top runs from 40% to 68% of the width.
            float pL = painel.left, pR = painel.right;
            float pW = pR - pL;
            float baseY = painel.bottom - dpToPx(18);
            float stockTopY = painel.top + painel.height() * 0.22F;
            float gripTopY  = painel.top + painel.height() * 0.52F;
            Path outline = new Path();
            outline.moveTo(pL,              baseY);
            outline.lineTo(pL,              gripTopY);
            outline.quadTo(pL,              stockTopY, pL + pW * 0.28f, stockTopY);
            outline.lineTo(pL + pW * 0.40f, painel.top);
            outline.lineTo(pL + pW * 0.68f, painel.top);
            outline.quadTo(pR - pW * 0.06f, stockTopY, pR,      gripTopY);
            outline.lineTo(pR,              baseY);
            outline.close();
            canvas.drawPath(outline, outlinePaint);
            // Dois círculos na base, sob as peças correspondentes
            Piece firstBasePiece = null, secondBasePiece = null;
            // Each base circle is drawn under the first piece whose name matches, and is skipped
            // when no piece matches.
            String firstBaseName  = StringDecoder.decode("","");
            String secondBaseName = StringDecoder.decode("","");
            for (Piece p : pecasSnapshot) {
                if (firstBasePiece == null && p.name.equals(firstBaseName))   firstBasePiece  = p;
                if (secondBasePiece == null && p.name.equals(secondBaseName)) secondBasePiece = p;
            }
            if (firstBasePiece != null)  canvas.drawCircle(pieceCenterX(firstBasePiece),  baseY, dpToPx(15), outlinePaint);
            if (secondBasePiece != null) canvas.drawCircle(pieceCenterX(secondBasePiece), baseY, dpToPx(15), outlinePaint);
        }

        // ── Peças (círculos posicionados sobre a cena) ──
        for (Piece p : pecasSnapshot) {
            float cx = pieceCenterX(p);
            float cy = pieceCenterY(p);

            String n = p.name;

            // Círculo
            Paint cp = p.removed  ? pieceDonePaint
                    : p == pecaSelecionada ? selectedPaint
                    : piecePaint;

            // Removed pieces are still drawn, with the done paint; removal takes precedence over
            // selection in the choice above.
            canvas.drawCircle(cx, cy, dpToPx(15), cp);

            // Nome abaixo do círculo
            if (!p.removed) {
                // The label badge reaches 6 dp past the text on each side and spans from 12 dp
                // above to 4 dp below the baseline.
                float nameY = cy + dpToPx(24);
                float tw = textPaint.measureText(n);
                float bgL = cx - tw / 2 - dpToPx(6);
                float bgR = cx + tw / 2 + dpToPx(6);
                float bgT = nameY - dpToPx(12);
                float bgB2 = nameY + dpToPx(4);
                canvas.drawRoundRect(new RectF(bgL, bgT, bgR, bgB2),
                        dpToPx(4), dpToPx(4), badgePaint);
                canvas.drawText(n, cx, nameY, textPaint);
            }
        }

        // Flash de toque
        if (System.currentTimeMillis() < flashExpira && touchX >= 0) {
            canvas.drawCircle(touchX, touchY, dpToPx(14), highlightPaint);
        }

        // Parafusos da peça selecionada
        Piece sel = pecaSelecionada;
        // Screws are drawn only for a selected piece that is not removed.
        if (sel != null && !sel.removed) {
            float cx = pieceCenterX(sel);
            float cy = pieceCenterY(sel);
            // Counts finished screws for the title drawn after the loop.
            int fechados = 0;
            for (int i = 0; i < sel.numParafusos; i++) {
                float[] pos = holePosition(sel, i);
                canvas.drawLine(cx, cy, pos[0], pos[1], linePaint);

                // A counter at ESTAGIOS_PARAFUSO or above is drawn as a smaller filled dot.
                if (sel.ladosFechados[i] >= ESTAGIOS_PARAFUSO) {
                    canvas.drawCircle(pos[0], pos[1], dpToPx(7), screwDonePaint);
                    fechados++;
                } else {
                    canvas.drawCircle(pos[0], pos[1], dpToPx(9), screwPaint);
                    // The sweep is proportional to the counter, starting at the top: 1 gives 120
                    // degrees and 2 gives 240; a zero counter draws only the ring.
                    float progresso = (360F * sel.ladosFechados[i]) / ESTAGIOS_PARAFUSO;
                    if (progresso > 0) {
                        RectF arc = new RectF(pos[0] - dpToPx(9), pos[1] - dpToPx(9), pos[0] + dpToPx(9), pos[1] + dpToPx(9));
                        canvas.drawArc(arc, -90, progresso, false, arcPaint);
                    }
                }
            }
            // Título da peça
            StringBuilder titulo = new StringBuilder();
            // Built after the loop so that fechados holds the final count; drawn centred at
            // painel.top plus 10 dp.
            titulo.append(sel.name);
            titulo.append(StringDecoder.decode("",""));
            titulo.append(fechados);
            MathUtil.appendTo("", "", titulo, sel.numParafusos);
            canvas.drawText(MathUtil.appendDecoded(titulo, "", ""), painel.centerX(),
                    painel.top - dpToPx(4) + dpToPx(14),
                    titlePaint);

        }

        // ── Painel inferior com nomes das peças (duas colunas de quatro) ──
        RectF card = cardRect;
        float colW = card.width() / 2;
        float rowH = dpToPx(24);

        for (int i = 0; i < pecasSnapshot.length; i++) {
            Piece p = pecasSnapshot[i];

            // For example, i = 5 lands in column 1, row 1, at card.left + colW and card.top + 16
            // dp + 24 dp.
            int col = i / 4;
            int row = i % 4;
            float startX = card.left + col * colW;
            float startY = card.top + dpToPx(16);
            float x = startX;
            float y = startY + row * rowH;

            String name;
            String prefix;
            // Prefix and paint are chosen with the same priority as the circles: removed first,
            // then selected, then normal.
            if (p.removed) {
                prefix = StringDecoder.decode("","");
                name = prefix.concat(p.name);
            } else if (p == pecaSelecionada) {
                prefix = StringDecoder.decode("","");
                name = prefix.concat(p.name);
            } else {
                prefix = StringDecoder.decode("","");
                name = prefix.concat(p.name);
            }

            Paint nP = p.removed ? labelDonePaint
                    : p == pecaSelecionada ? labelSelectedPaint
                    : labelPaint;
            canvas.drawText(name, x, y, nP);

        }

    }

    // ── Toque ────────────────────────────────────────────────

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN acts; every other action also returns true so the rest of the gesture
        // keeps arriving.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) return true;

        float tx = ev.getX(), ty = ev.getY();
        Piece peca = pecaSelecionada;

        Piece[] pecasSnapshot = pecas;

        // Se já tem peça selecionada, procura um parafuso sob o toque
        if (peca != null && !peca.removed) {
            // Screws are tested before pieces, so a tap on a screw of the selected piece is never
            // taken as a change of selection.
            for (int i = 0; i < peca.numParafusos; i++) {
                // Finished screws are skipped, so taps never push a counter past
                // ESTAGIOS_PARAFUSO, and a tap on a finished screw falls through to piece
                // selection.
                if (peca.ladosFechados[i] >= ESTAGIOS_PARAFUSO) continue;
                float[] pos = holePosition(peca, i);
                float dHole = (float) Math.hypot(tx - pos[0], ty - pos[1]);
                // The hit radius is 18 dp, twice the 9 dp drawn ring, and the first matching screw
                // in index order wins.
                if (dHole <= dpToPx(18)) {
                    float pX = pos[0];
                    float pY = pos[1];
                    peca.ladosFechados[i]++;
                    touchX = pX;
                    touchY = pY;
                    // The flash lasts 200 ms and the delayed action is posted 20 ms later; any
                    // redraw after the deadline leaves the highlight out.
                    flashExpira = System.currentTimeMillis() + 200;
                    handler.postDelayed(new DelayedAction(this, 12), 220);

                    // Som de parafuso
                    if (soundPool != null && parafusoCarregado)
                        soundPool.play(somParafusoId, 0.8F, 0.8F, 1, 0, 1.0F);

                    // Todos os parafusos da peça fechados?
                    boolean todosFechados = true;
                    // The piece is removed on the tap that brings its last counter to three.
                    for (int f : peca.ladosFechados) {
                        if (f < ESTAGIOS_PARAFUSO) {
                            todosFechados = false;
                            break;
                        }
                    }
                    if (todosFechados) {
                        // Removed pieces never reach this branch again, so the count rises once
                        // per piece; state is updated before the owner is called.
                        peca.removed = true;
                        pecasRemovidas++;
                        pecaSelecionada = null;

                        // Som de peça removida
                        if (soundPool != null && pecaCarregada)
                            soundPool.play(somPecaId, 1.0F, 1.0F, 1, 0, 1.0F);

                        if (cb != null) {

                            String nomePeca = peca.name;
                            int total = pecasSnapshot.length;
                            // The owner is read by casting the listener to ColorChangeListener and
                            // then to Desmanche, so the listener must be of that type.
                            Desmanche act = (Desmanche) ((ColorChangeListener) cb).owner;

                            // indexOf gives the piece's slot in pecas, the same order the
                            // constructor used.
                            int indice = java.util.Arrays.asList(pecasSnapshot).indexOf(peca);
                            if (indice != -1) {
                                act.ClicouPeca(indice);
                            }
                        }

                        // Todas as peças removidas → desmanche concluído
                        if (pecasRemovidas >= pecasSnapshot.length) {
                            // With eight pieces this runs on the eighth removal, after that
                            // piece's own index has been reported; the owner completes first and
                            // is then dismissed.
                            if (cb != null) {
                                Desmanche act = (Desmanche) ((ColorChangeListener) cb).owner;
                                act.ConcluirDesmanche();
                                act.dismiss();
                            }
                        }
                    }
                    // Redraws after any screw hit, whether or not it finished the piece.
                    invalidate();
                    return true;
                }
            }
        }

        // Procura uma peça pelo centro
        for (Piece p : pecasSnapshot) {
            // Removed pieces cannot be selected again.
            if (p.removed) continue;
            float cx = pieceCenterX(p);
            float cy = pieceCenterY(p);
            float d = (float) Math.hypot(tx - cx, ty - cy);
            // The hit radius is 22 dp around the drawn 15 dp circle; the first piece in array
            // order within range wins, and tapping the selected piece again keeps it selected.
            if (d <= dpToPx(22)) {
                pecaSelecionada = p;
                invalidate();
                return true;
            }
        }

        // A tap that misses everything leaves the current selection unchanged.
        return true;
    }
}
