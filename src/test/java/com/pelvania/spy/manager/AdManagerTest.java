/*
 * Checks ad selection through the AdManager singleton under Robolectric: the history screen's
 * banner, the fall-back to AdMob when the Facebook manager is forced to fail, the cache giving out
 * an ad until its view is created, and the error an AdMob load reports. The load helper asks for
 * one ad for a placement, drains the main looper so the callbacks run, and returns what arrived.
 * The forced failure lives in a static field, so it is cleared after every test.
 */
package com.pelvania.spy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.NativeExpressAdView;
import com.pelvania.ads.AdLoadCallback;
import com.pelvania.ads.AdSource;
import com.pelvania.ads.AdViewFactory;
import com.pelvania.ads2.AdmobAd;
import com.pelvania.ads2.AdmobLoader;
import com.pelvania.facebookad.FacebookBannerAdRelativeLayout;
import com.pelvania.spy.R;
import com.pelvania.spy.activity.HistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The application sets AdManager up. The shuffler's cache outlives a test, so each test asks for
 * its own placement.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The forced failure is static and would otherwise make every later load in the same JVM
        // fall back to AdMob.
        NativeAdsManager.failure = null;
    }

    private List<? extends AdViewFactory> load(final String placement) {
        // A one-slot array lets the anonymous listener hand back either the ad list or the error
        // text, since a plain local could not be assigned from inside it.
        final Object[] result = new Object[1];
        AdManager.getInstance().loadAds(new AdManager.AdListener() {
            public String getPlacement() { return placement; }
            public int getCount() { return 1; }
            public void onAdsLoaded(List<? extends AdViewFactory> ads) { result[0] = ads; }
            public void onAdsFailed(String error) { result[0] = error; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if no callback ran; if the error path ran, the cast throws
        // ClassCastException, so a failed load shows up as that exception.
        return (List<? extends AdViewFactory>) result[0];
    }

    @Test
    public void historyScreenShowsFacebookBanner() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Lets callbacks queued during start-up run before the container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.ad_small_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof FacebookBannerAdRelativeLayout);
    }

    @Test
    public void admobFillsWhenFacebookFails() {
        NativeAdsManager.failure = new AdError(1001, "No fill");
        List<? extends AdViewFactory> ads = load("ap_bottom");
        assertTrue(ads.get(0) instanceof AdmobAd);
        assertTrue(ads.get(0).createView(context) instanceof NativeExpressAdView);
    }

    @Test
    public void handedOutAdLeavesTheCache() {
        AdViewFactory first = load("widget_ad").get(0);
        // Not shown yet: the next load still answers with it.
        assertEquals(first.getName(), load("widget_ad").get(0).getName());
        // Creating the view counts as showing the ad, so after it a new load must return a
        // different ad.
        first.createView(context);
        assertNotEquals(first.getName(), load("widget_ad").get(0).getName());
    }

    @Test
    public void admobAdThatCannotLoadReportsAnError() {
        AdmobLoader loader = new AdmobLoader(context);
        // Ad type 0 gives the ad no size, so it cannot load.
        AdSource source = new AdSource(loader, "p", "unit");
        final String[] result = new String[1];
        loader.loadAd(new AdLoadCallback() {
            public void onLoaded(List<AdViewFactory> ads) { result[0] = "loaded"; }
            public void onError(String errorMsg) { result[0] = errorMsg; }
        }, source);
        // The failure arrives through the main looper, so it is only in result[0] after idling; a
        // success would leave "loaded" there and fail the comparison.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Admob load error", result[0]);
    }
}
