/*
 * Tests the water balloon overlay under Robolectric: that show and dismiss toggle isShown over a
 * real activity, and that the surface view still draws a RisingBalloon after a stop and a second
 * start. drawsBalloon starts the view, lets it run briefly, stops it, reads the private
 * renderThread field by reflection, waits for that thread and then looks for a RisingBalloon among
 * its sprites.
 */
package com.pelvania.adshuffle.overlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pelvania.adshuffle.waterballoon.RenderThread;
import com.pelvania.adshuffle.waterballoon.RisingBalloon;
import com.pelvania.adshuffle.waterballoon.Sprite;
import com.pelvania.adshuffle.waterballoon.WaterBalloonSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WaterBalloonOverlayTest {

    @Test
    public void showsOverTheActivityAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaterBalloonOverlay overlay = new WaterBalloonOverlay(activity);
        assertFalse(overlay.isShown());
        overlay.show();
        assertTrue(overlay.isShown());
        overlay.dismiss();
        assertFalse(overlay.isShown());
    }

    /** Runs the balloon's render thread for a moment; whether the balloon was among its sprites. */
    private static boolean drawsBalloon(WaterBalloonSurfaceView view) throws InterruptedException {
        view.start();
        // Gives the render thread 300 ms of real running time before the stop.
        Thread.sleep(300);
        view.stop();
        RenderThread thread = ReflectionHelpers.getField(view, "renderThread");
        // Waits up to one second for the thread to end, so the sprites are read after it has
        // stopped.
        thread.join(1000);
        for (Sprite sprite : thread.getSprites()) {
            if (sprite instanceof RisingBalloon) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void balloonComesBackWhenStartedAgainAfterStop() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaterBalloonSurfaceView view = new WaterBalloonSurfaceView(activity, Robolectric.buildAttributeSet().build());
        // An exact 720x1280 measure gives the view a size before it starts.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        assertTrue(drawsBalloon(view));
        // The second run reuses the same view after its stop, the case under test.
        assertTrue(drawsBalloon(view));
    }
}
