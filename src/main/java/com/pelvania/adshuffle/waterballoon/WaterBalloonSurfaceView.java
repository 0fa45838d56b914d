/*
 * Hosts the animation on a surface placed above its window and builds each frame's sprites. start
 * launches a RenderThread, which calls update before every draw. update creates the looping
 * balloon once per thread, then reads the phase the balloon recorded on its last draw. From that
 * phase it adds a ring on entering the sway or rest phase, ripples during the rest phase, and at
 * most one pair of arcs per rest phase. The color queue rotates after each arc pair, so sprites
 * started afterwards take the new head color.
 */
package com.pelvania.adshuffle.waterballoon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class WaterBalloonSurfaceView extends SurfaceView {
    private RisingBalloon balloon;
    private boolean balloonSpawned = false;
    private int unit = 50;
    private int lastState = RisingBalloon.PHASE_RISE;
    private boolean splitDone = false;
    private SurfaceHolder holder;
    private Queue<Integer> colors = new LinkedBlockingDeque<>();
    private RenderThread renderThread;

    public WaterBalloonSurfaceView(Context context) {
        super(context);
    }


    public WaterBalloonSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        colors.add(Color.parseColor("#7271fa"));
        colors.add(Color.parseColor("#ffc549"));
        colors.add(Color.parseColor("#31cc81"));
        colors.add(Color.parseColor("#f46455"));

        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);

        init(attrs, 0);
    }

    public WaterBalloonSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Any running thread is told to stop before it is replaced. Each new thread starts with an
     * empty sprite list, so the balloon is spawned again into it.
     */
    public void start() {
        if (renderThread != null && renderThread.isAlive()) {
            renderThread.stopRunning();
        }
        balloonSpawned = false;
        renderThread = new RenderThread(this, holder);
        renderThread.start();
    }

    public void stop() {
        if (renderThread != null) {
            renderThread.stopRunning();
        }
    }

    public Integer peekColor() {
        return colors.peek();
    }

    public Integer nextColor() {
        Integer color = colors.poll();
        colors.add(color);
        return color;
    }

    /**
     * @return false, if we should keep the background
     * */
    public boolean update(long startTime, long frameTime) {
        // Before layout the size is 0; returning false makes RenderThread skip drawing and try
        // again on its next pass.
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return false;
        }
        unit = getMeasuredWidth()/12;

        int yCenter = getMeasuredHeight() >> 1;
        int xCenter = getMeasuredWidth() >> 1;
        // The balloon is created once per render thread. It loops every 1500 ms between yCenter - 5 units and
        // yCenter - 1 unit. With a 720x1280 view that is 340 and 580, with radius 60.
        if (!balloonSpawned) {
            balloon = new RisingBalloon();

            balloon.start(1500, getMeasuredWidth() / 2, yCenter - unit*5, getMeasuredWidth() / 2, yCenter - unit, peekColor(), unit);
            renderThread.getSprites().add(balloon);

            balloonSpawned = true;
        }

        // balloon.phase is set in its draw, which runs after this call, so this sees the previous
        // frame's phase. lastState changes only on entering sway or rest, so one ring starts at
        // each of those entries per loop, and drop and rise start none.
        if (lastState != balloon.phase) {
            if (balloon.phase == RisingBalloon.PHASE_SWAY || balloon.phase == RisingBalloon.PHASE_REST) {
                StrokeRing ring = SpritePool.obtainRing();
                ring.start(peekColor(), 1500, xCenter, yCenter, xCenter);
                ring.activate();
                renderThread.getSprites().add(ring);


                lastState = balloon.phase;
            }
        }

        // getProgress holds the balloon's last drawn y. In the 720x1280 case the rest phase keeps
        // it between 340 and 580, above the bound of 160, so two ripples start on each frame of
        // that phase.
        if (balloon != null && balloon.phase == RisingBalloon.PHASE_REST && balloon.getProgress() > yCenter/4) {
            //randomly generate a splash per update cycle
            for (int i=0; i<2; ++i) {
                FadingRipple ripple = SpritePool.obtainRipple();
                // Each ripple runs 600 ms from one unit below the balloon center to a random x in
                // [xCenter/2, 3·xCenter/2), which is 180 to 540 for a 720-wide view, and 2 units
                // plus up to 100 px below, with radius 2 to 11.
                ripple.start(600, (int)balloon.getCenterX(), (int) balloon.getProgress() + unit, xCenter/2 + (int) (Math.random()*xCenter), (int) balloon.getProgress() + unit*2 + (int) (Math.random() * 100), peekColor(), (int) (Math.random() * 10) + 2);
                renderThread.getSprites().add(ripple);
            }
        }

        if (balloon != null && balloon.phase == RisingBalloon.PHASE_REST) {
            // During rest the balloon moves from endY back to baseY, 580 to 340 in the example, so
            // it crosses yCenter − 3 units (460) once per loop. splitDone blocks a second pair in
            // the same rest phase and is cleared in any other phase.
            if (balloon.getProgress() < yCenter - 3 * unit && !splitDone) {
                SwingArc arc = SpritePool.obtainArc();
                int centerX = (int) balloon.getCenterX();
                int currY = (int) balloon.getProgress();
                int color = peekColor();
                arc.start(1000, centerX, currY, centerX - unit * 2, yCenter, color, unit, (float) (-0.5 * Math.PI), false);
                renderThread.getSprites().add(arc);

                // Built directly rather than taken from the pool, so its recycle has no queue to
                // return to.
                SwingArc arc2 = new SwingArc();
                arc2.start(1000, centerX, currY, centerX + unit * 2, yCenter, color, unit, (float) (0.5 * Math.PI), true);
                renderThread.getSprites().add(arc2);

                splitDone = true;
                // Rotating here gives the balloon, and the rings and ripples that follow, the next
                // palette color.
                nextColor();
                balloon.setColor(peekColor());
            }
        } else {
            splitDone = false;
        }

        return true;
    }

}
