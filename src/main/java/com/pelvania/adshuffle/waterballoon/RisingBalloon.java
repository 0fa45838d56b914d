package com.pelvania.adshuffle.waterballoon;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 *
 * Draws the balloon at a fixed x position. Its y position is computed from the
 * elapsed fraction of the looping duration, which is split into eighths:
 *
 *   [0, 3/8]   moves from baseY to endY
 *   [3/8, 1/2] bounces back to halfway between baseY and endY
 *   [1/2, 5/8] returns to endY
 *   [5/8, 1]   moves back to baseY
 *
 * The phase field holds the section of the latest computed position.
 * */
public class RisingBalloon extends PooledSprite {
    public static int PHASE_RISE = 1;
    public static int PHASE_SWAY = 2;
    public static int PHASE_DROP = 3;
    public static int PHASE_REST = 4;

    private long startTime = 0;
    private long duration = 2000;
    private int centerX;
    private int baseY;
    private int endX;
    private int endY;
    private int color;
    private int radius;
    private float progress = 0;
    private Paint paint;

    /**
     * Stays 0 until the first draw computes a position.
     */
    public int phase = 0;


    /**
     * startTime stays 0. The loop is therefore phased by wall-clock millis modulo duration, not by
     * when start() ran. setColor() needs start() first, because start() creates the paint.
     */
    public void start(int duration, int startXCenter, int startYCenter, int endXCenter, int endYCenter, int color, int radius) {
        this.duration = duration;
        this.centerX = startXCenter;
        this.baseY = startYCenter;
        this.endX = endXCenter;
        this.endY = endYCenter;
        this.color = color;
        this.radius = radius;
        this.paint = new Paint();
        paint.setColor(color);
    }

    public float getCenterX() {
        return centerX;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Sets phase as a side effect. Sections join smoothly: at f=0.375 and f=0.625 y equals endY,
     * and at f=0.5 y is the midpoint.
     */
    private float computeY() {
        float finalY = 0;
        float f = computeFraction();
        if (f > 0.625f) {         //resting
            float resting = 1 - (float) Math.sqrt((f-0.625f)/0.375f);
            phase = PHASE_REST;
            finalY = baseY + resting * (endY - baseY);
        } else if (f > 0.5f) {    //dropping
            float dropping = (f-0.5f)/0.125f;
            dropping = dropping*(float)Math.sqrt(dropping);
            phase = PHASE_DROP;
            finalY = baseY + (endY - baseY)/2 + dropping * (endY - baseY)/2;
        } else if (f > 0.375f) {  //swaying
            float swaying = 1 - (float)Math.sqrt((f-0.375f)/0.125f);
            phase = PHASE_SWAY;
            finalY = baseY + (endY - baseY)/2 + swaying * (endY - baseY)/2;
        } else {         //rising
            float rising = f/0.375f;
            rising = rising*(float)Math.sqrt(rising);
            phase = PHASE_RISE;
            finalY = baseY + rising * (endY - baseY);
        }
        return finalY;
    }

    private float computeFraction() {
        // Always in [0, 1). duration must be positive, or the long modulo throws.
        return (float)((System.currentTimeMillis() - startTime)%duration) / duration;
    }

    public void setColor(Integer color) {
        this.color = color;
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // The view reads progress and phase between frames. The drawn y comes from a second call a
        // moment later.
        progress = computeY();

        paint.setAntiAlias(true);
        canvas.drawCircle(getCenterX(), computeY(), radius, paint);
    }

    @Override
    public boolean isFinished() {
        return false;
    }
}
