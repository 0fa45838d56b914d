/*
 * Tests AdShuffler's fallback across ad providers with stubs that answer at once. Each stub adds
 * its name to tried when asked to load, then reports either its error or one ad; the shared
 * callback stores the ad count or the error message in result. The tests check that providers are
 * tried in list order, that trying stops at the first fill, and that when all fail the caller gets
 * the last error.
 */
package com.pelvania.ads;

import static org.junit.Assert.assertEquals;

import com.pelvania.facebookad.FacebookNativeAdWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdShufflerTest {
    private final List<String> tried = new ArrayList<>();
    /**
     * A one-element array so the anonymous callback can set the outcome.
     */
    private final String[] result = new String[1];
    private final AdLoadCallback callback = new AdLoadCallback() {
        public void onLoaded(List<AdViewFactory> ads) { result[0] = ads.size() + " ads"; }
        public void onError(String errorMsg) { result[0] = errorMsg; }
    };

    /** A provider that answers at once with one ad, or with error when not null. */
    private AdProvider provider(final String name, final String error) {
        return new AdProvider() {
            // Each stub passes itself as the source's first argument.
            final AdSource source = new AdSource(this, "p", name);

            public void loadAd(AdLoadCallback cb, AdSource s) {
                tried.add(name);
                if (error != null) cb.onError(error);
                else cb.onLoaded(new ArrayList<AdViewFactory>(Collections.singletonList(new FacebookNativeAdWrapper(null, null))));
            }

            // Only placement "p" has a source; any other placement gets null.
            public AdSource getAdSource(String placementId) {
                return "p".equals(placementId) ? source : null;
            }
        };
    }

    @Test
    public void triesInOrderAndStopsAtTheFirstFill() {
        AdShuffler shuffler = new AdShuffler();
        shuffler.init(null, Arrays.asList(provider("a", "a failed"), provider("b", null), provider("c", null)));
        shuffler.loadAds("p", callback, 0);
        // c is never asked, because b already returned an ad.
        assertEquals(Arrays.asList("a", "b"), tried);
        assertEquals("1 ads", result[0]);
    }

    @Test
    public void lastErrorReachesTheCaller() {
        AdShuffler shuffler = new AdShuffler();
        shuffler.init(null, Arrays.asList(provider("a", "a failed"), provider("b", "b failed")));
        shuffler.loadAds("p", callback, 0);
        assertEquals(Arrays.asList("a", "b"), tried);
        // Of two errors, only the later one reaches the callback.
        assertEquals("b failed", result[0]);
    }
}
