/*
 * Each draw call first moves angle toward the head sample by elapsed time. It then paints the
 * background, track ring, ticks with labels, needle bitmap, progress arc and tip glow, so later
 * layers cover earlier ones. Sizes derived from the view's measured size are cached in fields and
 * rebuilt only when draw turns a size change or a caller request into a reset. The single angle
 * field drives the needle, the glow and the progress arc together.
 */
package com.pelvania.componet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.view.animation.BounceInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Draws the meter dial onto a canvas passed to draw. Samples queued in pending move the needle
 * one at a time. run adds no work of its own.
 */
public class MeterRenderer extends Thread{
    private Paint basePaint;

    /**
     * Reused for tick lines and labels; drawLabel switches it to FILL and another colour, so
     * drawTicks sets style, colour, width and size again before every tick.
     */
    Paint tickPaint;
    private Paint textPaint;

    private MeterView view;
    private int viewWidth;
    private int viewHeight;
    /**
     * Sample being animated, or null when idle; advanceAnimation polls pending only while this is
     * null. Its scale field is overwritten with the start angle.
     */
    MeterView.Sample current;
    private int centerX;
    private int centerY;
    /**
     * 0 here means not yet computed; drawFrame derives these four from radius on the first frame
     * and again on every reset.
     */
    private int strokeWidth = 0;
    private int tickLength = 0;
    private int tickPadding = 0;
    private int pointerWidth = 0;
    private int radius;
    private RectF bounds = new RectF();
    private Rect textBounds = new Rect();
    private int arcRadius;
    /**
     * Width in degrees of the empty gap at the bottom. Rotating by sweepAngle/2+90 = 150 centres
     * that gap on 90°, straight down because canvas y grows downward, and 360-sweepAngle = 240
     * caps animated angles.
     */
    private int sweepAngle = 120;
    private int backgroundColor = Color.BLUE;
    private int pointDrawableId = ResourceIds.Drawable.point_1;
    private Bitmap scaledBitmap;
    private Bitmap sourceBitmap;
    /**
     * Degrees past the first tick. The needle and glow rotate by angle-19, and the progress arc
     * covers angle/360 of a turn.
     */
    private float angle = 0;
    /**
     * Canvas angle of the first tick. With 27.5° steps the nine ticks sit at 160, 187.5 … 380, so
     * 512K falls at 270 (top) and the end tick at 380, that is 20° on the lower right.
     */
    private float scaleStart = 160;
    private int centerOffset = 4;
    private int gapAngle = 36;
    private float gapRatio = gapAngle/360f;
    private Shader trackShader;
    private float tickStrokeWidth = -1;
    /**
     * Shared by drawTrack and drawProgressArc, each of which sets its own shader before drawing;
     * only drawTrack rebuilds it on reset.
     */
    private Paint arcPaint;
    private float textSize = -1;
    private Bitmap lightBitmap;
    private Shader sweepShader;
    /**
     * Target samples, taken from the head with a non-blocking poll only after the current one
     * finishes, so an empty queue leaves the needle still. LinkedBlockingDeque lets other threads
     * add while draw reads.
     */
    BlockingDeque<MeterView.Sample> pending = new LinkedBlockingDeque<>();

    private BounceInterpolator interpolator = new BounceInterpolator();

    /**
     * Nine marks 27.5° apart; the last has no text, so drawTicks draws no label for it. This
     * initializer reads scaleStart, which already holds 160 because that field is declared
     * earlier.
     */
    private List<MeterView.Mark> ticks = new ArrayList<MeterView.Mark>() {
        {
            float scale = scaleStart;
            MeterView.Mark startTick = new MeterView.Mark();
            startTick.setValue(scale);
            startTick.setText("0K");
            add(startTick);
            MeterView.Mark mark1 = new MeterView.Mark();
            scale += 27.5f;
            mark1.setValue(scale);
            mark1.setText("64K");
            add(mark1);
            MeterView.Mark mark2 = new MeterView.Mark();
            scale += 27.5f;
            mark2.setValue(scale);
            mark2.setText("128K");
            add(mark2);
            MeterView.Mark mark3 = new MeterView.Mark();
            scale += 27.5f;
            mark3.setValue(scale);
            mark3.setText("256K");
            add(mark3);

            MeterView.Mark mark4 = new MeterView.Mark();
            scale += 27.5f;
            mark4.setValue(scale);
            mark4.setText("512K");
            add(mark4);
            MeterView.Mark mark5 = new MeterView.Mark();
            scale += 27.5f;
            mark5.setValue(scale);
            mark5.setText("1M");
            add(mark5);

            MeterView.Mark mark6 = new MeterView.Mark();
            scale += 27.5f;
            mark6.setValue(scale);
            mark6.setText("5M");
            add(mark6);
            MeterView.Mark mark7 = new MeterView.Mark();
            scale += 27.5f;
            mark7.setValue(scale);
            mark7.setText("10M");
            add(mark7);

            MeterView.Mark endTick = new MeterView.Mark();
            scale += 27.5f;
            endTick.setValue(scale);
            add(endTick);
        }
    };
    private int lastWidth = 0;
    private int lastHeight = 0;

    public MeterRenderer(MeterView view) {
        this.view = view;
        // The view's pointArrowRes replaces the point_1 default before any bitmap is decoded.
        this.pointDrawableId = view.pointArrowRes;
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setAntiAlias(true);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setAntiAlias(true);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
    }

    /**
     * A sample in progress overwrites this on the next draw, while the next sample polled from
     * pending starts its animation from this value.
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * The needle advances first so this frame shows the new angle. A change in measured size
     * forces the same rebuild as reset.
     */
    public void draw(Canvas canvas, boolean reset) {
        advanceAnimation();
        if(canvas!=null) {
            if (view.getBackground() != null) {
                view.getBackground().draw(canvas);
            } else {
                canvas.drawColor(backgroundColor);
            }
            int h = view.getMeasuredHeight();
            int w = view.getMeasuredWidth();
            if (lastHeight == h && lastWidth == w && !reset) {
                reset = false;
            }else{
                reset = true;
            }
            lastHeight = h;
            lastWidth = w;
            // Integer division happens before the float store: w = 800 gives 10 px strokes and 20
            // px text, and w = 70 gives 0 and 1.
            tickStrokeWidth = w / 80;
            textSize = w / 40;
            drawFrame(canvas, reset);
        }
    }

    @Override
    public void run() {
        super.run();
    }

    /**
     * Steps the needle by wall-clock time, not by frame count, so a sample's duration holds
     * however often draw runs. Example: start 0, value 200, time 1000 ms, 500 ms elapsed:
     * BounceInterpolator gives about 0.70, so angle ≈ 140.
     */
    private void advanceAnimation() {
        long currentTime = System.currentTimeMillis();
        if(current==null) {
            current = pending.poll();
            if (current != null) {
                current.startTime = currentTime;
                // Starting from the needle's present position means each new sample continues from
                // where the previous one ended.
                current.scale = angle;
            }
        }
        if (current != null) {
            // A time of 0 or less fails this test at once, so the sample jumps to its value
            // without dividing by zero.
            if (current.startTime + current.time > currentTime) {
                angle = current.scale + (current.value - current.scale)
                        * interpolator.getInterpolation((currentTime - current.startTime)
                        / (float) (current.time));
                // The 240° cap applies only to interpolated angles; the final value set below is
                // used as given.
                if(angle>360-sweepAngle){
                    angle = 360-sweepAngle;
                }
            } else {
                angle = current.value;
                current = null;
            }
        }

    }

    /**
     * The early returns skip every layer, leaving only the background that draw has already
     * painted.
     */
    protected void drawFrame(Canvas canvas, boolean reset) {
        viewWidth= view.getMeasuredWidth();
        viewHeight= view.getMeasuredHeight();
        // 界面未绘制,忽略
        if (viewWidth==0||viewHeight==0) return;
        int radius = viewWidth > viewHeight ? viewHeight  / 2 : viewWidth / 2;
        // Keeps 90% of half the smaller side. For 800×600: 300 → 270, then pointerWidth 27000/115
        // = 234, strokeWidth 7, tickLength 27, tickPadding 5, arcRadius 263.
        this.radius = (int) (radius*0.9f);
        // These sizes stay fixed until reset, so they follow the view only when draw forces a
        // reset.
        if(pointerWidth ==0||reset){
            // radius*100/115 is integer arithmetic and truncates before Math.round, so the
            // rounding has no effect here.
            pointerWidth =Math.round(this.radius *100/115);
        }
        if(strokeWidth ==0||reset){
            strokeWidth =Math.round(this.radius *0.025f);
        }
        if(tickLength ==0||reset){
            tickLength =Math.round(this.radius *0.1f);
        }
        if(tickPadding ==0||reset){
            tickPadding =Math.round(this.radius *0.02f);
        }
        arcRadius = this.radius -strokeWidth;
        // radius is recomputed every frame, but strokeWidth may be cached from an earlier reset;
        // painting stops when radius is under five of those stroke widths.
        if(this.radius <strokeWidth*5){
            return;
        }
        centerX = viewWidth /2;
        centerY = viewHeight /2+ centerOffset;
        drawTrack(canvas, reset);
        // 绘制表盘
        drawTicks(canvas);
        drawNeedle(canvas, reset);
        drawProgressArc(canvas);
        drawPointer(canvas);
    }

    /**
     * Draws a full circle whose SweepGradient is opaque white only over the swept part, so the
     * visible arc grows with angle and the shader is rebuilt each frame. Example angle 180: stops
     * 0, 0.1, 0.5, 0.6, 1 give a 36° fade-in, white to half a turn, then a 36° fade-out, all
     * starting from the same 150° rotation as the track.
     */
    private void drawProgressArc(Canvas canvas) {
        canvas.save();
        canvas.rotate(sweepAngle /2+90, centerX, centerY);

        sweepShader = new SweepGradient(centerX,centerY,
                new int[]{Color.parseColor("#00FFFFFF"),Color.parseColor("#FFFFFFFF"),Color.parseColor("#FFFFFFFF"),
                        Color.parseColor("#00FFFFFF"),Color.parseColor("#00FFFFFF")},
                new float[]{0,gapRatio,angle/360,gapRatio+angle/360,1});
        if(arcPaint==null) {
            arcPaint = new Paint();
            arcPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.SOLID));
            if(strokeWidth>0) {
                arcPaint.setStrokeWidth(strokeWidth);
            }else{
                arcPaint.setStrokeWidth(1);
            }
            arcPaint.setStyle(Paint.Style.STROKE);
        }
        arcPaint.setShader(sweepShader);
        bounds.set(centerX -radius, centerY -radius,
                centerX +radius, centerY +radius);
        canvas.drawCircle(centerX,centerY,radius,arcPaint);
        canvas.restore();
    }

    /**
     * The glow is centred radius pixels left of the centre and rotated by the same angle-19 as the
     * needle, so it sits on the ring in the needle's direction.
     */
    private void drawPointer(Canvas canvas) {
        // Decoded and scaled only once, to a square 6×strokeWidth wide (42 px for strokeWidth 7);
        // a later reset does not resize it.
        if(lightBitmap==null){
            lightBitmap = BitmapFactory.decodeResource(view.getResources(), ResourceIds.Drawable.meter_view_light);
            int size = strokeWidth *6;
            lightBitmap = Bitmap.createScaledBitmap(lightBitmap, size, size, false);
        }
        canvas.save();
        canvas.rotate(angle - 19, centerX, centerY);
        canvas.drawBitmap(lightBitmap,centerX-radius-lightBitmap.getWidth()/2,centerY-lightBitmap.getHeight()/2,null);
        canvas.restore();

    }

    /**
     * Rebuilds the scaled needle on the first call and on each reset. The source bitmap is decoded
     * once and kept, so every later size is scaled from it.
     */
    private void drawNeedle(Canvas canvas, boolean reset) {
        if(scaledBitmap==null||reset){
            if(sourceBitmap ==null){
                try{
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true; // 只获取值
                    BitmapFactory.decodeResource(view.getResources(),pointDrawableId,options);
                    // Subsamples by source pixels × 2 / view pixels. A 2000×1000 image on an
                    // 800×600 view gives 4,000,000/480,000 = 8; a 1000×200 image gives 0, which
                    // BitmapFactory treats as 1, meaning no subsampling.
                    options.inSampleSize = options.outHeight * options.outWidth * 2 / (view.getMeasuredHeight()* view.getMeasuredWidth());
                    options.inJustDecodeBounds = false;
                    sourceBitmap = BitmapFactory.decodeResource(view.getResources(),pointDrawableId,options);
                }catch (Exception ex){
                }
            }
            try{
                if(scaledBitmap!=null&&!scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }
            }catch (Exception ex){
                // Do nothing
            }
            int targetWidth = pointerWidth;
            // Keeps the source aspect ratio: a 600×120 source at pointerWidth 234 becomes 234×46.
            int targetHeight = targetWidth*sourceBitmap.getHeight()/sourceBitmap.getWidth();
            try{
                this.scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, false);
            }catch (Exception exception){
                // The old copy is recycled, so nothing is drawn until a rebuild succeeds.
                this.scaledBitmap = null;
                return;
            }
        }
        canvas.save();
        // The bitmap spans from centerX-pointerWidth+base to centerX+base, so its last base pixels
        // (37 for pointerWidth 234) lie right of the rotation centre and the rest extends left,
        // toward 180° before rotation.
        int base = pointerWidth*80/494;
        // Rotating by angle-19 aims the mostly-left bitmap at 161+angle degrees: angle 0 lands
        // beside the 0K tick at 160, and angle 220 beside the end tick at 380.
        canvas.rotate(angle - 19, centerX, centerY);
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.SOLID));
        canvas.drawBitmap(scaledBitmap,centerX- pointerWidth +base,centerY- scaledBitmap.getHeight()/2,paint);
        canvas.restore();
    }

    /**
     * Paints the ring as a full circle with a gradient that is transparent over the bottom gap.
     * After the 150° rotation, stops 0, 0.1, 0.567, 0.667, 1 fade in from 150° to 186°, stay solid
     * to 354°, fade out by 390° (30°), and leave 30°–150°, the 120° gap, empty.
     */
    private void drawTrack(Canvas canvas, boolean resetPaint) {
        canvas.save();
        canvas.rotate(sweepAngle /2 + 90, centerX, centerY);
        if (trackShader==null||resetPaint) {
            trackShader = new SweepGradient(centerX, centerY,
                    new int[]{Color.parseColor("#0066ffff"), Color.parseColor("#FF66ffff"),
                            Color.parseColor("#FF66ffff"), Color.parseColor("#0066ffff"),
                            Color.parseColor("#0066ffff")},
                    new float[]{0, gapRatio, gapRatio + (360 - sweepAngle - gapAngle * 2) / 360f, gapRatio + gapRatio+(360 - sweepAngle - gapAngle * 2) / 360f, 1});
        }
        if(arcPaint==null||resetPaint) {
            arcPaint = new Paint();
            arcPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.SOLID));
            if (strokeWidth > 0) {
                arcPaint.setStrokeWidth(strokeWidth);
            } else {
                arcPaint.setStrokeWidth(1);
            }
            arcPaint.setStyle(Paint.Style.STROKE);
        }
        arcPaint.setShader(trackShader);
        bounds.set(centerX -radius, centerY -radius,
                centerX +radius, centerY +radius);
        canvas.drawCircle(centerX,centerY,radius,arcPaint);
        canvas.restore();
    }

    /**
     * Each tick is a radial segment ending tickPadding inside arcRadius and tickLength long; for
     * arcRadius 263, padding 5 and length 27 it runs from 231 to 258 px from the centre. Canvas
     * angles grow clockwise because y points down.
     */
    private void drawTicks(Canvas canvas) {
        for (int i = 0; i < ticks.size(); i++) {
            MeterView.Mark tick = ticks.get(i);
            double rad = Math.toRadians(tick.getValue());
            double cos = Math.cos(rad);
            double sin = Math.sin(rad);
            int startX = centerX+(int)((arcRadius-tickPadding- tickLength)*cos);
            int stopX = centerX+(int)((arcRadius-tickPadding)*cos);
            int startY = centerY+(int)((arcRadius-tickPadding- tickLength)*sin);
            int stopY = centerY+(int)((arcRadius-tickPadding)*sin);
            tickPaint.setStyle(Paint.Style.STROKE);
            tickPaint.setColor(Color.parseColor("#886ce2f9"));
            tickPaint.setStrokeWidth(tickStrokeWidth);
            tickPaint.setTextSize(textSize);
            canvas.drawLine(startX,startY,stopX,stopY,tickPaint);
            if (tick.getText() != null) {
                tickPaint.setColor(Color.parseColor("#6AFFFFFF"));
                drawLabel(startX,startY,stopX,stopY,tick.getText(), tickPaint, canvas);
            }
        }
    }

    // 根据刻度线位置摆放刻度文字
    private void drawLabel(int startX, int startY, int stopX, int stopY,final  String label, Paint tickPaint, Canvas canvas) {
        // Chooses a position by exact label text first, then by side of the view, so renaming a
        // label in ticks moves it to a generic rule. Most branches anchor at the tick's inner end,
        // the one nearer the centre. getTextBounds measures from the baseline, so top is negative
        // and bottom - top is the text height.
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.getTextBounds(label, 0, label.length(), textBounds);
        // 512K sits at the top (270°): the text is roughly centred under the tick and dropped one
        // text height plus tickPadding below its inner end.
        if(TextUtils.equals("512K",label)) {
            canvas.drawText(label, startX - tickPadding - textBounds.right / 2 + textBounds.left / 2+textBounds.height()*0.5f,
                    startY + textBounds.height() + tickPadding, tickPaint);
        }else  if(TextUtils.equals("0K",label)) {
            canvas.drawText(label, startX + tickPadding,
                    startY, tickPaint);
        }else  if(TextUtils.equals("256K",label)) {
            int stX, sY;
            stX = stopX;
            // On the left half the inner end has the larger x, so taking the larger of startX and
            // stopX picks it.
            if(startX>stopX){
                stX = startX;
            }
            // For a sloped tick in the upper half of the view, the baseline goes one text height
            // below its lower end; in the lower half, one height above its upper end. A horizontal
            // tick puts the baseline half a height below the line.
            if(startY==stopY){
                sY = (textBounds.bottom-textBounds.top)/2+startY;
            }else if(startY< viewHeight /2){
                if(startY<=stopY) {
                    sY = textBounds.bottom - textBounds.top + stopY;
                }else{
                    sY = textBounds.bottom - textBounds.top + startY;
                }
            }else{
                if(startY<=stopY) {
                    sY = startY - (textBounds.bottom - textBounds.top);
                }else{
                    sY = stopY - (textBounds.bottom - textBounds.top);
                }
            }
            canvas.drawText(label, stX + tickPadding-textBounds.height(),
                    sY+textBounds.height()*0.4f, tickPaint);
        }else  if(TextUtils.equals("64K",label)) {
            int stX, sY;
            stX = stopX;
            if(startX>stopX){
                stX = startX;
            }
            if(startY==stopY){
                sY = (textBounds.bottom-textBounds.top)/2+startY;
            }else if(startY< viewHeight /2){
                if(startY<=stopY) {
                    sY = textBounds.bottom - textBounds.top + stopY;
                }else{
                    sY = textBounds.bottom - textBounds.top + startY;
                }
            }else{
                if(startY<=stopY) {
                    sY = startY - (textBounds.bottom - textBounds.top);
                }else{
                    sY = stopY - (textBounds.bottom - textBounds.top);
                }
            }
            canvas.drawText(label, stX + tickPadding,
                    sY-textBounds.height()/2, tickPaint);
        }else  if(TextUtils.equals("1M",label)) {
            // 1M, at 297.5° right of the top, has its inner end at the smaller x; the text goes to
            // the left of that end and one extra text height down.
            int stX, sY;
            stX = stopX;
            if(startX<stopX){
                stX = startX;
            }
            if(startY==stopY){
                sY = (textBounds.bottom-textBounds.top)/2+startY;
            }else if(startY< viewHeight /2){
                if(startY<=stopY) {
                    sY = (textBounds.bottom - textBounds.top)/2 + stopY;
                }else{
                    sY = (textBounds.bottom - textBounds.top)/2+ startY;
                }
            }else{
                if(startY<=stopY) {
                    sY = (textBounds.bottom - textBounds.top)/2+ startY;
                }else{
                    sY = (textBounds.bottom - textBounds.top)/2+ stopY;
                }
            }
            canvas.drawText(label, stX - tickPadding-textBounds.right+textBounds.left+textBounds.height(),
                    sY+textBounds.height(), tickPaint);
        }else if(startX<viewWidth /2) {
            int stX, sY;
            stX = stopX;
            if(startX>stopX){
                stX = startX;
            }
            if(startY==stopY){
                sY = (textBounds.bottom-textBounds.top)/2+startY;
            }else if(startY< viewHeight /2){
                if(startY<=stopY) {
                    sY = textBounds.bottom - textBounds.top + stopY;
                }else{
                    sY = textBounds.bottom - textBounds.top +startY;
                }
            }else{
                if(startY<=stopY) {
                    sY =  -(textBounds.bottom - textBounds.top) + startY;
                }else{
                    sY =  -(textBounds.bottom - textBounds.top) + stopY;
                }
            }
            canvas.drawText(label, stX + tickPadding,
                    sY, tickPaint);
        }else if(startX==stopX){
            int sY = startY>stopY?startY:stopY;
                sY = sY + tickPadding + (textBounds.bottom - textBounds.top);
            canvas.drawText(label, startX - (textBounds.right-textBounds.left)/2, sY, tickPaint);
        } else {
            int stX, sY;
            stX = stopX;
            if(startX<stopX){
                stX = startX;
            }
            if(startY==stopY){
                sY = (textBounds.bottom-textBounds.top)/2+startY;
            }else if(startY< viewHeight /2){
                if(startY>=stopY) {
                    sY = (textBounds.bottom-textBounds.top)/2+ startY;
                }else{
                    sY = (textBounds.bottom-textBounds.top)/2+ stopY;
                }
            }else{
                if(startY>=stopY) {
                    sY = (textBounds.bottom-textBounds.top)/2+ stopY;
                }else{
                    sY = (textBounds.bottom-textBounds.top)/2+ startY;
                }
            }
            canvas.drawText(label, stX - tickPadding-textBounds.right+textBounds.left,
                    sY, tickPaint);
        }
    }
}
