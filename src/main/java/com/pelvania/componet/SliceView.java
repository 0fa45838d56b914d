/*
 * Animates groups of bitmap particles, each moving in a straight line from its start point to its
 * end point over its own duration. Every onDraw works out each particle's position from the wall
 * clock, so the motion does not depend on the frame rate. Once no particle of a group is still
 * moving, the group's listener gets onFinished and the group is dropped. The view keeps asking for
 * frames while any group remains active.
 */
package com.pelvania.componet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public class SliceView extends View {
    private static class Particle {
        private Bitmap bitmap;
        private int startX;
        private int startY;
        private int endX;
        private int endY;
        private int duration;
        private long startTime;
    }

    private static class Group {
        /**
         * A group defaults to 10x10, and its particles array must have at least rows by columns
         * entries.
         */
        private int rows= 10;
        private int columns = 10;

        private Particle[][] particles;
        private Listeners.Listener callback;
    }

    private List<Group> activeSlices = new LinkedList<>();
    /**
     * Finished groups are gathered here and removed after the loop, since removing from
     * activeSlices while iterating it would throw ConcurrentModificationException.
     */
    private List<Group> finishedSlices = new LinkedList<>();

    public SliceView(Context context) {
        super(context);
    }

    public SliceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        for (Group slice : activeSlices) {
            boolean finished = true;
            for (int row = 0; row < slice.rows; row++) {
                for (int column = 0; column < slice.columns; column++) {
                    Particle particle = slice.particles[row][column];
                    long endTime = particle.startTime + particle.duration;
                    // A particle past its end time is no longer drawn. Example: start x 0, end x
                    // 100, duration 400 ms, 100 ms elapsed gives t 0.25 and draws it at x 25.
                    if (endTime > now) {
                        // draw
                        float t = (float) (now - particle.startTime)
                                / particle.duration;
                        float drawX = particle.startX + (particle.endX - particle.startX) * t;
                        float drawY = particle.startY + (particle.endY - particle.startY) * t;
                        canvas.drawBitmap(particle.bitmap, drawX, drawY, null);
                        finished = false;
                    }
                }
            }
            // A group is finished when none of its particles drew this frame. The callback runs
            // once, because the group leaves activeSlices right after.
            if (finished) {
                if (slice.callback != null) {
                    slice.callback.onFinished();
                }
                finishedSlices.add(slice);
            }
        }
        activeSlices.removeAll(finishedSlices);
        finishedSlices.clear();
        if (activeSlices.size() > 0) {
            // Asks for the next frame only while some group is still moving.
            postInvalidate();
        }
    }
}
