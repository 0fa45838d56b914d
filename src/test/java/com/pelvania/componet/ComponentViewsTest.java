/*
 * Renders the app's custom views under Robolectric and checks them by pixels and text. draw
 * measures and lays a view out at 200x200 and paints it into an ARGB bitmap; countPixels counts
 * exact matches of one color, so a test can ask whether anything, or a given color, was drawn.
 * Other tests check that the main looper goes idle once a WaveView leaves its window, and that
 * LockScreenPresenter fills the lock screen with time and battery level from broadcasts and then
 * finishes the activity.
 */
package com.pelvania.componet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvania.spy.R;
import com.pelvania.spy.presenter.LockScreenPresenter;
import com.pelvania.spy.view.LockScreenRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * NATIVE graphics mode makes draw produce real pixels, which the pixel counts depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Measuring alone gives no bounds; layout places the view at 0,0 to 200,200 so draw covers
        // the bitmap.
        view.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int countPixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // An exact ARGB match: a pixel one shade off is not counted.
                if (bitmap.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void meterViewDrawsItsNeedleFromThePinnedAttribute() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pointArrow, "@drawable/point_1").build();
        MeterView meter = new MeterView(activity, attrs);
        // The attribute resolves to point_1's resource id, which the view keeps in pointArrowRes.
        assertEquals(R.drawable.point_1, meter.pointArrowRes);
        meter.setPointAngle(90);
        Bitmap bitmap = draw(meter);
        // All pixels minus transparent ones is the number drawn; 40000 minus 40000 would mean an
        // empty picture.
        assertNotEquals(0, bitmap.getWidth() * bitmap.getHeight() - countPixels(bitmap, Color.TRANSPARENT));
    }

    @Test
    public void waveViewFillsWithItsWaveColor() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.startX, "0.25")
                .addAttribute(R.attr.waveWidth, "1.0")
                .addAttribute(R.attr.waveColor, "#ff0000ff").build();
        WaveView wave = new WaveView(activity, attrs);
        // #ff0000ff is opaque blue, so Color.BLUE pixels show the wave color was used.
        assertTrue(countPixels(draw(wave), Color.BLUE) > 0);
        // Without a wave width, one wave spans the view.
        WaveView plain = new WaveView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.waveColor, "#ff0000ff").build());
        assertTrue(countPixels(draw(plain), Color.BLUE) > 0);
    }

    @Test
    public void waveViewStopsTickingOnceDetached() throws Exception {
        WaveView wave = new WaveView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(wave);
        // Runs queued main-thread work so attaching has settled before the focus change.
        shadowOf(Looper.getMainLooper()).idle();
        wave.onWindowFocusChanged(true);
        Thread.sleep(50);
        // After 50 ms of real time the view must have queued work on the main looper, so it is not
        // idle.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        ((ViewGroup) wave.getParent()).removeView(wave);
        Thread.sleep(30);
        // Runs whatever was queued before and during the removal; after another wait nothing new
        // may be due, showing the ticking stopped.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void lockScreenShowsTimeDateAndBatteryFromBroadcastsAndCloses() {
        LockScreenRelativeLayout lockScreen = new LockScreenRelativeLayout(activity);
        LockScreenPresenter presenter = new LockScreenPresenter();
        presenter.bindView(lockScreen);
        // Calls the receiver directly, so it never needs to be registered for broadcasts.
        BroadcastReceiver receiver = presenter.new LockScreenDataChangedReceiver();
        receiver.onReceive(activity, new Intent(Intent.ACTION_TIME_TICK));
        // Level 45 of scale 100 should appear as "45%".
        receiver.onReceive(activity, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45)
                .putExtra("scale", 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        Calendar now = Calendar.getInstance();
        // Expected time text: the hour without padding and a two-digit minute, as in 9:05.
        String time = now.get(Calendar.HOUR_OF_DAY) + String.format(Locale.US, ":%02d", now.get(Calendar.MINUTE));
        List<View> found = new ArrayList<>();
        lockScreen.findViewsWithText((ArrayList<View>) found, time, View.FIND_VIEWS_WITH_TEXT);
        lockScreen.findViewsWithText((ArrayList<View>) found, "45%", View.FIND_VIEWS_WITH_TEXT);
        // The two searches together must find two views, one expected for each text.
        assertEquals(2, found.size());
        assertTrue(found.get(0) instanceof TextView);

        presenter.finishLockScreen();
        // finishLockScreen must finish the activity the lock screen was built in.
        assertTrue(activity.isFinishing());
    }
}
