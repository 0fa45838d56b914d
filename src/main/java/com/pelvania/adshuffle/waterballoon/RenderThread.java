/*
 * Runs the frame loop on its own thread. About every 16 ms it asks the view to update, and when
 * the view returns true it clears the surface, fills the background and draws each live sprite.
 * The view adds sprites to the same list from update, which runs on this thread before drawing, so
 * list changes never overlap the iteration.
 */
package com.pelvania.adshuffle.waterballoon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RenderThread extends Thread {
    private long startTime;
    private long frameTime;
    private SurfaceHolder holder;
    private WaterBalloonSurfaceView view;
    /**
     * Volatile so that stopRunning called from another thread is seen; the loop ends after its
     * current pass.
     */
    private volatile boolean running = true;
    private int backgroundColor = Color.parseColor("#EE2a2f43");
    private List<Sprite> sprites = new ArrayList<>();

    public RenderThread(WaterBalloonSurfaceView view, SurfaceHolder holder) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {
        while (running) {
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            frameTime = System.currentTimeMillis();
            if (view.update(startTime, frameTime)) {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawColor(backgroundColor);
                    drawSprites(canvas);
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    private void drawSprites(Canvas canvas) {
        if (sprites != null) {
            Iterator<Sprite> it = sprites.iterator();
            while(it.hasNext()) {
                Sprite sp = it.next();
                // Finished sprites are recycled and dropped before drawing. The rest draw in list
                // order, so sprites added later paint over earlier ones.
                if (sp.isFinished()) {
                    sp.recycle();
                    it.remove();
                } else {
                    sp.draw(canvas);
                }
            }
        }
    }

    @Override
    public synchronized void start() {
        super.start();
        startTime = System.currentTimeMillis();
    }

    public List<Sprite> getSprites() {
        return sprites;
    }

    public void stopRunning() {
        running = false;
    }
}
