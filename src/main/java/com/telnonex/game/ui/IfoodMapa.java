/*
 * Draws a delivery map in which game coordinates map onto a 4096-pixel square image. The image is
 * drawn from 512-pixel tiles held in a shared LRU cache, or from a quarter-resolution overview
 * image when zoomed far out or when a tile is not yet cached. Tile, overview and route work is
 * queued on one shared background thread. Each onDraw picks a camera target, either centred on the
 * player or framing the delivery points, eases the camera toward it, and keeps redrawing until it
 * settles. It then draws the dashed and main routes and the pins. The static overview bitmap, tile
 * cache and loading set are shared by every instance.
 */
package com.telnonex.game.ui;

import Teste.DispatchTask;
import Teste.LerpUtil;
import Teste.RouteLoadTask;
import Teste.TileLoadTask;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;

import com.telnonex.game.R;

import java.io.InputStream;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Mapa da entrega: tiles do mapa, rotas e pinos de loja, casa e jogador.

public class IfoodMapa extends View {

    /**
     * Game-world span in units: toPixelX maps -3000..3000 onto 0..4096.
     */
    private static final float MAP_W = 6000f;
    private static final float IMG_W = 4096f;
    private static final float IMG_H = 4096f;

    /**
     * World units across the view width in the default view. With 900, the view shows
     * 900/6000*4096 = 614.4 image pixels, so a 1080-px-wide view gets a scale of about 1.76.
     */
    public float baseZoom = 900f;
    // faixa vertical util do mapa (fracao da altura)
    public float topFraction = 0.12f;
    public float bottomFraction = 0.58f;

    public int mode = 0;      // 0 sem entrega, 1 buscando na loja, 2 levando pra casa

    public float homeX, homeY;
    public boolean hasHome;
    public float storeX, storeY;
    public boolean hasStore;

    // posição do jogador (coordenadas do mundo) e rumo
    public float euX, euY;
    public boolean hasEu;
    public float heading;

    // true: centraliza no jogador; false: enquadra os pontos da entrega
    public boolean useDefaultView = true;
    // escritos pelo IfoodApp: o arrasto é zerado ao abrir o app; rota, rastro e índice do alvo ao encerrar a entrega
    public boolean dragging;
    public boolean routeVisible, trailVisible;
    public int targetIndex = -1;

    // Câmera em pixels absolutos do bitmap.
    public float centerX = IMG_W / 2f;
    public float centerY = IMG_H / 2f;
    /**
     * Screen pixels per image pixel. It is 0 until the first onDraw sets it directly.
     */
    public float scale;

    /**
     * The image is 8×8 tiles of 512 px. Tile keys are col*16+row, and -1 marks the overview load.
     */
    private static final int TILE = 512;
    /**
     * Volatile so every thread sees the latest reference. onDraw reads it once into a local per
     * frame.
     */
    public static volatile Bitmap mapBitmap;

    public Bitmap storePin, homePin, userPin;

    // rota tracejada e rota principal
    public float[] dashed;
    /**
     * Flat x,y pairs in world units, in the layout buildPath expects.
     */
    public float[] route;
    /**
     * The six values of the last sent request (player, store, home), compared against by
     * requestRoute.
     */
    public float[] lastReqAddr;
    public int lastReqMode = -1;
    public long lastRequestMs;
    public boolean pendingReq;
    /**
     * While true, requestRoute sends nothing and only sets pendingReq.
     */
    public boolean reqInFlight;

    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean pulsing;
    public boolean positioned;
    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();
    public final Path path = new Path();

    /**
     * A single thread, so queued tile, overview and route tasks run one at a time in submission
     * order.
     */
    public static final ExecutorService loader = Executors.newSingleThreadExecutor();
    /**
     * LruCache counts entries here, so at most 20 of the 64 tiles stay cached.
     */
    public static final LruCache<Integer, Bitmap> tileCache = new LruCache<>(20);
    /**
     * Keys whose load is already queued. Access is guarded by synchronizing on the set itself.
     */
    public static final HashSet<Integer> tilesLoading = new HashSet<>();

    // a imagem geral tem 1/4 da resolucao dos tiles
    public final void drawOverview(Canvas canvas, Bitmap bitmap, float x0, float y0, float x1, float y1) {
        int left = (int) Math.floor(x0 / 4f);
        int top = (int) Math.floor(y0 / 4f);
        int right = (int) Math.ceil(x1 / 4f);
        int bottom = (int) Math.ceil(y1 / 4f);
        srcRect.set(left, top, right, bottom);
        dstRect.set(toScreenX(srcRect.left * 4f), toScreenY(srcRect.top * 4f),
                toScreenX(srcRect.right * 4f), toScreenY(srcRect.bottom * 4f));
        canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
    }

    public static float toPixelX(float gameX) {
        // Game x 0 maps to 2048, and 3000 maps to 4096.
        return (gameX + MAP_W / 2f) / MAP_W * IMG_W;
    }

    public static float toPixelY(float gameY) {
        // Y is flipped: game y 3000 maps to 0 at the top, and -3000 maps to 4096.
        return (MAP_W / 2f - gameY) / MAP_W * IMG_H;
    }

    public final float toScreenX(float px) {
        // Puts image pixel centerX at the horizontal middle of the view.
        return getWidth() / 2f + (px - centerX) * scale;
    }

    public final float toScreenY(float py) {
        return getHeight() / 2f + (py - centerY) * scale;
    }

    public IfoodMapa(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        pulsePaint.setColor(0xFFEA1D2C);
        // In the layout editor only the paints are set up.
        if (isInEditMode()) return;
        storePin = BitmapFactory.decodeResource(getResources(), R.drawable.ifood_pin_loja);
        homePin = BitmapFactory.decodeResource(getResources(), R.drawable.ifood_pin_casa);
        userPin = BitmapFactory.decodeResource(getResources(), R.drawable.ifood_pin_eu);
        if (mapBitmap == null) {
            synchronized (tilesLoading) {
                // Adding -1 fails when another instance has already queued the overview, so it is
                // queued at most once while the key stays in the set.
                if (!tilesLoading.add(-1)) return;
            }
            AssetManager am = getContext().getAssets();
            loader.execute(new DispatchTask(14, this, am));
        }
    }

    public static Bitmap readAsset(AssetManager am, String nome) {
        // Returns null when the asset is missing or cannot be decoded.
        try (InputStream in = am.open(nome)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    // pontos em pares (x, y) do mundo do jogo
    public final Path buildPath(float[] points) {
        path.reset();
        for (int idx = 0; idx + 1 < points.length; idx += 2) {
            float sx = toScreenX(toPixelX(points[idx]));
            float sy = toScreenY(toPixelY(points[idx + 1]));
            if (idx == 0) {
                path.moveTo(sx, sy);
            } else {
                path.lineTo(sx, sy);
            }
        }
        return path;
    }

    public final void requestRoute() {
        int currentMode = mode;
        // Sends only during a delivery with the player and home known, and with the store known
        // unless mode is 2.
        if (currentMode != 0 && hasEu && (currentMode == 2 || hasStore) && hasHome) {
            float[] request = {euX, euY, storeX, storeY, homeX, homeY};
            long now = SystemClock.uptimeMillis();
            int requestMode = mode;
            if (lastReqMode == requestMode) {
                float[] last = lastReqAddr;
                if (last != null) {
                    float dx = request[0] - last[0];
                    float dy = request[1] - last[1];
                    // Counts as moved beyond 25 world units, since 625 = 25².
                    boolean moved = dy * dy + dx * dx > 625f;
                    // mesmos destinos: so repete se o jogador andou e ja passou o intervalo
                    if (request[2] == last[2] && request[3] == last[3] && request[4] == last[4] && request[5] == last[5]
                            && (!moved || now - lastRequestMs < 1500L)) {
                        return;
                    }
                }
            }
            if (reqInFlight) {
                pendingReq = true;
                return;
            }
            reqInFlight = true;
            // Stored before queuing so the next call can compare against this request.
            lastReqAddr = request;
            lastReqMode = requestMode;
            lastRequestMs = now;
            AssetManager assets = getContext().getAssets();
            loader.execute(new RouteLoadTask(this, assets, requestMode, request, 1));
        }
    }

    /**
     * Draws nothing without a bitmap. save and restore keep the rotation about the pin's centre
     * from affecting later drawing.
     */
    public final void drawPin(Canvas canvas, Bitmap bitmap, float x, float y, float size, float rotation) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        if (rotation != 0f) {
            canvas.rotate(rotation, x, y);
        }
        float half = size / 2f;
        dstRect.set(x - half, y - half, x + half, y + half);
        canvas.drawBitmap(bitmap, null, dstRect, bitmapPaint);
        canvas.restore();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        canvas.drawColor(-921622);
        if (isInEditMode()) {
            return;
        }
        int viewWidth = getWidth();
        float viewHeight = getHeight();
        // View y at the middle of the useful band. With 0.12, 0.58 and a 1000-px height this is
        // 350.
        float bandCenter = (topFraction + bottomFraction) * viewHeight / 2f;
        float minScale = getWidth() / IMG_W;
        // minScale fits the whole 4096-px image across the width. maxScale shows 163.84 image px
        // across it, which is 240 world units.
        float maxScale = getWidth() / 163.84f;
        float targetScale;
        float targetX;
        float targetY;
        // The store is left out of the framing in mode 2.
        if (!useDefaultView && (hasStore || hasHome)) {
            float[][] points = {
                    hasEu ? new float[]{toPixelX(euX), toPixelY(euY)} : null,
                    hasStore && mode != 2 ? new float[]{toPixelX(storeX), toPixelY(storeY)} : null,
                    hasHome ? new float[]{toPixelX(homeX), toPixelY(homeY)} : null};
            float maxX = -Float.MAX_VALUE;
            float minY = Float.MAX_VALUE;
            float minX = Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            for (int idx = 0; idx < 3; idx++) {
                float[] point = points[idx];
                if (point != null) {
                    minX = Math.min(minX, point[0]);
                    minY = Math.min(minY, point[1]);
                    maxX = Math.max(maxX, point[0]);
                    maxY = Math.max(maxY, point[1]);
                }
            }
            // If no point is known, frames the image centre.
            if (minX > maxX) {
                maxX = 2048f;
                minY = 2048f;
                maxY = 2048f;
                minX = 2048f;
            }
            // At least 1 px, so a single point cannot divide by zero.
            float spanX = Math.max(1f, maxX - minX);
            float spanY = Math.max(1f, maxY - minY);
            // Fits the span into 70% of the width and 66% of the band height, whichever gives the
            // smaller scale.
            targetScale = Math.min(viewWidth * 0.7f / spanX, (bottomFraction - topFraction) * viewHeight * 0.66f / spanY);
            targetX = (minX + maxX) / 2f;
            targetY = (minY + maxY) / 2f;
        } else {
            // Without a player position, centres on world point (2050, 1650).
            targetX = toPixelX(hasEu ? euX : 2050f);
            targetY = toPixelY(hasEu ? euY : 1650f);
            targetScale = getWidth() / (baseZoom / 6000f * 4096f);
        }
        float clampedScale = Math.max(minScale, Math.min(maxScale, targetScale));
        // Offsets the target so it appears at bandCenter rather than the view middle. In the
        // 1000-px example the centre moves 150/scale image px down, so the target shows 150 px
        // above the middle.
        float[] target = {targetX, targetY - (bandCenter - viewHeight / 2f) / clampedScale, clampedScale};
        boolean animating;
        // The first frame after positioned is cleared, or while scale is not positive, snaps
        // straight to the target. Later frames ease toward it with factor 0.18.
        if (positioned && !(scale <= 0f)) {
            // aproxima a camera do alvo aos poucos
            float oldScale = scale;
            float oldX = centerX;
            centerX = LerpUtil.lerp(target[0], oldX, 0.18f, oldX);
            float oldY = centerY;
            centerY = LerpUtil.lerp(target[1], oldY, 0.18f, oldY);
            scale = LerpUtil.lerp(target[2], oldScale, 0.18f, oldScale);
            // Keeps animating while the camera is more than half a screen pixel or 0.4% in scale
            // away from the target.
            animating = Math.abs(target[0] - centerX) * scale > 0.5f
                    || Math.abs(target[1] - centerY) * scale > 0.5f
                    || Math.abs(target[2] - scale) / target[2] > 0.004f;
        } else {
            centerX = target[0];
            centerY = target[1];
            scale = target[2];
            positioned = true;
            animating = false;
        }
        float widthF = width;
        float halfW = widthF / 2f / scale;
        float left = centerX - halfW;
        float right = centerX + halfW;
        float halfH = height / 2f / scale;
        float top = centerY - halfH;
        float bottom = halfH + centerY;
        Bitmap overview = mapBitmap;
        // When one screen pixel covers more than 2.6 image pixels, only the overview is drawn.
        if (1f / scale > 2.6f) {
            if (overview != null) {
                drawOverview(canvas, overview, left, top, right, bottom);
            }
        } else {
            int firstCol = Math.max(0, (int) Math.floor(left / TILE));
            int lastCol = Math.min(7, (int) Math.floor(right / TILE));
            int firstRow = Math.max(0, (int) Math.floor(top / TILE));
            // Clamped to tiles 0..7, so parts of the view outside the image request nothing.
            int lastRow = Math.min(7, (int) Math.floor(bottom / TILE));
            for (int col = firstCol; col <= lastCol; col++) {
                for (int row = firstRow; row <= lastRow; row++) {
                    int key = col * 16 + row;
                    Bitmap tile = tileCache.get(key);
                    if (tile == null) {
                        boolean startLoad;
                        synchronized (tilesLoading) {
                            // Only the frame that first adds the key queues a load, so a missing
                            // tile is not requested again on every frame.
                            startLoad = tilesLoading.add(key);
                        }
                        if (startLoad) {
                            AssetManager assets = getContext().getAssets();
                            loader.execute(new TileLoadTask(this, assets, col, row, key, 2));
                        }
                    }
                    float tileX = col * TILE;
                    float tileY = row * TILE;
                    if (tile != null) {
                        dstRect.set(toScreenX(tileX), toScreenY(tileY), toScreenX(tileX + TILE), toScreenY(tileY + TILE));
                        // Grows each tile by half a pixel on every side so neighbouring tiles
                        // overlap and no gap shows between them.
                        dstRect.inset(-0.5f, -0.5f);
                        canvas.drawBitmap(tile, null, dstRect, bitmapPaint);
                    } else if (overview != null) {
                        // Until the tile arrives, its area is filled from the overview.
                        drawOverview(canvas, overview, tileX, tileY, tileX + TILE, tileY + TILE);
                    }
                }
            }
        }
        // Route width is 1.9% of the view width.
        float strokeWidth = 0.019f * widthF;
        if (dashed != null) {
            strokePaint.setColor(-6645094);
            strokePaint.setStrokeWidth(strokeWidth * 0.7f);
            strokePaint.setPathEffect(new DashPathEffect(new float[]{1.2f * strokeWidth, 1.1f * strokeWidth}, 0f));
            canvas.drawPath(buildPath(dashed), strokePaint);
            strokePaint.setPathEffect(null);
        }
        float[] routePoints = route;
        if (routePoints != null) {
            // Drawn twice, wide then narrower in another colour, so the route gets an outline.
            Path routePath = buildPath(routePoints);
            strokePaint.setColor(-5238756);
            strokePaint.setStrokeWidth(1.45f * strokeWidth);
            canvas.drawPath(routePath, strokePaint);
            strokePaint.setColor(-1434324);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(routePath, strokePaint);
        }
        float pinSize = widthF * 0.092f;
        // Home shows during any delivery. The store shows only in mode 1.
        if (hasHome && mode != 0) {
            drawPin(canvas, homePin, toScreenX(toPixelX(homeX)), toScreenY(toPixelY(homeY)), pinSize, 0f);
        }
        if (hasStore && mode != 0 && mode != 2) {
            drawPin(canvas, storePin, toScreenX(toPixelX(storeX)), toScreenY(toPixelY(storeY)), pinSize, 0f);
        }
        if (hasEu) {
            float sx = toScreenX(toPixelX(euX));
            float sy = toScreenY(toPixelY(euY));
            if (pulsing) {
                // Phase runs from 0 to 1 every 1.8 s. The ring's radius grows from 0.5 to 2.1 pin
                // sizes as its alpha falls from 90 to 0.
                float phase = SystemClock.uptimeMillis() % 1800L / 1800f;
                pulsePaint.setAlpha((int) ((1f - phase) * 90f));
                canvas.drawCircle(sx, sy, (phase * 1.6f + 0.5f) * pinSize, pulsePaint);
                animating = true;
            }
            // Rotated by -heading around the player's screen position.
            drawPin(canvas, userPin, sx, sy, pinSize * 0.92f, -heading);
        }
        // Frames are scheduled only while the view is shown, so a hidden map stops redrawing
        // itself.
        if (animating && isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The next draw then snaps to the new size's target instead of easing.
        positioned = false;
    }

    public void setModo(int novoModo) {
        if (mode == novoModo) {
            return;
        }
        mode = novoModo;
        dashed = null;
        route = null;
        // Clearing lastReqMode stops requestRoute from skipping the new mode's request as a
        // repeat.
        lastReqMode = -1;
        requestRoute();
        invalidate();
    }

    public void setPulso(boolean pulsing) {
        this.pulsing = pulsing;
        // The redraw starts the frame loop that onDraw keeps running while pulsing.
        invalidate();
    }

}
