/*
 * Implements a scratch-off layer of soil: a cover-scaled image with a darkened rim is painted into
 * an offscreen bitmap, and touch strokes clear it with round strokes while a translucent dark band
 * is laid on the soil still around them. Each cleared point is also sampled into a coarse grid of
 * cells, and coverage is counted on that grid rather than on pixels; the percentage goes to the
 * owning Tumulo through the listener, and reaching 100 starts the finish sequence and fades the
 * bitmap out. Dirt particles spawned by strokes, releases and burst() are stepped and drawn in
 * onDraw, which keeps requesting frames while any remain. Touches do nothing until onSizeChanged
 * has created the bitmap, canvas and grid.
 */
package com.telnonex.game.ui;

import Teste.AlphaUpdateListener;
import Teste.FadeEndListener;
import Teste.LerpUtil;
import Teste.TumuloBinding;
import Teste.StringDecoder;
import Teste.NoticeHider;
import Teste.ResetEndAction;
import Teste.TerraListener;
import Teste.Particle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Random;

public class TumuloTerraView extends View {

    /**
     * Colors for the small, fast dirt particles thrown by scratching and by releasing a stroke.
     */
    public static final int[] burstColors = {0xFF5A3E25,0xFF6B4A2B,0xFF3E2A18,0xFF7A5835,0xFF4A3220};
    /**
     * Colors for the larger, slower, half-transparent dust particles made by burst().
     */
    public static final int[]trailColors = {0xFF9C8B78,0xFF7D6E5E,0xFFB0A08C};

    /**
     * Used both to paint the source image into the offscreen bitmap and to draw that bitmap on
     * screen; onDraw sets its alpha from bitmapAlpha and the alpha stays set for later uses.
     */
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Its stroke width is set on every scratch and read back by markCovered as the brush diameter,
     * so the two always agree.
     */
    public final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn in SRC_ATOP onto the offscreen bitmap, so it only darkens pixels that are still opaque
     * and never repaints soil that was already cleared.
     */
    public final Paint trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TerraListener listener;

    public Bitmap bitmap;
    public Canvas canvas;

    /**
     * Fractions of the view size bounding the area whose cells must be dug; with a width of 1000
     * px the columns count from 40 px to 960 px.
     */
    public float leftRatio = 0.04f;
    public float topRatio = 0.07f;
    public float rightRatio = 0.96f;
    public float bottomRatio = 0.93f;

    /**
     * False blocks all touch handling; cleared on completion and through setAtivo.
     */
    public boolean active = true;
    /**
     * True when lastX and lastY hold the previous point of the current stroke; while false the
     * next scratch is a single dot instead of a line.
     */
    public boolean drawing;
    public boolean completed;
    /**
     * Set once the current stroke passes threshold; further moves then stop scratching until the
     * finger lifts, when it is reset.
     */
    public boolean thresholdReached;

    public float lastX;
    public float lastY;
    public float strokeLength;
    /**
     * Starts at -1 so the first computed percentage, even 0, always differs and is reported.
     */
    public int lastPercent = -1;

    /**
     * Alpha used to draw the soil; fadeAnimator animates an int from its current value down to 0
     * on completion.
     */
    public int bitmapAlpha = 255;
    public ValueAnimator fadeAnimator;

    public final Random random = new Random();
    public final ArrayList<Particle> particles = new ArrayList<>();
    /**
     * Zero means no previous particle frame, so the next onDraw uses a fixed 0.016 s step instead
     * of the real gap.
     */
    public long lastFrameTime;

    public final float density;
    public float brushSize;
    public float threshold;
    public final float topOffset;
    /**
     * Side of one coverage cell in pixels; with density 2 it is 16 px.
     */
    public final float cellSize;

    public int gridWidth;
    public int gridHeight;
    /**
     * targetCells marks cells whose centres lie inside the ratio rectangle and coveredCells those
     * already cleared; both have gridWidth * gridHeight entries and targetCount and coveredCount
     * track their true counts.
     */
    public boolean[]  targetCells;
    public boolean[]  coveredCells;
    public int targetCount;
    public int coveredCount;
    
    /**
     * Sets density-based sizes; brushSize and threshold are only defaults, since onSizeChanged
     * replaces them with values derived from the view size.
     */
    public TumuloTerraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        cellSize = 8f * density;
        brushSize = 40f * density;
        threshold = 85f * density;
        topOffset = 24f * density;
        // CLEAR sets touched pixels fully transparent, which opens holes in the soil bitmap.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        trailPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        trailPaint.setColor(0x52000000);
        trailPaint.setStyle(Paint.Style.STROKE);
        trailPaint.setStrokeCap(Paint.Cap.ROUND);
        trailPaint.setStrokeJoin(Paint.Join.ROUND);
    }
    
    /**
     * Extends the current stroke to (x, y) on the offscreen bitmap, marks the cells under it,
     * spawns particles, then checks the stroke threshold and the coverage percentage and reports
     * both to the owning Tumulo. Returns at once while no canvas exists, before sizing or after a
     * failed decode.
     */
    public final void scratchTo(float x,float y) {
        if(canvas == null){
            return;
        }

        float baseSize = brushSize;
        // Scales the brush by a random factor in [0.88, 1.12); a 100 px brush gives strokes from
        // 88 px to just under 112 px.
        float jitter = 0.88f + random.nextFloat() * 0.24f;
        float strokeSize = baseSize * jitter;
        eraserPaint.setStrokeWidth(strokeSize);
        trailPaint.setStrokeWidth(strokeSize * 1.5f);

        float movement;
        if(drawing){
            // The wider trail is drawn first and the eraser then clears its middle, leaving only a
            // dark band half a stroke wide along the cut.
            canvas.drawLine(lastX,lastY,x,y,trailPaint);
            canvas.drawLine(lastX,lastY,x,y,eraserPaint);
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            movement = (float) Math.hypot(deltaX,deltaY);
            // Samples the segment every half cell so no cell under it is skipped; with 16 px cells
            // a 100 px move gives 12 samples, so 13 points counting both ends. Clamping to 1..200
            // bounds the work for very short or very long moves.
            int samples = (int) (movement/(cellSize*0.5f));
            if(samples < 1){
                samples = 1;
            }
            if(samples > 200){
                samples = 200;
            }

            for(int i=0;i<=samples;i++){
                float t = (float) i/(float) samples;
                markCovered(lastX + deltaX*t,lastY + deltaY*t);
            }
        } else {
            // First point of a stroke: a dot is drawn, and half the stroke width is counted as
            // movement so a tap still adds length and particles.
            canvas.drawPoint(x,y,trailPaint);
            canvas.drawPoint(x,y,eraserPaint);
            markCovered(x,y);
            movement = strokeSize * 0.5f;
        }

        // One particle per 7 dp moved plus one, at most 4; with density 2 a 30 px move gives 30 /
        // 14 = 2, plus 1, so 3.
        int burstCount = (int) (movement/(7f * density)) + 1;
        burstCount = Math.min(4,burstCount);

        for(int i=0;i<burstCount;i++){
            // All spawn sites share the cap of 160 live particles.
            if(particles.size() >= 160){
                break;
            }

            Particle particle = new Particle();
            double angle = random.nextDouble() * Math.PI * 2.0;
            float speed = (random.nextFloat() * 230f + 90f) * density;
            // Spreads spawn points within a quarter brush on each side of the touch.
            particle.x = x + (random.nextFloat() - 0.5f) * brushSize * 0.5f;
            particle.y = y + (random.nextFloat() - 0.5f) * brushSize * 0.5f;
            particle.vx = (float) Math.cos(angle) * speed;
            particle.vy = (float) Math.sin(angle) * speed;
            particle.radius = (random.nextFloat() * 2.8f + 1.6f) * density;
            particle.endScale = 0.7f;
            particle.life = 0.35f + random.nextFloat() * 0.4f;
            particle.alpha = 1f;
            particle.color = burstColors[random.nextInt(burstColors.length)];
            particles.add(particle);
        }

        lastX = x;
        lastY = y;
        drawing = true;
        strokeLength = strokeLength + movement;

        // Fires once per stroke, since thresholdReached is reset on down and up. The casts assume
        // the listener is a TumuloBinding whose owner is a Tumulo; anything else throws
        // ClassCastException.
        if (strokeLength >= threshold && !thresholdReached) {
            thresholdReached = true;
            drawing = false;
            TerraListener currentListener = this.listener;
            if (currentListener != null) {
                Tumulo tumulo = (Tumulo) ((TumuloBinding) currentListener).owner;
                // The hint is shown for the first few strokes only
                if (tumulo.hintCount++ < 3) {
                    tumulo.hintText.setText(StringDecoder.decode("",
                            ""));
                }
                tumulo.toolView.animate().cancel();
                // Tilts the tool to 14 degrees when the stroke is long enough.
                tumulo.toolView.animate().rotation(14f).setStartDelay(0L).setDuration(120L).start();
            }
        }

        invalidate();
        // With no grid yet or after completion, no progress is computed.
        if (targetCount <= 0 || completed) {
            return;
        }

        // 90% of the target cells already count as fully dug
        int percent = (int) (coveredCount * 100f / (targetCount * 0.9f));
        if (percent > 100) {
            percent = 100;
        }

        // The owner only hears about changes, not every scratch.
        if (percent != lastPercent) {
            lastPercent = percent;
            TerraListener updateListener = this.listener;
            if (updateListener != null) {
                Tumulo tumulo = (Tumulo) ((TumuloBinding) updateListener).owner;
                tumulo.setProgress(percent);
            }
        }

        // Completion locks the view; the owner's state must still be 0, which makes the finish
        // sequence run once, and returns otherwise.
        if (percent >= 100) {
            completed = true;
            active = false;
            drawing = false;
            TerraListener finishListener = this.listener;
            if (finishListener != null) {
                Tumulo tumulo = (Tumulo) ((TumuloBinding) finishListener).owner;
                if (tumulo.state != 0) {
                    return;
                }
                // State moves to 1 before beginFinish, so any repeat of this path returns at the
                // check above.
                tumulo.state = 1;
                tumulo.beginFinish();
                tumulo.setProgress(100);
                tumulo.toolView.animate().cancel();
                tumulo.toolView.animate().alpha(0f).setStartDelay(0L).setDuration(250L)
                        .withEndAction(new ResetEndAction(tumulo, 5)).start();
                // The fade works through the owner's terraView field rather than through this.
                TumuloTerraView terraView = tumulo.terraView;
                terraView.active = false;
                // A running fade is cancelled before being replaced, and the new one starts from
                // the current bitmapAlpha, so the soil does not jump back to opaque.
                ValueAnimator animator = terraView.fadeAnimator;
                if (animator != null) {
                    animator.cancel();
                }
                // Fade the remaining soil out
                terraView.fadeAnimator = ValueAnimator.ofInt(terraView.bitmapAlpha, 0);
                terraView.fadeAnimator.setDuration(450L);
                terraView.fadeAnimator.addUpdateListener(new AlphaUpdateListener(terraView, 3));
                terraView.fadeAnimator.addListener(new FadeEndListener(terraView, 6));
                terraView.fadeAnimator.start();
                tumulo.playSound(tumulo.soundDirtId, 0.55f, 1.7f);
                tumulo.titleText.setText(StringDecoder.decode("", ""));
                tumulo.hintText.setText(StringDecoder.decode("", ""));
                tumulo.TumuloCavado();
            }
        }
    }

    /**
     * Marks as covered every target cell whose centre lies inside the brush circle at (x, y),
     * radius half the eraser's current stroke width. Example: 16 px cells, x = 40 and radius 20
     * give columns (int)(20 / 16) = 1 to (int)(60 / 16) = 3. Indices are clamped to the grid, and
     * cells already covered are skipped so coveredCount counts each cell once.
     */
    public final void markCovered(float x,float y) {
        if (targetCells == null) {
            return;
        }

        float radius = eraserPaint.getStrokeWidth() * 0.5f;
        int left = (int) ((x - radius) / cellSize);
        int right = (int) ((x + radius) / cellSize);
        int top = (int) ((y - radius) / cellSize);
        int bottom = (int) ((y + radius) / cellSize);
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        if (right >= gridWidth) {
            right = gridWidth - 1;
        }
        if (bottom >= gridHeight) {
            bottom = gridHeight - 1;
        }

        for (int row = top; row <= bottom; row++) {
            for (int column = left; column <= right; column++) {
                int index = row * gridWidth + column;
                if (!targetCells[index] || coveredCells[index]) {
                    continue;
                }

                float centerX = (column + 0.5f) * cellSize - x;
                float centerY = (row + 0.5f) * cellSize - y;
                if (centerX * centerX + centerY * centerY <= radius * radius) {
                    coveredCells[index] = true;
                    coveredCount++;
                }
            }
        }
    }

    /**
     * Rebuilds the grid for a view of the given size and clears all coverage. Ceil keeps partial
     * edge cells, so 1000 px with 16 px cells gives 63 columns, and at least one row and column
     * always exists. Resetting lastPercent makes the next percentage be reported even if it
     * matches the old one.
     */
    public final void initGrid(int width,int height) {
        gridWidth = Math.max(1,(int) Math.ceil(width/cellSize));
        gridHeight = Math.max(1,(int) Math.ceil(height/cellSize));
        targetCells = new boolean[gridWidth*gridHeight];
        coveredCells = new boolean[gridWidth*gridHeight];
        targetCount = 0;
        coveredCount = 0;
        float areaLeft = width * leftRatio;
        float areaTop = height * topRatio;
        float areaRight = width * rightRatio;
        float areaBottom = height * bottomRatio;

        for (int row=0;row<gridHeight;row++) {
            for (int column = 0;column < gridWidth;column++) {
                float centerX = (column + 0.5f) * cellSize;
                float centerY = (row + 0.5f) * cellSize;
                if (centerX < areaLeft || centerX > areaRight || centerY < areaTop || centerY > areaBottom ) {
                    continue;
                }

                targetCells[row * gridWidth + column] = true;
                targetCount++;
            }
        }
        lastPercent = -1;
    }

    /**
     * Fields are cleared before the old bitmap is recycled, so nothing can draw with a recycled
     * bitmap; if decoding fails they stay null and touches are ignored.
     */
    public final void loadBitmap(int width, int height){
        Bitmap oldBitmap = bitmap;
        bitmap = null;
        canvas = null;
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }

        BitmapFactory.Options options = new  BitmapFactory.Options();
        // Decodes at the image's own pixel size, without density scaling, since it is rescaled to
        // the view below.
        options.inScaled = false;
        Bitmap source = BitmapFactory.decodeResource(getResources(), com.telnonex.game.R.drawable.tumulo_terra, options);
        if (source == null) {
            return;
        }

        bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        canvas = new  Canvas(bitmap);
        // Cover scaling: the larger ratio fills both sides and the overflow is cropped equally. A
        // 400 x 400 image in a 1000 x 500 view scales by 2.5 to 1000 x 1000, placed from -250 to
        // 750 vertically.
        float scale = Math.max(width/(float) source.getWidth(),height/(float) source.getHeight());
        float sourceWidth = source.getWidth()*scale;
        float sourceHeight = source.getHeight()*scale;
        RectF destination = new RectF((width-sourceWidth)/2f,(height-sourceHeight)/2f,(width+sourceWidth)/2f,(height+sourceHeight)/2f);
        canvas.drawBitmap(source,new Rect(0,0,source.getWidth(),source.getHeight()),destination,bitmapPaint);
        source.recycle();

        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The darkening is transparent out to 55 % of a radius of 0.62 times the longer side, then
        // rises to a translucent black at that radius; CLAMP keeps the corners at the darkest
        // value.
        shadowPaint.setShader(
                new RadialGradient(
                        width/2f,
                        height/2f,
                        Math.max(width,height)*0.62f,
                        new int[]{
                                0x00000000,
                                0x00000000,
                                0x73000000
                        },
                        new float[]{0f,0.55f,1f},
                        Shader.TileMode.CLAMP
                )
        );
        canvas.drawRect(0,0,width,height,shadowPaint);
    }
    
    /**
     * Spawns up to amount dust particles at positions from LerpUtil.lerp with random fractions
     * between the rectangle's edges, each pushed away from the rectangle's centre at 15 to 65 dp
     * per second, subject to the shared 160 cap.
     */
    public final void burst(
            int amount,
            float left,
            float top,
            float right,
            float bottom
    ) {
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;

        for (int i=0;i<amount;i++) {
            if (particles.size() >= 160) {
                break;
            }

            Particle particle = new Particle();
            particle.x = LerpUtil.lerp(right,left,random.nextFloat(),left);
            particle.y = LerpUtil.lerp(bottom,top,random.nextFloat(),top);

            float deltaX = particle.x - centerX;
            float deltaY = particle.y - centerY;
            // The length is at least 1 so a particle exactly at the centre does not divide by
            // zero.
            float length  = Math.max(1f,(float) Math.hypot(deltaX,deltaY));
            float speed = (random.nextFloat() * 50f + 15f) * density;
            particle.vx = deltaX / length * speed;
            particle.vy = deltaY / length * speed;
            particle.radius = (random.nextFloat() * 10f + 6f) * density;
            particle.endScale = 1.7f;
            particle.life = 0.8f + random.nextFloat() * 0.6f;
            particle.alpha = 0.42f;
            particle.color = trailColors[random.nextInt(trailColors.length)];
            particles.add(particle);
        }

        // Resetting the frame time makes the first step the fixed default rather than the time
        // since the last animation.
        lastFrameTime = 0L;
        postInvalidateOnAnimation();
    }
    
    /**
     * Draws the soil, then advances every particle by the real frame time and draws it; frames
     * keep being requested only while particles remain.
     */
    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (bitmap != null && bitmapAlpha > 0) {
            bitmapPaint.setAlpha(bitmapAlpha);
            canvas.drawBitmap(bitmap,0f,0f,bitmapPaint);
        }

        if (particles.isEmpty()) {
            lastFrameTime = 0L;
            return;
        }

        long currentTime = SystemClock.uptimeMillis();
        float deltaTime;
        if (lastFrameTime == 0L) {
            deltaTime = 0.016f;
        } else {
            // The step is capped at 50 ms so a stalled frame does not throw particles far.
            deltaTime = Math.min(0.05f,(currentTime - lastFrameTime)/1000f);
        }
        lastFrameTime = currentTime;
        // Per-frame damping of velocity; at 16 ms it is 1 - 0.0512 = 0.9488, and it never goes
        // below zero.
        float speed = Math.max(0f,1f - deltaTime*3.2f);
        // Iterates backwards so removing an expired particle does not skip the next one.
        for (int i=particles.size() - 1;i >= 0;i--) {
            Particle particle = particles.get(i);
            particle.age = particle.age + deltaTime;
            if (particle.age >= particle.life) {
                particles.remove(i);
                continue;
            }

            float progress = particle.age / particle.life;
            particle.x = particle.x + particle.vx*deltaTime;
            particle.y = particle.y + particle.vy*deltaTime;
            particle.vx = particle.vx * speed;
            particle.vy = particle.vy * speed;
            // Radius moves linearly from radius to radius * endScale and alpha from particle.alpha
            // to zero over the particle's life.
            float scale = particle.radius * (1f + (particle.endScale - 1f)*progress);
            int color = particle.color;
            particlePaint.setColor(color);
            particlePaint.setAlpha((int) (particle.alpha * 255 * (1f - progress)));
            canvas.drawCircle(particle.x,particle.y,scale,particlePaint);
        }

        postInvalidateOnAnimation();
    }
    
    /**
     * Brush and threshold follow the view size; a 1000 x 400 view gives a 68 px brush and a 180 px
     * threshold. After completion the soil and grid are not rebuilt, so a resize does not restore
     * dug soil.
     */
    @Override
    public final void onSizeChanged(int width,int height,int oldWidth,int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width <= 0 || height <= 0) {
            return;
        }

        brushSize = height*0.17f;
        threshold = width*0.18f;
        if (!completed) {
            loadBitmap(width,height);
            initGrid(width,height);
        }
    }
    
    /**
     * Returns false while inactive or without a bitmap, so those touches are not consumed here.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!active || bitmap == null) {
            return false;
        }

        float x = event.getX();
        // Touch y is shifted up by topOffset before any drawing, coverage or listener call.
        float y = event.getY() - topOffset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Resets the stroke state before scratching, so the first point is drawn as a dot
                // and the length starts at zero.
                drawing = false;
                strokeLength = 0.00f;
                thresholdReached = false;
                scratchTo(x,y);
                TerraListener downListener = this.listener;
                if(downListener != null){
                    ((TumuloBinding) downListener).onMove(x,y);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // After the threshold, moves still reach the listener but dig nothing until the
                // finger lifts.
                if(!thresholdReached){
                    scratchTo(x,y);
                }

                TerraListener moveListener = this.listener;
                if(moveListener!=null){
                    ((TumuloBinding) moveListener).onMove(x,y);
                }
                return  true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release counts as a finished scratch only if the stroke dug any length before
                // completion.
                boolean finishedScratch = (strokeLength >0 && !completed);
                if(finishedScratch){
                    double burstAngle = random.nextDouble()*Math.PI*2.0;
                    for (int i=0;i<12;i++){
                        if(particles.size()>=160){
                            break;
                        }

                        Particle particle = new Particle();
                        // Twelve particles leave in a cone of 0.9 rad around one random direction.
                        double angle = burstAngle + (random.nextDouble()-0.5)*0.9;
                        float burstSpeed = (random.nextFloat()*260f + 220f)*density;
                        particle.x = x + (random.nextFloat()-0.5f)*brushSize*0.4f;
                        particle.y = y + (random.nextFloat()-0.5f)*brushSize *0.4f;
                        particle.vx = (float) Math.cos(angle)*burstSpeed;
                        particle.vy = (float) Math.sin(angle)*burstSpeed;
                        particle.radius = (random.nextFloat() * 3.4f + 2.2f) * density;
                        particle.endScale = 0.6f;
                        particle.life = 0.45f + random.nextFloat() * 0.35f;
                        particle.alpha = 1f;
                        particle.color = burstColors[random.nextInt(burstColors.length)];
                        particles.add(particle);
                    }

                    lastFrameTime = 0L;
                    postInvalidateOnAnimation();
                }

                // Resets stroke state on both release and cancel, so the next stroke starts fresh.
                drawing = false;
                strokeLength = 0.00f;
                thresholdReached = false;
                TerraListener upListener = this.listener;
                if(upListener != null){
                    TumuloBinding binding = (TumuloBinding) upListener;
                    Tumulo tumulo = (Tumulo) binding.owner;
                    tumulo.dragAnchor = -1f;
                    tumulo.toolView.animate().cancel();
                    if (finishedScratch) {
                        // Plays the dig sound with a pitch between 0.88 and 1.14.
                        tumulo.playSound(tumulo.soundDigId, 0.85f, tumulo.random.nextFloat() * 0.26f + 0.88f);
                        tumulo.toolView.animate().rotation(-38f).setStartDelay(0L).setDuration(90L)
                                .setInterpolator(new DecelerateInterpolator()).withEndAction(new NoticeHider(binding, 8)).start();
                        long now = SystemClock.uptimeMillis();
                        long lastDig = tumulo.lastDigTime;
                        // Two strokes closer than the interval count as digging too fast
                        boolean tooFast = lastDig != 0L && now - lastDig < tumulo.fastDigInterval;
                        tumulo.lastDigTime = now;
                        tumulo.TumuloPazada();
                        // The warning is shown only while fastWarningShown is false; this view
                        // never sets that flag.
                        if (tooFast && !tumulo.fastWarningShown) {
                            tumulo.showMessage(0xFFFF7A3D, StringDecoder.decode("", ""));
                            tumulo.playFeedback(tumulo.soundFailId);
                        }
                        tumulo.updateStatus();
                    } else {
                        tumulo.toolView.animate().rotation(0f).setStartDelay(0L).setDuration(160L)
                                .setInterpolator(new DecelerateInterpolator()).start();
                    }
                    if (tumulo.state == 0) {
                        tumulo.hintText.setText(StringDecoder.decode("",
                                ""));
                    }
                }

                return  true;
        }

        // Other actions are consumed without effect.
        return true;
    }

    /**
     * Disabling also drops drawing, so the next enabled stroke starts with a dot rather than a
     * line from a stale point.
     */
    public void setAtivo(boolean ativo) {
        active = ativo;
        if (!ativo) {
            drawing = false;
        }
    }

    /**
     * The view casts the listener to TumuloBinding with a Tumulo owner, so only such a listener
     * works here.
     */
    public void setOuvinte(TerraListener listener) {
        this.listener = listener;
    }
}
