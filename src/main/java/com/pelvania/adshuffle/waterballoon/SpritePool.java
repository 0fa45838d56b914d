/*
 * Hands out reusable sprites from three static queues, one per sprite type, shared by every view
 * in the process. Each obtain method polls its queue when it holds an instance and otherwise
 * builds a new one bound to that queue, so the render loop's recycle call returns it there. A
 * pooled instance keeps its old settings until its start method is called.
 */
package com.pelvania.adshuffle.waterballoon;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * A repository to distribute sprite objects
 * */
public class SpritePool {

    private static Queue<Sprite> ripplePool = new LinkedBlockingDeque<>();
    private static Queue<Sprite> ringPool = new LinkedBlockingDeque<>();
    private static Queue<Sprite> arcPool = new LinkedBlockingDeque<>();

    public static FadingRipple obtainRipple() {
        FadingRipple ripple;
        if (ripplePool.size() == 0) {
            ripple = new FadingRipple();
            ripple.setPool(ripplePool);
        } else {
            ripple = (FadingRipple) ripplePool.poll();
        }
        return ripple;
    }

    public static StrokeRing obtainRing() {
        StrokeRing ring;
        if (ringPool.size() == 0) {
            ring = new StrokeRing();
            ring.setPool(ringPool);
        } else {
            ring = (StrokeRing) ringPool.poll();
        }
        return ring;
    }

    public static SwingArc obtainArc() {
        SwingArc arc;
        if (arcPool.size() == 0) {
            arc =  new SwingArc();
            arc.setPool(arcPool);
        } else {
            arc = (SwingArc) arcPool.poll();
        }
        return arc;
    }


}
