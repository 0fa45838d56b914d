/*
 * Contract for each animated shape: draw a frame, report done, go back for reuse.
 */
package com.pelvania.adshuffle.waterballoon;

import android.graphics.Canvas;

public  interface Sprite {
    void draw(Canvas canvas);

    boolean isFinished();

    void recycle();

}
