package com.pelvania.adshuffle.overlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
