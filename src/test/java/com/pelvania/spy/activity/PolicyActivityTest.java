/*
 * A single test checking that PolicyActivity, once set up, has loaded the policy_url string into
 * its WebView.
 */
package com.pelvania.spy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelvania.spy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void loadsPolicyUrl() {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview_policy);

        assertEquals(activity.getString(R.string.policy_url), shadowOf(webView).getLastLoadedUrl());
    }
}
