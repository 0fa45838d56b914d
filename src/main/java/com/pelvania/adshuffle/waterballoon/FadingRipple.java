/*
 * Draws one filled circle that slides in a straight line from a start point to an end point while
 * its alpha falls from 255 toward 0. start sets the path, color and size and re-arms the timer,
 * and the clock itself starts on the first draw. Once a draw finds the duration used up, it only
 * sets finished, which the render loop reads to recycle the ripple.
 */
package com.pelvania.adshuffle.waterballoon;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 *
 * A small circle that moves from its start to its end position while fading out.
 * Several of them are spawned while the balloon is resting.
 *
 * */
public class FadingRipple extends PooledSprite {
    private long startTime = 0;
    private long duration = 1000;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int color;
    private int radius;

    private Paint paint;
    private boolean finished = false;

    public void start(int duration, int startX, int startY, int endX, int endY, int color, int radius) {
        this.duration = duration;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.color = color;
        this.radius = radius;

        this.paint = new Paint();
        paint.setColor(color);
        startTime = 0;
        finished = false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - startTime < duration) {
            paint.setAlpha(computeAlpha());
            canvas.drawCircle(computeX(), computeY(), radius, paint);
        } else {
            finished = true;
         }
    }

    private int computeAlpha() {
        // With duration 600 and 300 ms gone, 255*300/600 = 127 in long math, so alpha is 128. draw
        // calls this only while elapsed < duration, so the modulo changes nothing.
        return 255 - (int)(255*((System.currentTimeMillis() - startTime)%duration) / duration);
    }

    private float computeX() {
        return startX + (endX - startX)*elapsedFraction();
    }

    private float computeY() {
        return startY + (endY - startY)*elapsedFraction();
    }

    private float elapsedFraction() {
        return (float)((System.currentTimeMillis() - startTime)%duration) / duration;
    }


    @Override
    public boolean isFinished() {
        return finished;
    }
}
