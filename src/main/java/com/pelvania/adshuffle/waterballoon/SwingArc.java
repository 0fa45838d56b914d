/*
 * Draws a filled half disc that slides from a start point to an end point while turning through
 * 135 degrees, then fades out. start sets the path and stamps the clock, so the arc is live as
 * soon as it is added; after the duration, isFinished is true and draw returns early. Each frame
 * rebuilds the shape in the reused path and bounds and turns it about its own center through a
 * Camera-built matrix.
 */
package com.pelvania.adshuffle.waterballoon;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class SwingArc extends PooledSprite {
    private long startTime = 0;
    private long duration = 2000;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int color;
    private int radius;
    private boolean clockwise = false;
    private float angle = 0;
    private Path path = new Path();
    private RectF bounds = new RectF();
    private float startAngle;
    private int direction = 1;
    private long unusedTime = 0;
    private float threshold = 0.6f;

    private Paint paint;

    private Camera camera;
    private Matrix matrix;

    public void start(int duration, int startX, int startY, int endX, int endY, int color, int radius, float startAngle, boolean clockwise) {
        this.duration = duration;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.color = color;
        this.radius = radius;

        this.paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        this.startAngle = startAngle;

        this.startTime = System.currentTimeMillis();

        // Set on every start, so a pooled arc reused in the other direction turns the right way.
        this.direction = clockwise ? -1 : 1;
    }


    @Override
    public void draw(Canvas canvas) {
        if (camera == null) {
            camera = new Camera();
            camera.applyToCanvas(canvas);
        }
        if (isFinished()) {
            return;
        }
        camera.save();
        canvas.save();

        if (matrix == null) {
            matrix = new Matrix();
        }

        // The angle in radians is startAngle plus direction times 0.75π scaled by the elapsed
        // share, then converted to degrees. For startAngle −π/2, direction 1 and half the duration
        // gone: −0.5π + 0.375π = −0.125π, which is −22.5°.
        float rotateAngle = (float) Math.toDegrees(startAngle + direction *
                (float)(0.75 * Math.PI * (System.currentTimeMillis() - startTime)/duration));
        float xCenter = computeX();
        float yCenter = computeY();
        camera.rotate(0, 0, rotateAngle);
        camera.getMatrix(matrix);
        camera.restore();
        // Both translations pivot the spin on the arc's moving center rather than the canvas
        // origin.
        matrix.preTranslate(-xCenter, -yCenter);
        matrix.postTranslate(xCenter, yCenter);

        canvas.concat(matrix);
        paint.setAlpha(computeAlpha());
        float boundsLeft = xCenter - radius;
        float boundsTop = yCenter - radius ;
        float boundsRight = xCenter + radius;
        float boundsBottom = yCenter + radius;

        path.reset();
        bounds.set(boundsLeft, boundsTop, boundsRight, boundsBottom );
        path.arcTo(bounds, 0, (float) Math.toDegrees(Math.PI));
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    private float computeX() {
        return startX + (endX - startX)*elapsedFraction();
    }

    /**
     * Follows a parabola until the threshold fraction, then stays at endY.
     * */
    private float computeY() {
        float finalY = 0;
        float f = elapsedFraction();
        if (f < threshold) {
            // t runs from 0 to 1 over the first 60% of the time. The factor 1.6(t−0.2)²−0.08 is
            // −0.016 at t=0, hits its lowest, −0.08, at t=0.2, and reaches 0.944 at t=1. With
            // startY 400 and endY 640, the center first moves to 380.8, nears 626.6, then sits at
            // 640.
            float t = f / threshold;
            finalY = startY + (endY-startY) * (1.6f*(t-0.2f)*(t-0.2f) - .08f);
        } else {
            finalY = endY;
        }
        return finalY;
    }

    private float elapsedFraction() {
        return (float)((System.currentTimeMillis() - startTime)%duration) / duration;
    }

    @Override
    public boolean isFinished() {
        return (System.currentTimeMillis() - startTime) > duration;
    }

    private int computeAlpha() {
        float f = elapsedFraction();
        if (f < threshold) {
            return 255;
        }
        // Fades linearly over the remaining 40%: at f = 0.8, 255·0.2/0.4 = 127.5 truncates to 127,
        // giving alpha 128.
        return 255 - (int) (255*(f-threshold)/(1-threshold));
    }

}
