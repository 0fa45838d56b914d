/*
 * Checks which layout class FacebookNativeAdWrapper.createView builds for ad types 1 to 7, reusing
 * one wrapper and giving it a new AdSource before each call. Types 1 and 3 share the large-size
 * layout, and type 7 must yield no view.
 */
package com.pelvania.facebookad;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pelvania.ads.AdSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookNativeAdWrapperTest {

    @Test
    public void adTypePicksTheLayout() {
        FacebookNativeAdWrapper wrapper = new FacebookNativeAdWrapper(RuntimeEnvironment.getApplication(), null);
        int[] adTypes = {1, 2, 3, 4, 5, 6, 7};
        // Paired by index with adTypes; a null entry means createView must return null.
        Class<?>[] layouts = {FacebookLargeSizeAdLinearLayout.class, FacebookExitLinearLayout.class,
                FacebookLargeSizeAdLinearLayout.class, FacebookScreenAdLinearLayout.class,
                FacebookListItemAdRelativeLayout.class, FacebookBannerAdRelativeLayout.class, null};
        for (int i = 0; i < adTypes.length; i++) {
            AdSource source = new AdSource(null, "p", "unit");
            source.setAdType(adTypes[i]);
            wrapper.setRequest(source);
            View view = wrapper.createView(RuntimeEnvironment.getApplication());
            // The ad type in the message shows which pair failed.
            assertEquals("ad type " + adTypes[i], layouts[i], view == null ? null : view.getClass());
        }
    }
}
