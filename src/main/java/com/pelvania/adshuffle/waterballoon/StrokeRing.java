/*
 * Draws an outline circle that grows from radius 0 to maxRadius and fades out over its duration,
 * tilted as if lying on a plane. start sets the look but not the clock; activate stamps the start
 * time. Until then draw shows nothing, and isFinished measures from a zero or stale time, so it
 * reads true and the render loop would drop the ring; update activates each ring before adding it.
 */
package com.pelvania.adshuffle.waterballoon;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class StrokeRing extends PooledSprite {
    private long duration = 1000;
    private long startTime;
    private int centerX = 0;
    private int centerY = 0;
    private int maxRadius = 0;
    private int color = 0xFF00FF00;
    private Paint paint;
    private boolean active = false;


    private Camera camera;
    private Matrix matrix;


    public void start(int color, int duration, int centerX, int centerY, int maxRadius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.duration = duration;
        this.maxRadius = maxRadius;
        this.color = color;

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void activate() {
        this.active = true;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!active) {
            return;
        }

        if (camera == null) {
            camera = new Camera();
            camera.applyToCanvas(canvas);
        }

        float currRadius = computeRadius();

        camera.save();
        canvas.save();

        if (matrix == null) {
            matrix = new Matrix();
        }

        // Tilts 60 degrees about the x axis. Restoring the camera right after copying the matrix
        // keeps rotations from piling up across frames, and the two translations pivot the tilt on
        // the canvas center.
        camera.rotate(60, 0, 0);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-canvas.getWidth() >> 1, -canvas.getHeight() >> 1);
        matrix.postTranslate(canvas.getWidth() >> 1, canvas.getHeight() >> 1);

        canvas.concat(matrix);

        paint.setAlpha(computeAlpha());
        canvas.drawCircle(centerX, centerY, currRadius, paint);
        canvas.restore();

    }

    @Override
    public boolean isFinished() {
        return (System.currentTimeMillis() - startTime) > duration;
    }

    private int computeAlpha() {
        long currTime = System.currentTimeMillis();
        if ((currTime - startTime) >= duration) {
            return 0;
        }
        return 255 - (int) ((currTime - startTime) % duration * 255 / duration);
    }

    private float computeRadius() {
        // Linear in elapsed time, using long math: maxRadius 360, duration 1500 and 750 ms elapsed
        // give 180.
        return (maxRadius * (System.currentTimeMillis() - startTime)) / duration;
    }
}
