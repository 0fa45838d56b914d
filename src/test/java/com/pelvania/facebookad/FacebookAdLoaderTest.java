/*
 * Tests FacebookAdLoader's throttling after failed requests, with a NativeAdsManager whose static
 * failure field decides whether the next load fails. load sets that failure, makes one request,
 * idles the main looper so the callback runs, and returns "loaded" or the error message; later
 * moves Robolectric's clock forward. The tests expect a 1002 error to hold back its placement for
 * more than 10 and at most 31 minutes, a 1000 error to hold back nothing, and a 2001 error to hold
 * back only its own placement for at most 31 seconds.
 */
package com.pelvania.facebookad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.pelvania.ads.AdLoadCallback;
import com.pelvania.ads.AdSource;
import com.pelvania.ads.AdViewFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** The loader's package is instrumented so that its clock is Robolectric's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelvania.facebookad")
public class FacebookAdLoaderTest {
    private final FacebookAdLoader loader = new FacebookAdLoader(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        // failure is static, so it is cleared after each test to keep it out of the next.
        NativeAdsManager.failure = null;
    }

    /** Loads once and returns "loaded" or the error message. */
    private String load(String placement, AdError failure) {
        NativeAdsManager.failure = failure;
        final String[] result = new String[1];
        loader.loadAd(new AdLoadCallback() {
            public void onLoaded(List<AdViewFactory> ads) { result[0] = "loaded"; }
            public void onError(String errorMsg) { result[0] = errorMsg; }
        }, new AdSource(loader, placement, "unit"));
        // Runs posted callbacks so result is set before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    private void later(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void refusesThirtyMinutesAfterError1002() {
        assertEquals("Too frequent", load("p", new AdError(1002, "Too frequent")));
        later(Duration.ofMinutes(10));
        // 10 minutes after the 1002 error the same placement still gets the loader's refusal
        // message.
        assertEquals("Facebook Request Error", load("p", null));
        later(Duration.ofMinutes(21));
        // 31 minutes after the error (10 + 21) the refusal has lapsed.
        assertEquals("loaded", load("p", null));
    }

    @Test
    public void throttleWindowDependsOnCodeAndPlacement() {
        load("a", new AdError(1000, "Network"));
        // A 1000 error does not hold back the next load of the same placement.
        assertEquals("loaded", load("a", null));
        load("b", new AdError(2001, "Internal"));
        // b's 2001 error leaves another placement free to load.
        assertEquals("loaded", load("c", null));
        assertEquals("Facebook Request Error", load("b", null));
        later(Duration.ofSeconds(31));
        // 31 seconds later b loads again.
        assertEquals("loaded", load("b", null));
    }
}
