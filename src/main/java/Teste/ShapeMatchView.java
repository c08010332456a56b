/*
 * Runs a drag-and-drop ordering puzzle on a custom Android view: a shuffled row of cards sits in a
 * pile strip below the board, and each card must be dragged onto its own outlined spot on the
 * board in ascending level order. The constructor fills the card list and a shuffled copy for one
 * of four layouts. onSizeChanged derives the board, pile and button rectangles and the
 * board-to-view transform. onDraw repaints every frame from that shared state, and onTouchEvent
 * changes it as cards are picked up and dropped. Card art comes from a per-variant bitmap cache,
 * or from vector shapes when no bitmap resolves.
 */
package Teste;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public final class ShapeMatchView extends View {
    /**
     * Each palette holds three ARGB ints. applyGradient reads them as the top, 42% and bottom
     * stops of a vertical gradient, so every palette must have at least three entries.
     */
    public static final int[] palettePrimary = new int[]{-8090216, -11774884, -14473428};
    public static final int[] paletteSecondary = new int[]{-10854038, -13354689, -15394789};
    public static final int[] paletteTertiary = new int[]{-12499379, -14210256, -15592426};
    public static final int[] paletteAccent = new int[]{-5006740, -7703728, -11057617};
    public static final int[] paletteDeep = new int[]{-11181489, -12958664, -14537952};
    /**
     * Board area in view pixels. It is empty until onSizeChanged sets it, and it is recomputed on
     * every size change.
     */
    public final RectF boardRect;
    public final int variant;
    /**
     * Strip along the bottom of the view that holds the unplaced cards. layoutCards divides it
     * into one slot per remaining card.
     */
    public final RectF pileRect = new RectF();
    public final Object listener;
    /**
     * Cards in the fixed order of the chosen variant. This order decides which card findNextCard
     * returns when levels tie, and the order in which outlines and placed cards are painted.
     */
    public final ArrayList<Card> cards = new ArrayList<Card>();
    /**
     * Pile order, shuffled once in the constructor. A card leaves this list when it is placed, and
     * the list's size drives layoutCards and the completion check.
     */
    public final ArrayList<Card> shuffledCards = new ArrayList<Card>();
    /**
     * Square hit area and drawing area of the close button in the top-right corner, set in
     * onSizeChanged.
     */
    public final RectF buttonRect = new RectF();
    /**
     * elapsedRealtime at the end of construction. Both the running timer and the elapsed time
     * handed to the completion task are measured from it.
     */
    public final long startTime;
    /**
     * The paints are shared by every drawing helper, and the helpers overwrite their style,
     * shader, color or width. Each draw call must therefore set up its paint immediately before
     * drawing and cannot rely on what an earlier call left.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dashed stroke paint for the target outlines. The constructor sets its style, width and dash
     * pattern once, and onDraw only changes its color per card.
     */
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch path shared by every vector shape. Each shape calls reset before adding points, so
     * segments never carry over from the previous shape.
     */
    public final Path path = new Path();
    /**
     * Maps variant*10+iconId to a decoded bitmap. A null value is stored when nothing resolves, so
     * a failed lookup is not repeated on every frame.
     */
    public final HashMap<Integer, Bitmap> bitmapCache;
    public final Paint bitmapPaint;
    /**
     * Latches once, either when the close button is pressed or when the last card is placed. Its
     * task is therefore posted at most once per view.
     */
    public boolean finished;
    /**
     * Uniform factor and offsets that map board units to view pixels. scaledRect applies them and
     * onSizeChanged computes them.
     */
    public float scale;
    public float offsetX;
    public float offsetY;
    /**
     * Last pointer position during a drag. onDraw centres the dragged card's art on it.
     */
    public float touchX;
    public float touchY;
    /**
     * Card currently held by the finger, or null. onDraw hides it in the pile while it is held.
     */
    public Card draggedCard;
    public String title;
    /**
     * Deadline on the elapsedRealtime clock. message is drawn only while the current frame time is
     * before it, giving each message a 1200 ms display window.
     */
    public long messageUntil;
    public String message;
    /**
     * True once every card is placed. It dims the screen with the result overlay, stops the
     * animation loop and makes onTouchEvent ignore input.
     */
    public boolean showingResult;

    public ShapeMatchView(NvEventQueueActivity activity, int variant, Object listener) {
        super(activity);
        finished = false;
        title = "";
        scale = 1.0f;
        offsetX = 0.0f;
        offsetY = 0.0f;
        draggedCard = null;
        messageUntil = 0L;
        message = "";
        showingResult = false;
        bitmapCache = new HashMap<Integer, Bitmap>();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        boardRect = new RectF();
        this.variant = variant;
        this.listener = listener;
        this.setClickable(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setStrokeWidth(3.0f);
        // Dash pattern of 14 px drawn and 10 px skipped along each target outline.
        this.highlightPaint.setPathEffect(new DashPathEffect(new float[]{14.0f, 10.0f}, 0.0f));
        // Variants 1 to 3 have their own layouts. Any other value, including 0 or a negative one,
        // uses the default layout. Each layout adds exactly five cards with fixed constants.
        switch (variant) {
            case 1: {
                this.title = StringDecoder.decode("", "");
                this.cards.add(new Card(1, StringDecoder.decode("", ""), 1, 514.0f, 85.0f, 762.0f, 245.0f));
                this.cards.add(new Card(2, StringDecoder.decode("", ""), 2, 113.0f, 123.0f, 517.0f, 203.0f));
                this.cards.add(new Card(5, StringDecoder.decode("", ""), 3, 673.0f, 220.0f, 732.0f, 278.0f));
                this.cards.add(new Card(4, StringDecoder.decode("", ""), 4, 759.0f, 140.0f, 889.0f, 234.0f));
                this.cards.add(new Card(3, StringDecoder.decode("", ""), 5, 493.0f, 218.0f, 632.0f, 346.0f));
                break;
            }
            case 2: {
                this.title = StringDecoder.decode("", "");
                this.cards.add(new Card(1, StringDecoder.decode("", ""), 1, 537.0f, 79.0f, 739.0f, 267.0f));
                this.cards.add(new Card(2, StringDecoder.decode("", ""), 2, 114.0f, 121.0f, 541.0f, 199.0f));
                this.cards.add(new Card(5, StringDecoder.decode("", ""), 3, 679.0f, 234.0f, 738.0f, 307.0f));
                this.cards.add(new Card(4, StringDecoder.decode("", ""), 4, 736.0f, 159.0f, 893.0f, 264.0f));
                this.cards.add(new Card(3, StringDecoder.decode("", ""), 5, 541.0f, 244.0f, 616.0f, 347.0f));
                break;
            }
            case 3: {
                this.title = StringDecoder.decode("", "");
                this.cards.add(new Card(1, StringDecoder.decode("", ""), 1, 343.0f, 91.0f, 688.0f, 298.0f));
                this.cards.add(new Card(2, StringDecoder.decode("", ""), 2, 132.0f, 170.0f, 354.0f, 209.0f));
                this.cards.add(new Card(5, StringDecoder.decode("", ""), 3, 379.0f, 210.0f, 412.0f, 305.0f));
                this.cards.add(new Card(4, StringDecoder.decode("", ""), 4, 685.0f, 154.0f, 848.0f, 266.0f));
                this.cards.add(new Card(3, StringDecoder.decode("", ""), 5, 515.0f, 297.0f, 588.0f, 384.0f));
                break;
            }
            default: {
                this.title = StringDecoder.decode("", "");
                this.cards.add(new Card(1, StringDecoder.decode("", ""), 1, 302.0f, 192.0f, 727.0f, 428.0f));
                this.cards.add(new Card(2, StringDecoder.decode("", ""), 2, 340.0f, 146.0f, 620.0f, 184.0f));
                this.cards.add(new Card(7, StringDecoder.decode("", ""), 3, 350.0f, 184.0f, 540.0f, 198.0f));
                this.cards.add(new Card(6, StringDecoder.decode("", ""), 4, 297.0f, 77.0f, 714.0f, 195.0f));
                this.cards.add(new Card(3, StringDecoder.decode("", ""), 5, 606.0f, 414.0f, 670.0f, 468.0f));
                break;
            }
        }
        // The pile is a copy of cards shuffled with an unseeded Random, so the pile order differs
        // on each instance. The cards list keeps the defined order that findNextCard relies on.
        this.shuffledCards.addAll(this.cards);
        Collections.shuffle(this.shuffledCards, new Random());
        // Taken last so that setup time is not counted in the player's time.
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Scales the bitmap by the smaller of the two ratios so it fits inside targetRect without
     * distortion, then centres it. For a 200x100 target and a 50x50 bitmap, the ratios are 4 and
     * 2, so it picks 2 and returns a 100x100 rect centred in the target.
     */
    public static RectF fitBitmapInRect(RectF targetRect, Bitmap bitmap) {
        float scale = Math.min(targetRect.width() / bitmap.getWidth(), targetRect.height() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;
        return new RectF(targetRect.centerX() - halfWidth, targetRect.centerY() - halfHeight, targetRect.centerX() + halfWidth, targetRect.centerY() + halfHeight);
    }

    /**
     * Builds a sub-rectangle whose edges are fractions of the parent's width and height, measured
     * from its left and top. For a parent of (100,50,300,150) with fractions 0.5, 0.3, 0.88, 0.62,
     * the result is (200,80,276,112). Fractions outside 0..1 reach past the parent.
     */
    public static RectF fractionRect(RectF rectF, float leftFraction, float topFraction, float rightFraction, float bottomFraction) {
        float left = rectF.left + rectF.width() * leftFraction;
        float top = rectF.top + rectF.height() * topFraction;
        float right = rectF.left + rectF.width() * rightFraction;
        float bottom = rectF.top + rectF.height() * bottomFraction;
        return new RectF(left, top, right, bottom);
    }

    // Loads and caches the drawable for an icon; null when no resource is mapped.
    public final Bitmap loadIcon(int iconId) {
        // The variant in the tens digit and the iconId in the units give one key per layout and
        // icon. For example, variant 2 with iconId 3 gives key 23.
        int key = this.variant * 10 + iconId;
        // containsKey is used rather than a null test on get, because null is a valid cached value
        // meaning no bitmap.
        if (this.bitmapCache.containsKey(key)) {
            return this.bitmapCache.get(key);
        }
        String string;
        // Only the listed keys get a resource name, made by appending a number to a decoded
        // prefix. Every other key ends with an empty name and falls through to vector drawing in
        // drawCard.
        switch (key) {
            case 11:
                string = StringDecoder.decode("", "") + 30005;
                break;
            case 12:
                string = StringDecoder.decode("", "") + 30006;
                break;
            case 13:
                string = StringDecoder.decode("", "") + 30009;
                break;
            case 14:
                string = StringDecoder.decode("", "") + 30008;
                break;
            case 15:
                string = StringDecoder.decode("", "") + 30007;
                break;
            case 21:
                string = StringDecoder.decode("", "") + 30010;
                break;
            case 22:
                string = StringDecoder.decode("", "") + 30011;
                break;
            case 23:
                string = StringDecoder.decode("", "") + 30014;
                break;
            case 24:
                string = StringDecoder.decode("", "") + 30013;
                break;
            case 25:
                string = StringDecoder.decode("", "") + 30012;
                break;
            case 31:
                string = StringDecoder.decode("", "") + 30015;
                break;
            case 32:
                string = StringDecoder.decode("", "") + 30016;
                break;
            case 33:
                string = StringDecoder.decode("", "") + 30019;
                break;
            case 34:
                string = StringDecoder.decode("", "") + 30018;
                break;
            case 35:
                string = StringDecoder.decode("", "") + 30017;
                break;
            case 41:
                string = StringDecoder.decode("", "") + 30020;
                break;
            case 46:
                string = StringDecoder.decode("", "") + 30023;
                break;
            default:
                string = "";
                break;
        }
        int resourceId;
        // An empty name skips the lookup entirely. getIdentifier also returns 0 when no resource
        // of that name and type exists in the package.
        if (string.isEmpty()) {
            resourceId = 0;
        } else {
            resourceId = this.getResources().getIdentifier(string, StringDecoder.decode("", ""), this.getContext().getPackageName());
        }
        Bitmap bitmap;
        if (resourceId != 0) {
            // decodeResource can also return null if the resource cannot be decoded. That null is
            // cached like a missing resource.
            bitmap = BitmapFactory.decodeResource(this.getResources(), resourceId);
        } else {
            bitmap = null;
        }
        // The cached entry stays until onDetachedFromWindow clears the map. Until then, later
        // calls for this key return the same bitmap or null without touching resources.
        this.bitmapCache.put(key, bitmap);
        return bitmap;
    }

    /**
     * Clearing the shader matters because a leftover gradient shader on fillPaint would paint over
     * the solid color.
     */
    public final void setSolidColor(int color) {
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setShader(null);
        this.fillPaint.setColor(color);
    }

    /**
     * Paints a dark disc and then a smaller disc at 0.55 of the radius, shifted up and left by 0.2
     * of the radius. With radius 10 at (50,50), the inner disc has radius 5.5 and centre (48,48).
     */
    public final void drawDot(Canvas canvas, float centerX, float centerY, float radius) {
        this.setSolidColor(-15394789);
        canvas.drawCircle(centerX, centerY, radius, this.fillPaint);
        this.setSolidColor(-11774884);
        canvas.drawCircle(centerX - radius * 0.2f, centerY - radius * 0.2f, radius * 0.55f, this.fillPaint);
    }

    /**
     * The first dot sits one spacing inside the area's top-left corner, and dots continue while
     * strictly inside the right and bottom edges. An area of 0..100 with spacing 20 gets centres
     * at 20, 40, 60 and 80 on each axis, which is 16 dots. Spacing must be positive, or the loops
     * never advance.
     */
    public final void drawDotGrid(Canvas canvas, float radius, float spacing, RectF area) {
        this.setSolidColor(0x33000000);
        for (float y = area.top + spacing; y < area.bottom; y += spacing) {
            for (float x = area.left + spacing; x < area.right; x += spacing) {
                canvas.drawCircle(x, y, radius, this.fillPaint);
            }
        }
    }

    /**
     * Both x coordinates are 0, so the gradient varies only with y: it runs from rectF.top to
     * rectF.bottom with the middle color at 42% of the height. CLAMP repeats the end colors beyond
     * the rectangle. The shader stays on fillPaint until setSolidColor or an explicit reset clears
     * it.
     */
    public final void applyGradient(RectF rectF, int[] colors) {
        this.fillPaint.setStyle(Paint.Style.FILL);
        LinearGradient linearGradient = new LinearGradient(0.0f, rectF.top, 0.0f, rectF.bottom, new int[]{colors[0], colors[1], colors[2]}, new float[]{0.0f, 0.42f, 1.0f}, Shader.TileMode.CLAMP);
        this.fillPaint.setShader(linearGradient);
    }

    /**
     * The stroke width is 2.8% of size with a 2 px floor. A size of 100 gives 2.8 px, and anything
     * under about 71 gives 2 px.
     */
    public final void outlineRoundRect(Canvas canvas, float radius, float size, RectF rectF) {
        this.strokePaint.setColor(-16316149);
        this.strokePaint.setStrokeWidth(Math.max(2.0f, size * 0.028f));
        canvas.drawRoundRect(rectF, radius, radius, this.strokePaint);
    }

    /**
     * Uses the same width rule as outlineRoundRect, so path and box outlines of the same shape
     * match.
     */
    public final void outlinePath(Canvas canvas, Path path, float size) {
        this.strokePaint.setColor(-16316149);
        this.strokePaint.setStrokeWidth(Math.max(2.0f, size * 0.028f));
        canvas.drawPath(path, this.strokePaint);
    }

    /**
     * Fills the bar with a vertical gradient, then adds dark blocks along it. For barHeight 20,
     * each block is 14.4 wide and 15 tall, the first starts 9 px in, and blocks repeat every 30.6
     * px while the start is more than 18 px from the right edge.
     */
    public final void drawStripedBar(Canvas canvas, float left, float top, float right, float barHeight) {
        this.applyGradient(new RectF(left, top, right, top + barHeight), paletteSecondary);
        canvas.drawRect(left, top, right, top + barHeight, this.fillPaint);
        this.setSolidColor(-14670806);
        float stripe = barHeight * 0.9f;
        float x = left + stripe * 0.5f;
        while (x < right - stripe) {
            canvas.drawRect(x, top, x + stripe * 0.8f, top + barHeight * 0.75f, this.fillPaint);
            x += stripe * 1.7f;
        }
    }

    /**
     * The line sits one thickness below top, so with a stroke centred on that y it lies fully
     * inside a shape whose edge is at top.
     */
    public final void drawHighlightLine(Canvas canvas, float left, float top, float right, float thickness) {
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(thickness);
        this.linePaint.setColor(0x50FFFFFF);
        canvas.drawLine(left, top + thickness, right, top + thickness, this.linePaint);
    }

    // Draws a card's icon, falling back to vector art when no drawable is available.
    public final void drawCard(Canvas canvas, Card card, RectF rect) {
        // With a bitmap, the art is aspect-fitted inside rect and the method returns before any
        // vector drawing.
        Bitmap bitmap = this.loadIcon(card.iconId);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, ShapeMatchView.fitBitmapInRect(rect, bitmap), this.bitmapPaint);
            return;
        }
        // Every vector coordinate below is a fraction of this rect's size, so the same art scales
        // to a board spot, a pile slot or the dragged size. Some shapes deliberately reach past
        // the rect's edges.
        float width = rect.width();
        float height = rect.height();
        // Uses the same key as loadIcon. Keys 42, 43 and 47 have no resource name there, so their
        // vector art is always used. For the other keys, the vector art is only the fallback.
        int key = this.variant * 10 + card.iconId;
        switch (key) {
            // Closed outline with angled front corners, filled with a gradient, outlined, and
            // given a highlight along the top edge before the detail strokes are layered on.
            case 46: {
                path.reset();
                path.moveTo(rect.left, height * 0.34f + rect.top);
                path.lineTo(rect.left + width * 0.06f, height * 0.06f + rect.top);
                path.lineTo(rect.left + width * 0.1f, rect.top);
                path.lineTo(rect.right - 0.01f * width, rect.top);
                path.lineTo(rect.right, rect.top + height * 0.1f);
                path.lineTo(rect.right, rect.bottom);
                path.lineTo(rect.left, rect.bottom);
                path.close();
                this.applyGradient(rect, paletteTertiary);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                this.drawHighlightLine(canvas, 0.11f * width + rect.left, rect.top, rect.right - width * 0.02f, Math.max(1.5f, 0.025f * height));
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(Math.max(2.0f, 0.008f * width));
                this.linePaint.setColor(1996488704);
                // Seven slanted strokes step leftward from the right edge. With width 200, they
                // start at x = right-10 and move 5.6 px each time, ending at right-43.6. Each
                // leans 2.4 px further left at its bottom.
                for (int stripe = 0; stripe < 7; stripe++) {
                    float x = rect.right - width * 0.05f - stripe * width * 0.028f;
                    canvas.drawLine(x, height * 0.14f + rect.top, x - 0.012f * width, rect.bottom - height * 0.12f, this.linePaint);
                }
                this.setSolidColor(-15723753);
                // The path is reset and reused for a dark quadrilateral in the upper middle, drawn
                // over the body after the stripes.
                path.reset();
                path.moveTo(0.55f * width + rect.left, rect.top + height * 0.08f);
                path.lineTo(rect.left + 0.79f * width, rect.top + height * 0.08f);
                path.lineTo(rect.left + 0.79f * width, rect.top + 0.46f * height);
                path.lineTo(0.59f * width + rect.left, rect.top + 0.46f * height);
                path.close();
                canvas.drawPath(path, this.fillPaint);
                this.setSolidColor(-13354689);
                canvas.drawRect(0.795f * width + rect.left, height * 0.16f + rect.top, 0.83f * width + rect.left, 0.36f * height + rect.top, this.fillPaint);
                this.linePaint.setColor(1157627903);
                this.linePaint.setStrokeWidth(1.5f);
                float seamY = rect.bottom - height * 0.1f;
                canvas.drawLine(rect.left + width * 0.02f, seamY, rect.right - width * 0.02f, seamY, this.linePaint);
                this.setSolidColor(-15263460);
                // These two small blocks and the dot start above rect.top, down to 0.12 of the
                // height, so this art extends outside its target rectangle.
                canvas.drawRect(rect.left + width * 0.045f, rect.top - height * 0.1f, 0.075f * width + rect.left, rect.top + height * 0.02f, this.fillPaint);
                canvas.drawRect(rect.right - width * 0.1f, rect.top - height * 0.12f, rect.right - width * 0.045f, rect.top + height * 0.02f, this.fillPaint);
                this.setSolidColor(-1512209);
                canvas.drawCircle(rect.left + width * 0.06f, rect.top - height * 0.05f, Math.max(1.5f, height * 0.022f), this.fillPaint);
                break;
            }
            case 47: {
                // The body is the middle third of the height, with corners of half its height so
                // the ends are fully rounded.
                RectF body = ShapeMatchView.fractionRect(rect, 0.0f, 0.34f, 1.0f, 0.66f);
                this.applyGradient(body, palettePrimary);
                canvas.drawRoundRect(body, body.height() * 0.5f, body.height() * 0.5f, this.fillPaint);
                this.strokePaint.setColor(-10854038);
                this.strokePaint.setStrokeWidth(Math.max(2.0f, height * 0.16f));
                float startInset = width * 0.05f;
                float endInset = width * 0.08f;
                // Two passes use the same x positions: first thick strokes, then thinner ones
                // shifted 0.01w right, on top. With width 200, x runs from left+10 in 13 px steps
                // while below right-16, giving 14 slanted strokes per pass.
                for (float x = rect.left + startInset; x < rect.right - endInset; x += 0.065f * width) {
                    canvas.drawLine(x, rect.bottom - 1.0f, 0.035f * width + x, rect.top + 1.0f, this.strokePaint);
                }
                this.strokePaint.setColor(-14473428);
                this.strokePaint.setStrokeWidth(Math.max(1.0f, height * 0.06f));
                for (float x = rect.left + startInset; x < rect.right - endInset; x += 0.065f * width) {
                    canvas.drawLine(0.01f * width + x, rect.bottom - 1.0f, 0.045f * width + x, rect.top + 1.0f, this.strokePaint);
                }
                break;
            }
            case 11: {
                path.reset();
                // Irregular outline: the top edge drops by roofDrop (0.14h), the bottom right is
                // bevelled by 0.06h, and the bottom left is clipped by noseX.
                path.moveTo(rect.left, height * 0.2f + rect.top);
                float roofDrop = height * 0.14f;
                path.lineTo(width * 0.04f + rect.left, rect.top + roofDrop);
                path.lineTo(rect.right, rect.top + roofDrop);
                float bevel = height * 0.06f;
                path.lineTo(rect.right, rect.bottom - bevel);
                float noseX = width * 0.06f;
                path.lineTo(rect.left + noseX, rect.bottom);
                path.lineTo(rect.left, rect.bottom - height * 0.1f);
                path.close();
                this.applyGradient(rect, paletteTertiary);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                float thin = height * 0.02f;
                this.drawHighlightLine(canvas, rect.left + noseX, rect.top + roofDrop, rect.right - width * 0.02f, Math.max(1.5f, thin));
                // The striped bar is drawn after the body fill and outline, so it covers the band
                // between rect.top and the dropped top edge.
                this.drawStripedBar(canvas, rect.left, rect.top, rect.right, roofDrop);
                // The gradient is built for the same fractional rectangle that is then filled, so
                // its stops line up with that box rather than with the whole card.
                this.applyGradient(ShapeMatchView.fractionRect(rect, 0.5f, 0.3f, 0.88f, 0.62f), paletteSecondary);
                RectF cabin = ShapeMatchView.fractionRect(rect, 0.5f, 0.3f, 0.88f, 0.62f);
                canvas.drawRoundRect(cabin, 5.0f, 5.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 5.0f, 0.6f * height, cabin);
                this.setSolidColor(-15855340);
                canvas.drawRoundRect(ShapeMatchView.fractionRect(rect, 0.56f, 0.36f, 0.82f, 0.56f), 4.0f, 4.0f, this.fillPaint);
                this.strokePaint.setColor(-14670806);
                this.strokePaint.setStrokeWidth(bevel);
                canvas.drawLine(width * 0.3f + rect.left, 0.68f * height + rect.top, 0.48f * width + rect.left, rect.top + 0.48f * height, this.strokePaint);
                this.applyGradient(ShapeMatchView.fractionRect(rect, 0.86f, 0.34f, 0.97f, 0.5f), palettePrimary);
                canvas.drawRoundRect(ShapeMatchView.fractionRect(rect, 0.86f, 0.34f, 0.97f, 0.5f), 4.0f, 4.0f, this.fillPaint);
                // Two dots use different radii: one is the bevel size at mid-height on the left,
                // the other is 0.05h near the upper middle.
                this.drawDot(canvas, width * 0.12f + rect.left, rect.centerY(), bevel);
                this.drawDot(canvas, 0.42f * width + rect.left, height * 0.3f + rect.top, height * 0.05f);
                float shadow = Math.max(1.5f, thin);
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(shadow);
                this.linePaint.setColor(1711276032);
                // The shadow line is raised by its own stroke width so that its lower half stays
                // above rect.bottom.
                float shadowY = rect.bottom - shadow;
                canvas.drawLine(rect.left + width * 0.08f, shadowY, rect.right, shadowY, this.linePaint);
                break;
            }
            case 12: {
                // The hull takes the left half of the rect with small top and bottom margins. Its
                // lower-left corner is cut by 6% of the hull width and 18% of its height.
                RectF hull = ShapeMatchView.fractionRect(rect, 0.0f, 0.04f, 0.5f, 0.96f);
                path.reset();
                path.moveTo(hull.left, hull.top);
                path.lineTo(hull.right, hull.top);
                path.lineTo(hull.right, hull.bottom);
                path.lineTo(hull.width() * 0.06f + hull.left, hull.bottom);
                path.lineTo(hull.left, hull.bottom - hull.height() * 0.18f);
                path.close();
                this.applyGradient(hull, paletteTertiary);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                this.drawStripedBar(canvas, hull.left, hull.top, hull.right, hull.height() * 0.22f);
                this.setSolidColor(-15921133);
                // Three dark slots sit at 0.1, 0.4 and 0.7 of the hull width, each 0.2 wide,
                // running from the hull's centre line down by 0.22 of its height.
                for (int slot = 0; slot < 3; slot++) {
                    float left = (slot * 0.3f + 0.1f) * hull.width() + hull.left;
                    canvas.drawRoundRect(new RectF(left, hull.centerY(), hull.width() * 0.2f + left, hull.height() * 0.22f + hull.centerY()), 6.0f, 6.0f, this.fillPaint);
                }
                float halfBar = 0.15f * height;
                // The bar spans from the rect's middle to 7% short of the right edge, at 30% of
                // the height centred vertically.
                RectF bar = new RectF(width * 0.5f + rect.left, rect.centerY() - halfBar, rect.right - width * 0.07f, rect.centerY() + halfBar);
                this.applyGradient(bar, paletteSecondary);
                canvas.drawRect(bar, this.fillPaint);
                this.drawHighlightLine(canvas, bar.left, bar.top, bar.right, Math.max(1.2f, height * 0.03f));
                this.outlineRoundRect(canvas, 0.0f, height, bar);
                RectF post = ShapeMatchView.fractionRect(rect, 0.58f, 0.1f, 0.66f, 0.7f);
                this.applyGradient(post, paletteSecondary);
                canvas.drawRoundRect(post, 3.0f, 3.0f, this.fillPaint);
                // The shared path is reused for a narrow trapezoid rising from the bar's top to
                // rect.top, filled with a gradient over the whole rect.
                path.reset();
                path.moveTo(rect.right - 0.17f * width, bar.top);
                path.lineTo(rect.right - 0.145f * width, rect.top);
                path.lineTo(rect.right - width * 0.12f, rect.top);
                path.lineTo(rect.right - 0.095f * width, bar.top);
                path.close();
                this.applyGradient(rect, paletteSecondary);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                // The end cap takes the rightmost 7% and carries two dark blocks inset a quarter
                // of its size from its edges.
                RectF cap = ShapeMatchView.fractionRect(rect, 0.93f, 0.22f, 1.0f, 0.78f);
                this.applyGradient(cap, palettePrimary);
                canvas.drawRoundRect(cap, 4.0f, 4.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 4.0f, height, cap);
                this.setSolidColor(-15921133);
                canvas.drawRect(cap.left + cap.width() * 0.25f, cap.top + cap.height() * 0.25f, cap.left + cap.width() * 0.45f, cap.bottom - cap.height() * 0.25f, this.fillPaint);
                canvas.drawRect(cap.width() * 0.6f + cap.left, cap.height() * 0.25f + cap.top, cap.width() * 0.8f + cap.left, cap.bottom - cap.height() * 0.25f, this.fillPaint);
                break;
            }
            case 13: {
                path.reset();
                float frontInset = width * 0.1f;
                // The outline uses two quadratic curves. The right one's control point sits 0.24w
                // beyond rect.right and the left one's 0.12w before rect.left, so the fill bulges
                // outside the rect on both sides.
                path.moveTo(rect.left + frontInset, rect.top);
                path.lineTo(rect.right - width * 0.05f, rect.top);
                path.quadTo(width * 0.24f + rect.right, rect.centerY(), rect.right - width * 0.02f, rect.bottom);
                path.lineTo(0.46f * width + rect.left, rect.bottom - height * 0.04f);
                float bulge = width * 0.12f;
                path.quadTo(rect.left - bulge, rect.centerY(), rect.left + frontInset, rect.top);
                path.close();
                this.applyGradient(rect, paletteAccent);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(Math.max(1.5f, height * 0.02f));
                this.linePaint.setColor(1428889880);
                // Three arcs at 1/4, 1/2 and 3/4 of the height. At fraction 0.5, the arc starts at
                // 0.27w and ends at right+0.02w, with its middle raised by 0.03h. Lower arcs start
                // further right and end further out, following the bulge.
                for (int ring = 1; ring <= 3; ring++) {
                    float fraction = ring / 4.0f;
                    float startX = (fraction * 0.34f + 0.1f) * width + rect.left;
                    float endX = bulge * fraction + (rect.right - (0.05f - fraction * 0.02f) * width);
                    float y = fraction * height + rect.top;
                    path.reset();
                    path.moveTo(startX, y);
                    path.quadTo((startX + endX) / 2.0f, y - height * 0.03f, endX, y);
                    canvas.drawPath(path, this.linePaint);
                }
                // A gradient strip across the top 10% of the height, from 8% to 97% of the width,
                // is laid over the curved body.
                this.applyGradient(ShapeMatchView.fractionRect(rect, 0.08f, 0.0f, 0.97f, 0.1f), paletteSecondary);
                canvas.drawRect(ShapeMatchView.fractionRect(rect, 0.08f, 0.0f, 0.97f, 0.1f), this.fillPaint);
                break;
            }
            case 14: {
                // The barrel runs from 28% of the width to the right edge, between 30% and 54% of
                // the height, with a highlight along its top.
                RectF barrel = ShapeMatchView.fractionRect(rect, 0.28f, 0.3f, 1.0f, 0.54f);
                this.applyGradient(barrel, paletteSecondary);
                canvas.drawRoundRect(barrel, 4.0f, 4.0f, this.fillPaint);
                float thin = height * 0.02f;
                this.drawHighlightLine(canvas, barrel.left, barrel.top, barrel.right, Math.max(1.2f, thin));
                this.setSolidColor(-15723753);
                // Four vents at 0.15, 0.35, 0.55 and 0.75 of the barrel width, each 6% wide and a
                // fixed 3 px tall, sit on the barrel's bottom edge.
                for (int vent = 0; vent < 4; vent++) {
                    float left = (vent * 0.2f + 0.15f) * barrel.width() + barrel.left;
                    canvas.drawRect(left, barrel.bottom - 3.0f, barrel.width() * 0.06f + left, barrel.bottom, this.fillPaint);
                }
                path.reset();
                // The main outline is drawn after the barrel, so it covers the barrel's left end.
                // gripDrop is shared with the dark inner quad that follows.
                path.moveTo(rect.right - 0.55f * width, height * 0.16f + rect.top);
                path.lineTo(width * 0.2f + rect.left, rect.top);
                path.lineTo(rect.left, height * 0.06f + rect.top);
                path.lineTo(rect.left, rect.bottom);
                path.lineTo(width * 0.24f + rect.left, rect.bottom - thin);
                float gripDrop = 0.68f * height;
                path.lineTo(rect.right - 0.48f * width, rect.top + gripDrop);
                path.close();
                this.applyGradient(rect, paletteTertiary);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                this.setSolidColor(-15921133);
                path.reset();
                path.moveTo(width * 0.16f + rect.left, 0.28f * height + rect.top);
                path.lineTo(width * 0.34f + rect.left, height * 0.24f + rect.top);
                path.lineTo(0.36f * width + rect.left, height * 0.62f + rect.top);
                path.lineTo(0.18f * width + rect.left, rect.top + gripDrop);
                path.close();
                canvas.drawPath(path, this.fillPaint);
                this.setSolidColor(-15066082);
                RectF handle = ShapeMatchView.fractionRect(rect, 0.0f, 0.02f, 0.09f, 1.0f);
                canvas.drawRoundRect(handle, 6.0f, 6.0f, this.fillPaint);
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(1.5f);
                this.linePaint.setColor(1157627903);
                // Four grooves divide the handle's height into fifths, each inset 2 px from the
                // handle's sides.
                for (int groove = 1; groove <= 4; groove++) {
                    float step = groove;
                    canvas.drawLine(handle.left + 2.0f, handle.height() * step / 5.0f + handle.top, handle.right - 2.0f, handle.height() * step / 5.0f + handle.top, this.linePaint);
                }
                break;
            }
            // Keys 15 and 25 share one shape, drawn by tunePennant into the same rect.
            case 15:
            case 25: {
                this.tunePennant(canvas, rect);
                break;
            }
            case 21: {
                path.reset();
                // Body outline whose top edge drops by 0.16h and whose lower-left corner is
                // clipped. The striped bar drawn later fills the band above it.
                float roofDrop = height * 0.16f;
                path.moveTo(rect.left, rect.top + roofDrop);
                path.lineTo(rect.right, rect.top + roofDrop);
                path.lineTo(rect.right, rect.bottom);
                path.lineTo(width * 0.05f + rect.left, rect.bottom);
                path.lineTo(rect.left, rect.bottom - height * 0.14f);
                path.close();
                this.applyGradient(rect, paletteSecondary);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                float thin = height * 0.02f;
                this.drawHighlightLine(canvas, rect.left, roofDrop + rect.top, rect.right, Math.max(1.5f, thin));
                this.drawStripedBar(canvas, rect.left, rect.top, rect.right, height * 0.15f);
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(Math.max(1.2f, 0.015f * height));
                this.linePaint.setColor(1711276032);
                // A seam line is drawn across the body at 58% of the height.
                float seamY = rect.top + 0.58f * height;
                canvas.drawLine(rect.left + width * 0.02f, seamY, rect.right, seamY, this.linePaint);
                RectF cabin = ShapeMatchView.fractionRect(rect, 0.55f, 0.28f, 0.86f, 0.54f);
                this.applyGradient(cabin, palettePrimary);
                canvas.drawRoundRect(cabin, 4.0f, 4.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 4.0f, height * 0.7f, cabin);
                this.setSolidColor(-15855340);
                canvas.drawRoundRect(ShapeMatchView.fractionRect(rect, 0.58f, 0.32f, 0.8f, 0.5f), 3.0f, 3.0f, this.fillPaint);
                path.reset();
                // noseX is reused for both ends of a small triangle that starts where the cabin
                // box ends at 86% of the width.
                float noseX = width * 0.86f;
                path.moveTo(rect.left + noseX, 0.28f * height + rect.top);
                path.lineTo(0.92f * width + rect.left, 0.41f * height + rect.top);
                path.lineTo(rect.left + noseX, height * 0.54f + rect.top);
                path.close();
                this.applyGradient(rect, palettePrimary);
                canvas.drawPath(path, this.fillPaint);
                this.applyGradient(ShapeMatchView.fractionRect(rect, 0.64f, 0.17f, 0.8f, 0.26f), palettePrimary);
                canvas.drawRoundRect(ShapeMatchView.fractionRect(rect, 0.64f, 0.17f, 0.8f, 0.26f), 3.0f, 3.0f, this.fillPaint);
                // Two dots at 10% and 90% of the width share the same drop and radius, so they
                // mirror each other across the centre.
                float wheelDrop = 0.72f * height;
                float wheelRadius = height * 0.05f;
                this.drawDot(canvas, width * 0.1f + rect.left, rect.top + wheelDrop, wheelRadius);
                this.drawDot(canvas, 0.9f * width + rect.left, rect.top + wheelDrop, wheelRadius);
                float shadow = Math.max(1.5f, thin);
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(shadow);
                this.linePaint.setColor(1711276032);
                float shadowY = rect.bottom - shadow;
                canvas.drawLine(rect.left + width * 0.06f, shadowY, rect.right, shadowY, this.linePaint);
                break;
            }
            case 22: {
                // The drum takes the left 54% of the rect, with corners at 30% of its own height.
                RectF drum = ShapeMatchView.fractionRect(rect, 0.0f, 0.06f, 0.54f, 0.94f);
                this.applyGradient(drum, paletteTertiary);
                canvas.drawRoundRect(drum, drum.height() * 0.3f, drum.height() * 0.3f, this.fillPaint);
                this.outlineRoundRect(canvas, drum.height() * 0.3f, height, drum);
                float accent = height * 0.03f;
                this.drawHighlightLine(canvas, drum.left + 8.0f, drum.top, drum.right - 8.0f, Math.max(1.5f, accent));
                this.setSolidColor(-15921133);
                // Four dark ovals are centred at 0.14, 0.38, 0.62 and 0.86 of the drum width. Each
                // is 14% of the drum's width and 32% of its height.
                for (int hole = 0; hole < 4; hole++) {
                    float centerX = (hole * 0.24f + 0.14f) * drum.width() + drum.left;
                    canvas.drawOval(new RectF(centerX - drum.width() * 0.07f, drum.centerY() - drum.height() * 0.16f, drum.width() * 0.07f + centerX, drum.height() * 0.16f + drum.centerY()), this.fillPaint);
                }
                float halfBar = 0.13f * height;
                RectF bar = new RectF(width * 0.54f + rect.left, rect.centerY() - halfBar, rect.right - width * 0.06f, rect.centerY() + halfBar);
                this.applyGradient(bar, paletteSecondary);
                canvas.drawRect(bar, this.fillPaint);
                this.drawHighlightLine(canvas, bar.left, bar.top, bar.right, Math.max(1.2f, 0.028f * height));
                RectF post = ShapeMatchView.fractionRect(rect, 0.66f, 0.16f, 0.74f, 0.7f);
                this.applyGradient(post, paletteSecondary);
                canvas.drawRoundRect(post, 3.0f, 3.0f, this.fillPaint);
                this.strokePaint.setColor(-16316149);
                this.strokePaint.setStrokeWidth(Math.max(2.0f, accent));
                // A vertical stroke from 16% of the height up to rect.top, topped by a circle
                // centred at 5% of the height.
                float antennaX = rect.left + width * 0.7f;
                canvas.drawLine(antennaX, height * 0.16f + rect.top, antennaX, rect.top, this.strokePaint);
                this.setSolidColor(-13354689);
                canvas.drawCircle(rect.left + width * 0.7f, height * 0.05f + rect.top, height * 0.06f, this.fillPaint);
                // The cap takes the rightmost 8%, with two rounded slots at 0.2 and 0.58 of its
                // width, each 22% wide.
                RectF cap = ShapeMatchView.fractionRect(rect, 0.92f, 0.2f, 1.0f, 0.8f);
                this.applyGradient(cap, paletteSecondary);
                canvas.drawRoundRect(cap, 4.0f, 4.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 4.0f, height, cap);
                this.setSolidColor(-15921133);
                for (int slot = 0; slot < 2; slot++) {
                    float left = (slot * 0.38f + 0.2f) * cap.width() + cap.left;
                    canvas.drawRoundRect(new RectF(left, cap.height() * 0.2f + cap.top, cap.width() * 0.22f + left, cap.bottom - cap.height() * 0.2f), 3.0f, 3.0f, this.fillPaint);
                }
                break;
            }
            case 23: {
                path.reset();
                float frontInset = width * 0.08f;
                // Like key 13's outline but with a gentler bulge: the right control point is only
                // 0.12w past the edge and the left one 0.06w before it.
                path.moveTo(rect.left + frontInset, rect.top);
                float backInset = width * 0.05f;
                path.lineTo(rect.right - backInset, rect.top);
                path.quadTo(width * 0.12f + rect.right, rect.centerY(), rect.right - backInset, rect.bottom);
                path.lineTo(width * 0.3f + rect.left, rect.bottom - height * 0.03f);
                path.quadTo(rect.left - width * 0.06f, rect.centerY(), rect.left + frontInset, rect.top);
                path.close();
                this.applyGradient(rect, paletteDeep);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                this.setSolidColor(1724490279);
                // Four translucent spots step diagonally: x goes from 0.34w by 0.05w steps and y
                // from 0.18h by 0.18h steps, ending at 0.49w and 0.72h.
                for (int spot = 0; spot < 4; spot++) {
                    float step = spot;
                    canvas.drawCircle((step * 0.05f + 0.34f) * width + rect.left, (0.18f * step + 0.18f) * height + rect.top, 0.045f * height, this.fillPaint);
                }
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(1.5f);
                this.linePaint.setColor(872415231);
                canvas.drawLine(width * 0.2f + rect.left, height * 0.05f + rect.top, 0.42f * width + rect.left, rect.bottom - height * 0.08f, this.linePaint);
                break;
            }
            case 24: {
                // Two horizontal bands of equal size at 10–30% and 70–90% of the height, joined by
                // the slanted quad drawn next.
                RectF upper = ShapeMatchView.fractionRect(rect, 0.1f, 0.1f, 1.0f, 0.3f);
                RectF lower = ShapeMatchView.fractionRect(rect, 0.1f, 0.7f, 1.0f, 0.9f);
                this.applyGradient(upper, paletteTertiary);
                canvas.drawRoundRect(upper, 5.0f, 5.0f, this.fillPaint);
                this.applyGradient(lower, paletteTertiary);
                canvas.drawRoundRect(lower, 5.0f, 5.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 5.0f, height, upper);
                this.outlineRoundRect(canvas, 5.0f, height, lower);
                path.reset();
                // The quad's top and bottom edges are inset 0.26h from the rect, so they fall
                // inside the two bands. It leans right by 0.08w from top to bottom.
                float inset = height * 0.26f;
                path.moveTo(0.42f * width + rect.left, rect.top + inset);
                path.lineTo(width * 0.54f + rect.left, rect.top + inset);
                path.lineTo(0.62f * width + rect.left, rect.bottom - inset);
                path.lineTo(width * 0.5f + rect.left, rect.bottom - inset);
                path.close();
                this.applyGradient(rect, paletteTertiary);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                this.setSolidColor(-15066082);
                // The handle takes the leftmost 12% and the full height. It is drawn after the
                // bands, so it covers their left ends.
                RectF handle = ShapeMatchView.fractionRect(rect, 0.0f, 0.0f, 0.12f, 1.0f);
                canvas.drawRoundRect(handle, 7.0f, 7.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 7.0f, height, handle);
                this.drawDot(canvas, rect.right - width * 0.04f, rect.centerY(), height * 0.07f);
                break;
            }
            case 31: {
                path.reset();
                // Outline with a long diagonal on the lower left, from 0.16w at the bottom up to
                // 0.32h on the left edge, and a 0.04h bevel at the bottom right.
                path.moveTo(width * 0.05f + rect.left, rect.top);
                path.lineTo(rect.right, rect.top);
                float bevel = height * 0.04f;
                path.lineTo(rect.right, rect.bottom - bevel);
                path.lineTo(width * 0.16f + rect.left, rect.bottom);
                path.lineTo(rect.left, 0.32f * height + rect.top);
                path.close();
                this.applyGradient(rect, paletteTertiary);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                float frontInset = width * 0.08f;
                float backInset = width * 0.02f;
                float thin = height * 0.02f;
                this.drawHighlightLine(canvas, rect.left + frontInset, rect.top, rect.right - backInset, Math.max(1.5f, thin));
                this.drawStripedBar(canvas, rect.left + frontInset, rect.top, rect.right - backInset, height * 0.13f);
                RectF cabin = ShapeMatchView.fractionRect(rect, 0.55f, 0.26f, 0.84f, 0.52f);
                this.applyGradient(cabin, paletteSecondary);
                canvas.drawRoundRect(cabin, 4.0f, 4.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 4.0f, height * 0.7f, cabin);
                this.strokePaint.setColor(-16316149);
                this.strokePaint.setStrokeWidth(Math.max(2.5f, 0.035f * height));
                path.reset();
                // The curve's control point and end lie up to 0.2h below rect.bottom, so this
                // stroke, and the straight stroke after it, hang outside the target rectangle.
                float hoseX = width * 0.26f;
                path.moveTo(rect.left + hoseX, rect.bottom - thin);
                path.quadTo(hoseX + rect.left, height * 0.2f + rect.bottom, 0.44f * width + rect.left, height * 0.16f + rect.bottom);
                canvas.drawPath(path, this.strokePaint);
                this.strokePaint.setColor(-13354689);
                this.strokePaint.setStrokeWidth(Math.max(2.5f, bevel));
                canvas.drawLine(width * 0.34f + rect.left, rect.bottom - thin, 0.32f * width + rect.left, height * 0.1f + rect.bottom, this.strokePaint);
                // A dot grid fills 20–50% of the width and 60–90% of the height. The dot drawn
                // next uses the grid spacing as its radius.
                RectF grille = ShapeMatchView.fractionRect(rect, 0.2f, 0.6f, 0.5f, 0.9f);
                float spacing = height * 0.05f;
                this.drawDotGrid(canvas, 0.012f * height, spacing, grille);
                this.drawDot(canvas, width * 0.12f + rect.left, height * 0.45f + rect.top, spacing);
                break;
            }
            case 32: {
                // The bar covers the left 84%. The cap starts at 82%, so it overlaps the bar's end
                // and is drawn on top of it.
                RectF bar = ShapeMatchView.fractionRect(rect, 0.0f, 0.24f, 0.84f, 0.76f);
                this.applyGradient(bar, paletteSecondary);
                canvas.drawRect(bar, this.fillPaint);
                this.drawHighlightLine(canvas, bar.left, bar.top, bar.right, Math.max(1.2f, height * 0.05f));
                this.outlineRoundRect(canvas, 0.0f, height, bar);
                RectF cap = ShapeMatchView.fractionRect(rect, 0.82f, 0.1f, 1.0f, 0.9f);
                this.applyGradient(cap, palettePrimary);
                canvas.drawRoundRect(cap, 4.0f, 4.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 4.0f, height, cap);
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(1.5f);
                this.linePaint.setColor(1711276032);
                // Three grooves divide the cap's width into quarters, each inset 2 px from its top
                // and bottom.
                for (int groove = 1; groove <= 3; groove++) {
                    float step = groove;
                    canvas.drawLine(cap.width() * step / 4.0f + cap.left, cap.top + 2.0f, cap.width() * step / 4.0f + cap.left, cap.bottom - 2.0f, this.linePaint);
                }
                break;
            }
            case 33: {
                // The body leaves an 8% margin on each side. Four holes are centred on it at 16%,
                // 38%, 60% and 82% of its height, with radius 7% of the width.
                RectF body = ShapeMatchView.fractionRect(rect, 0.08f, 0.0f, 0.92f, 0.92f);
                this.applyGradient(body, paletteTertiary);
                canvas.drawRoundRect(body, 6.0f, 6.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 6.0f, height, body);
                this.setSolidColor(-15921133);
                for (int hole = 0; hole < 4; hole++) {
                    canvas.drawCircle(body.centerX(), (hole * 0.22f + 0.16f) * body.height() + body.top, width * 0.07f, this.fillPaint);
                }
                this.setSolidColor(-14802394);
                // The base strip across the bottom 10% overlaps the body's last 2% and is drawn
                // last, so it sits on top.
                canvas.drawRoundRect(ShapeMatchView.fractionRect(rect, 0.02f, 0.9f, 0.98f, 1.0f), 5.0f, 5.0f, this.fillPaint);
                break;
            }
            case 34: {
                // Two pill-shaped bands with corner radius 40% of their height. They start at 14%
                // of the width, so the handle drawn after them meets their left ends.
                RectF upper = ShapeMatchView.fractionRect(rect, 0.14f, 0.16f, 1.0f, 0.34f);
                RectF lower = ShapeMatchView.fractionRect(rect, 0.14f, 0.66f, 1.0f, 0.84f);
                this.applyGradient(upper, paletteSecondary);
                canvas.drawRoundRect(upper, upper.height() * 0.4f, upper.height() * 0.4f, this.fillPaint);
                this.applyGradient(lower, paletteSecondary);
                canvas.drawRoundRect(lower, lower.height() * 0.4f, lower.height() * 0.4f, this.fillPaint);
                this.drawHighlightLine(canvas, upper.left, upper.top, upper.right, 1.5f);
                this.drawHighlightLine(canvas, lower.left, lower.top, lower.right, 1.5f);
                RectF handle = ShapeMatchView.fractionRect(rect, 0.0f, 0.0f, 0.16f, 1.0f);
                this.applyGradient(handle, paletteTertiary);
                canvas.drawRoundRect(handle, 8.0f, 8.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 8.0f, height, handle);
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(1.5f);
                this.linePaint.setColor(1157627903);
                // Four grooves split the handle's height into fifths, inset 3 px from its sides.
                for (int groove = 1; groove <= 4; groove++) {
                    float step = groove;
                    canvas.drawLine(handle.left + 3.0f, handle.top + handle.height() * step / 5.0f, handle.right - 3.0f, handle.height() * step / 5.0f + handle.top, this.linePaint);
                }
                break;
            }
            case 35: {
                path.reset();
                // A trapezoid, narrower at the top, whose bottom edge curves downward through a
                // control point 0.05h below rect.bottom.
                float topInset = width * 0.16f;
                path.moveTo(rect.left + topInset, rect.top);
                path.lineTo(rect.right - topInset, rect.top);
                float bottomInset = width * 0.04f;
                float lift = height * 0.1f;
                path.lineTo(rect.right - bottomInset, rect.bottom - lift);
                float sag = height * 0.05f;
                path.quadTo(rect.centerX(), rect.bottom + sag, rect.left + bottomInset, rect.bottom - lift);
                path.close();
                this.applyGradient(rect, paletteTertiary);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                // The dot's radius is the same 0.05h sag used for the curve.
                this.drawDot(canvas, rect.centerX(), height * 0.06f + rect.top, sag);
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(Math.max(1.5f, height * 0.02f));
                this.linePaint.setColor(1426063360);
                // Four horizontal lines at 1/5 to 4/5 of the height, inset 20% of the width on
                // each side.
                for (int line = 1; line <= 4; line++) {
                    float lineInset = width * 0.2f;
                    float y = line * height / 5.0f + rect.top;
                    canvas.drawLine(rect.left + lineInset, y, rect.right - lineInset, y, this.linePaint);
                }
                break;
            }
            case 41: {
                // baseY, at 28% of the height, is the reference line for most of the detail below:
                // the slots, the guard path, the shine, the trigger and the grooves.
                float baseY = 0.28f * height + rect.top;
                path.reset();
                path.moveTo(rect.left, rect.top);
                path.lineTo(rect.right - width * 0.06f, rect.top);
                path.lineTo(rect.right, height * 0.1f + rect.top);
                float rearInset = width * 0.02f;
                float bevel = height * 0.03f;
                path.lineTo(rect.right - rearInset, rect.bottom - bevel);
                path.quadTo(rect.right - 0.03f * width, rect.bottom, rect.right - width * 0.07f, rect.bottom);
                path.lineTo(rect.right - width * 0.24f, rect.bottom);
                float gripX = width * 0.32f;
                float gripY = 0.07f * height + baseY;
                path.lineTo(rect.right - gripX, gripY);
                // The outline steps back from the grip to baseY near the left edge, then rises by
                // tailLift to close at the left.
                path.lineTo(rect.left + rearInset, baseY);
                float tailLift = height * 0.04f;
                path.lineTo(rect.left, baseY - tailLift);
                path.close();
                this.applyGradient(rect, paletteTertiary);
                canvas.drawPath(path, this.fillPaint);
                this.outlinePath(canvas, path, height);
                this.setSolidColor(-15263460);
                float slotWidth = width * 0.04f;
                float slotDepth = 0.05f * height;
                float slotTop = baseY - slotDepth;
                float railEnd = width * 0.3f;
                // A dark rail runs from 4% to 30% of the width, just above baseY. Three lighter
                // slots at 6%, 14% and 22% are drawn over it, each the same 0.04w wide.
                canvas.drawRect(rect.left + slotWidth, slotTop, rect.left + railEnd, baseY, this.fillPaint);
                this.setSolidColor(-14012877);
                for (int slot = 0; slot < 3; slot++) {
                    float left = rect.left + (slot * 0.08f + 0.06f) * width;
                    canvas.drawRect(left, slotTop, left + slotWidth, baseY - 0.01f * height, this.fillPaint);
                }
                this.strokePaint.setColor(-16316149);
                this.strokePaint.setStrokeWidth(Math.max(3.0f, bevel));
                path.reset();
                float guardX = 0.33f * width;
                // Open stroked path, so no fill: down from baseY, across, and back up to the grip
                // point shared with the outline.
                path.moveTo(rect.left + guardX, baseY);
                path.lineTo(rect.left + guardX, 0.19f * height + baseY);
                path.lineTo(width * 0.54f + rect.left, 0.21f * height + baseY);
                path.lineTo(rect.right - gripX, gripY);
                canvas.drawPath(path, this.strokePaint);
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(1.5f);
                this.linePaint.setColor(1728053247);
                float shineX = rect.left + 0.335f * width;
                float shineEnd = 0.15f * height + baseY;
                canvas.drawLine(shineX, baseY + slotDepth, shineX, shineEnd, this.linePaint);
                this.strokePaint.setColor(-12894138);
                this.strokePaint.setStrokeWidth(Math.max(3.0f, 0.035f * height));
                path.reset();
                // A quadratic stroke plus a thinner straight stroke over it. triggerMid and
                // triggerEnd are reused for the small block drawn after.
                path.moveTo(0.47f * width + rect.left, 0.01f * height + baseY);
                float triggerMid = 0.09f * height + baseY;
                float triggerX = 0.445f * width;
                float triggerEnd = height * 0.16f + baseY;
                path.quadTo(0.42f * width + rect.left, triggerMid, rect.left + triggerX, triggerEnd);
                canvas.drawPath(path, this.strokePaint);
                this.strokePaint.setColor(-9801092);
                float fine = height * 0.015f;
                this.strokePaint.setStrokeWidth(Math.max(1.5f, fine));
                canvas.drawLine(0.455f * width + rect.left, 0.02f * height + baseY, rect.left + triggerX, height * 0.14f + baseY, this.strokePaint);
                this.setSolidColor(-15263460);
                canvas.drawRoundRect(new RectF(rect.right - 0.36f * width, triggerMid, rect.right - 0.31f * width, shineEnd), 3.0f, 3.0f, this.fillPaint);
                float gripInset = width * 0.26f;
                // The dot grid's spacing is the 0.03h bevel, and its area runs from triggerEnd
                // down to tailLift above the bottom.
                this.drawDotGrid(canvas, 0.008f * height, bevel, new RectF(rect.right - gripInset, triggerEnd, rect.right - slotWidth, rect.bottom - tailLift));
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(Math.max(1.5f, fine));
                this.linePaint.setColor(1426063360);
                // Three grooves at 0.3h, 0.46h and 0.62h below baseY. Each is shifted right by one
                // more rearInset (0.02w), so they stagger.
                for (int groove = 0; groove < 3; groove++) {
                    float step = groove;
                    float y = (step * 0.16f + 0.3f) * height + baseY;
                    float shift = step * rearInset;
                    canvas.drawLine(rect.right - railEnd + shift, y, rect.right - gripInset + shift, y, this.linePaint);
                }
                break;
            }
            case 42: {
                // The body is a rounded box over the middle 76% of the height. The cap over the
                // right 20% is drawn on top, with a divider line at its left edge.
                RectF body = ShapeMatchView.fractionRect(rect, 0.0f, 0.12f, 1.0f, 0.88f);
                this.applyGradient(body, palettePrimary);
                canvas.drawRoundRect(body, body.height() * 0.35f, body.height() * 0.35f, this.fillPaint);
                this.outlineRoundRect(canvas, body.height() * 0.35f, height, body);
                this.drawHighlightLine(canvas, body.left + 6.0f, body.top, body.right - 6.0f, Math.max(1.5f, height * 0.06f));
                RectF cap = ShapeMatchView.fractionRect(rect, 0.8f, 0.0f, 1.0f, 1.0f);
                this.applyGradient(cap, palettePrimary);
                canvas.drawRoundRect(cap, 4.0f, 4.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 4.0f, height, cap);
                this.linePaint.setStyle(Paint.Style.STROKE);
                this.linePaint.setStrokeWidth(1.5f);
                this.linePaint.setColor(1711276032);
                canvas.drawLine(cap.left, cap.top + 2.0f, cap.left, cap.bottom - 2.0f, this.linePaint);
                break;
            }
            case 43: {
                // The body leaves 6% margins at the sides and its bottom at 88%. Three holes are
                // at 20%, 46% and 72% of its height.
                RectF body = ShapeMatchView.fractionRect(rect, 0.06f, 0.0f, 0.94f, 0.88f);
                this.applyGradient(body, paletteSecondary);
                canvas.drawRoundRect(body, 5.0f, 5.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 5.0f, height, body);
                this.drawHighlightLine(canvas, body.left + 2.0f, body.top, body.right - 2.0f, 1.5f);
                this.setSolidColor(-15921133);
                for (int hole = 0; hole < 3; hole++) {
                    canvas.drawCircle(body.centerX(), (hole * 0.26f + 0.2f) * body.height() + body.top, width * 0.06f, this.fillPaint);
                }
                this.setSolidColor(-14802394);
                // The same fractional rect is computed twice, once for the fill and once for the
                // outline.
                canvas.drawRoundRect(ShapeMatchView.fractionRect(rect, 0.0f, 0.86f, 1.0f, 1.0f), 4.0f, 4.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 4.0f, height, ShapeMatchView.fractionRect(rect, 0.0f, 0.86f, 1.0f, 1.0f));
                break;
            }
            // Any key without a case gets a plain rounded box with the primary gradient.
            default: {
                this.applyGradient(rect, palettePrimary);
                canvas.drawRoundRect(rect, 8.0f, 8.0f, this.fillPaint);
                this.outlineRoundRect(canvas, 8.0f, height, rect);
                break;
            }
        }
        // Clears the shader a case may have left, so the next fill from this view does not pick up
        // a stale gradient.
        this.fillPaint.setShader(null);
    }

    // Maps a card's board coordinates (1000 x 470 space) into view coordinates.
    public final RectF scaledRect(Card card) {
        RectF rectF = card.baseRect;
        // A new RectF is returned each call, so callers such as onTouchEvent may inset it without
        // touching card.baseRect. With scale 1.3328 and offsets (293.6, 108), a left edge of 514
        // maps to about 978.7 px and a top of 85 maps to about 221.3 px.
        return new RectF(rectF.left * this.scale + this.offsetX, rectF.top * this.scale + this.offsetY, rectF.right * this.scale + this.offsetX, rectF.bottom * this.scale + this.offsetY);
    }

    /**
     * Splits the pile into n equal slots with a gap of 14% of the pile height around and between
     * them. For a 1855.2x280.8 pile and n = 5, the gap is 39.3, each slot is about 323.9 wide and
     * 202.2 tall. Rerunning after each placement widens the remaining slots.
     */
    public final void layoutCards() {
        int n = this.shuffledCards.size();
        // An empty pile returns early, which also keeps n out of the divisor below.
        if (n == 0) {
            return;
        }
        RectF rectF = this.pileRect;
        float gap = rectF.height() * 0.14f;
        float slotWidth = (rectF.width() - (n + 1) * gap) / n;
        float slotHeight = rectF.height() - 2.0f * gap;
        float x = rectF.left + gap;
        for (Card card : this.shuffledCards) {
            float top = rectF.top + gap;
            card.slotRect.set(x, top, x + slotWidth, top + slotHeight);
            x += slotWidth + gap;
        }
    }

    /**
     * Lowest level among unplaced cards, or Integer.MAX_VALUE when all are placed. No real card
     * then matches it.
     */
    public final int minLevel() {
        int n = Integer.MAX_VALUE;
        for (Card card : this.cards) {
            if (!card.placed && card.level < n) {
                n = card.level;
            }
        }
        return n;
    }

    /**
     * Returns the first unplaced card of the minimum level in cards order, or null when every card
     * is placed.
     */
    public final Card findNextCard() {
        int n = this.minLevel();
        for (Card card : this.cards) {
            if (!card.placed && card.level == n) {
                return card;
            }
        }
        return null;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycles every cached bitmap and then empties the map. If the view is drawn again,
        // loadIcon decodes fresh copies instead of handing out recycled ones.
        for (Bitmap bitmap : this.bitmapCache.values()) {
            if (bitmap == null) continue;
            bitmap.recycle();
        }
        this.bitmapCache.clear();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The time is read once, so the timer, the pulse and the message deadline all use the same
        // instant in this frame.
        long l = SystemClock.elapsedRealtime();
        canvas.drawColor(-435417326);
        this.fillPaint.setShader(null);
        this.fillPaint.setColor(-15460324);
        canvas.drawRoundRect(this.boardRect, 18.0f, 18.0f, this.fillPaint);
        this.strokePaint.setColor(-14012104);
        this.strokePaint.setStrokeWidth(2.0f);
        canvas.drawRoundRect(this.boardRect, 18.0f, 18.0f, this.strokePaint);
        this.fillPaint.setColor(-15460324);
        canvas.drawRoundRect(this.pileRect, 18.0f, 18.0f, this.fillPaint);
        canvas.drawRoundRect(this.pileRect, 18.0f, 18.0f, this.strokePaint);
        // The base text size is 4.5% of the view height, for example 48.6 px on a 1080 px view.
        // Every other text size and offset in this method is a multiple of it.
        float f = this.getHeight() * 0.045f;
        this.textPaint.setColor(-1512209);
        this.textPaint.setTextSize(f);
        this.textPaint.setFakeBoldText(true);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(StringDecoder.decode("", "") + this.title, this.boardRect.left + 10.0f, this.boardRect.top - f * 0.5f, this.textPaint);
        this.textPaint.setFakeBoldText(false);
        this.textPaint.setColor(-7695460);
        this.textPaint.setTextSize(f * 0.75f);
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        // Whole elapsed time in seconds as a float, used by both the running timer and the result
        // text.
        float f2 = (l - this.startTime) / 1000.0f;
        canvas.drawText(String.format(StringDecoder.decode("", ""), f2), this.buttonRect.left - 20.0f, this.boardRect.top - f * 0.5f, this.textPaint);
        Card card = this.findNextCard();
        // Unplaced cards get a dashed outline at their board spot, so the player can see where
        // each one belongs.
        for (Card card2 : this.cards) {
            if (card2.placed) continue;
            RectF rectF = this.scaledRect(card2);
            if (card2 == card) {
                // Pulse the outline of the card that has to be placed next.
                this.highlightPaint.setColor(Color.argb((int) (((float) Math.abs(Math.sin(l / 260.0)) * 0.45f + 0.55f) * 255.0f), Color.red(-12723068), Color.green(-12723068), Color.blue(-12723068)));
            } else {
                this.highlightPaint.setColor(1430210639);
            }
            canvas.drawRoundRect(rectF, 8.0f, 8.0f, this.highlightPaint);
        }
        // Placed cards are drawn at their board spot after all outlines, so their art covers any
        // outline drawn under it.
        for (Card card2 : this.cards) {
            if (!card2.placed) continue;
            this.drawCard(canvas, card2, this.scaledRect(card2));
        }
        // Shows the label of the card expected next above the pile while play continues. It is
        // hidden under the result overlay.
        if (card != null && !this.showingResult) {
            this.textPaint.setColor(-12723068);
            this.textPaint.setTextSize(f * 0.8f);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(StringDecoder.decode("", "") + card.label, this.boardRect.centerX(), this.pileRect.top - f * 0.45f, this.textPaint);
        }
        // The held card is skipped here so it does not appear both in the pile and under the
        // finger.
        for (Card card2 : this.shuffledCards) {
            if (card2 == this.draggedCard) continue;
            RectF rectF = card2.slotRect;
            float f4 = card2.baseRect.width();
            float f5 = card2.baseRect.height();
            // The card's board size is fitted into its slot at 90%. A 248x160 card in a
            // 323.9x202.2 slot takes the smaller ratio, 1.264, times 0.9, which gives about
            // 282x182 centred in the slot.
            float f6 = Math.min(rectF.width() / f4, rectF.height() / f5) * 0.9f;
            float halfWidth = f4 * f6 / 2.0f;
            float halfHeight = f5 * f6 / 2.0f;
            RectF rectF2 = new RectF(rectF.centerX() - halfWidth, rectF.centerY() - halfHeight, rectF.centerX() + halfWidth, rectF.centerY() + halfHeight);
            this.drawCard(canvas, card2, rectF2);
            this.textPaint.setColor(-7695460);
            float labelSize = f * 0.55f;
            this.textPaint.setTextSize(labelSize);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            // The label baseline sits one label size below the slot bottom, in the gap above the
            // pile's lower edge.
            canvas.drawText(card2.label, rectF.centerX(), rectF.bottom + labelSize, this.textPaint);
        }
        if (this.draggedCard != null) {
            // The held card keeps the size of its board spot and is centred on the finger, so it
            // already matches its target while being dragged.
            RectF rectF = this.scaledRect(this.draggedCard);
            RectF rectF3 = new RectF(this.touchX - rectF.width() / 2.0f, this.touchY - rectF.height() / 2.0f, rectF.width() / 2.0f + this.touchX, rectF.height() / 2.0f + this.touchY);
            this.drawCard(canvas, this.draggedCard, rectF3);
        }
        if (l < this.messageUntil) {
            this.textPaint.setColor(-44462);
            this.textPaint.setTextSize(f * 0.85f);
            this.textPaint.setFakeBoldText(true);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            // The message is centred horizontally and placed 1.3 text units below the board's top
            // edge.
            canvas.drawText(this.message, this.getWidth() / 2.0f, f * 1.3f + this.boardRect.top, this.textPaint);
            this.textPaint.setFakeBoldText(false);
        }
        // The overlay is drawn after all cards and covers the whole view.
        if (this.showingResult) {
            this.fillPaint.setShader(null);
            this.fillPaint.setColor(-1728053248);
            canvas.drawRect(0.0f, 0.0f, this.getWidth(), this.getHeight(), this.fillPaint);
            this.textPaint.setColor(-12723068);
            this.textPaint.setTextSize(f * 1.6f);
            this.textPaint.setFakeBoldText(true);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(StringDecoder.decode("", ""), this.getWidth() / 2.0f, this.getHeight() / 2.0f, this.textPaint);
            this.textPaint.setFakeBoldText(false);
            this.textPaint.setColor(-1512209);
            this.textPaint.setTextSize(f * 0.8f);
            String string = StringDecoder.decode("", "");
            // The same elapsed seconds value is formatted into the second line, 1.5 text units
            // below the centre.
            canvas.drawText(String.format(string, Float.valueOf(f2)), this.getWidth() / 2.0f, f * 1.5f + this.getHeight() / 2.0f, this.textPaint);
        }
        // The close button is drawn after the overlay, so it stays visible on the result screen.
        this.fillPaint.setShader(null);
        this.fillPaint.setColor(-12968158);
        canvas.drawRoundRect(this.buttonRect, 12.0f, 12.0f, this.fillPaint);
        this.strokePaint.setColor(-44462);
        this.strokePaint.setStrokeWidth(4.0f);
        // The cross is inset 30% of the button width on each side. A 81 px button gets a cross
        // from 24.3 px to 56.7 px.
        float f7 = this.buttonRect.width() * 0.3f;
        canvas.drawLine(this.buttonRect.left + f7, this.buttonRect.top + f7, this.buttonRect.right - f7, this.buttonRect.bottom - f7, this.strokePaint);
        canvas.drawLine(this.buttonRect.right - f7, this.buttonRect.top + f7, this.buttonRect.left + f7, this.buttonRect.bottom - f7, this.strokePaint);
        // Asks for another frame each time, which keeps the timer and the pulsing outline moving.
        // Once the result shows, the loop ends and redraws come only from invalidate calls.
        if (!this.showingResult) {
            this.postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float viewHeight = height;
        // The margin is 3% of the view height. On a 1920x1080 view it is 32.4 px, the pile is 26%
        // of the height ending one margin from the bottom (766.8 to 1047.6), and the board runs
        // from 10% of the height down to one margin above the pile (108 to 734.4).
        float f = 0.03f * viewHeight;
        float f2 = width - f;
        this.pileRect.set(f, viewHeight - viewHeight * 0.26f - f, f2, viewHeight - f);
        this.boardRect.set(f, viewHeight * 0.1f, f2, this.pileRect.top - f);
        // The smaller ratio fits the whole 1000x470 board space inside boardRect without
        // distortion. The 1855.2x626.4 board above gives min(1.855, 1.333) = 1.333.
        this.scale = Math.min(this.boardRect.width() / 1000.0f, this.boardRect.height() / 470.0f);
        // The offsets centre the scaled board space in boardRect. With the numbers above, offsetX
        // = 960 - 666.4 = 293.6 and offsetY = 421.2 - 313.2 = 108, so the unused width is split
        // evenly on both sides.
        this.offsetX = this.boardRect.centerX() - this.scale * 1000.0f / 2.0f;
        this.offsetY = this.boardRect.centerY() - this.scale * 470.0f / 2.0f;
        float f3 = viewHeight * 0.075f;
        float f4 = f * 0.8f;
        // The button is a square 7.5% of the view height wide, aligned to the board's right edge
        // and 0.8 of a margin below the top.
        this.buttonRect.set(f2 - f3, f4, f2, f3 + f4);
        // The slots depend on pileRect, so they are recomputed only after it is set.
        this.layoutCards();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // While the result shows, every event is consumed without effect.
        if (this.showingResult) {
            return true;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The finished check keeps repeated taps from posting the task more than once.
            // View.post queues it to run later on the UI thread rather than inside this touch
            // event.
            if (this.buttonRect.contains(x, y)) {
                if (this.finished) return true;
                this.finished = true;
                this.post(new TaskRunner(this, 23));
                return true;
            }
            // The first pile slot under the finger is picked up. Slots do not overlap, so at most
            // one can match.
            for (Card card : this.shuffledCards) {
                if (!card.slotRect.contains(x, y)) continue;
                this.draggedCard = card;
                this.touchX = x;
                this.touchY = y;
                this.invalidate();
                return true;
            }
            // A down event that hits nothing is still consumed. A view must accept the down event
            // to receive the rest of the gesture.
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (this.draggedCard != null) {
                this.touchX = x;
                this.touchY = y;
                this.invalidate();
            }
            return true;
        }
        // Other actions, such as extra pointers, are consumed with no effect.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        if (this.draggedCard == null) {
            return true;
        }
        RectF rectF = this.scaledRect(this.draggedCard);
        // The card's own spot is enlarged by 15% of its size on every side as a drop tolerance. A
        // 100x50 spot becomes 130x80.
        rectF.inset(-rectF.width() * 0.15f, -rectF.height() * 0.15f);
        // A drop outside the card's own spot checks the enlarged spots of the other unplaced
        // cards. Only a hit on one of them shows a message; a drop anywhere else silently returns
        // the card to the pile.
        if (!rectF.contains(x, y)) {
            // Dropped onto another card's spot: show the wrong-spot message.
            for (Card card : this.cards) {
                if (card == this.draggedCard || card.placed) continue;
                RectF rectF2 = this.scaledRect(card);
                rectF2.inset(-rectF2.width() * 0.15f, -rectF2.height() * 0.15f);
                if (!rectF2.contains(x, y)) continue;
                this.message = StringDecoder.decode("", "");
                this.messageUntil = SystemClock.elapsedRealtime() + 1200L;
                break;
            }
        } else if (this.draggedCard.level == this.minLevel()) {
            this.draggedCard.placed = true;
            // Removing the card and re-laying the pile lets the remaining cards spread into the
            // freed width.
            this.shuffledCards.remove(this.draggedCard);
            this.layoutCards();
            // Completion also sets finished, so a later close tap cannot post its task too. The
            // result overlay appears at once.
            if (this.shuffledCards.isEmpty() && !this.finished) {
                this.finished = true;
                this.showingResult = true;
                // The elapsed time in milliseconds is handed to the posted task, which runs 1000
                // ms later so the overlay is visible first.
                int elapsed = (int) (SystemClock.elapsedRealtime() - this.startTime);
                this.postDelayed(new ViewTask(this, elapsed, 1), 1000L);
            }
        } else {
            Card card = this.findNextCard();
            this.message = StringDecoder.decode("", "") + (card != null ? card.label : "");
            this.messageUntil = SystemClock.elapsedRealtime() + 1200L;
        }
        // Every release or cancel ends the drag, and the card is drawn back in the pile unless it
        // was placed.
        this.draggedCard = null;
        this.invalidate();
        return true;
    }

    /**
     * Shared art for keys 15 and 25: a closed outline with two quadratic curves on the right and
     * bottom, filled with the tertiary gradient and outlined.
     */
    public final void tunePennant(Canvas canvas, RectF rectF) {
        float f = rectF.width();
        float f2 = rectF.height();
        Path path = this.path;
        path.reset();
        path.moveTo(rectF.left, rectF.top);
        path.lineTo(rectF.right, rectF.top);
        path.lineTo(rectF.right - f * 0.04f, f2 * 0.3f + rectF.top);
        float curveInset = 0.2f * f;
        path.quadTo(rectF.right - curveInset, 0.42f * f2 + rectF.top, rectF.right - f * 0.1f, 0.6f * f2 + rectF.top);
        path.lineTo(rectF.right - 0.06f * f, rectF.bottom - 0.08f * f2);
        path.quadTo(rectF.right - f * 0.35f, 0.04f * f2 + rectF.bottom, 0.28f * f + rectF.left, rectF.bottom - 0.05f * f2);
        path.lineTo(0.14f * f + rectF.left, 0.35f * f2 + rectF.top);
        path.close();
        this.applyGradient(rectF, paletteTertiary);
        canvas.drawPath(path, this.fillPaint);
        this.outlinePath(canvas, path, f2);
        // A fine dot texture covers 30–85% of the width and 30–90% of the height. Its spacing of
        // 4.5% of the height scales with the card.
        this.drawDotGrid(canvas, 0.01f * f2, 0.045f * f2, ShapeMatchView.fractionRect(rectF, 0.3f, 0.3f, 0.85f, 0.9f));
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(1.5f);
        this.linePaint.setColor(872415231);
        // A thin translucent line runs diagonally from the upper curve's inset down toward the
        // lower left.
        canvas.drawLine(curveInset + rectF.left, 0.38f * f2 + rectF.top, f * 0.32f + rectF.left, rectF.bottom - f2 * 0.1f, this.linePaint);
    }
}
