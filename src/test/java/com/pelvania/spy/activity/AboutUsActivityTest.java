/*
 * Opens the about screen and follows its two cards to the screens they start, checking each
 * screen's toolbar title. The helper checks the started intent's target, then builds that target
 * from the same intent.
 */
package com.pelvania.spy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelvania.spy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /** Taps the card, then starts the screen it asked for and gives it. */
    private static Activity open(AboutUsActivity about, int cardId, Class<? extends Activity> expected) {
        about.findViewById(cardId).performClick();
        // getNextStartedActivity removes the intent it returns, so the second tap on the same
        // about screen is seen on its own.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void cardsOpenWifiUsAndAboutAndHelp() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // All three screens share the base back toolbar, so the same view id carries each title.
        assertEquals(about.getString(R.string.about_me),
                ((TextView) about.findViewById(R.id.base_back_toolbar_title)).getText().toString());

        Activity wifiUs = open(about, R.id.about_us, WifiUsActivity.class);
        assertEquals(about.getString(R.string.about_wifi_us),
                ((TextView) wifiUs.findViewById(R.id.base_back_toolbar_title)).getText().toString());

        Activity help = open(about, R.id.nice_to_meet_you, AboutAndHelpActivity.class);
        assertEquals(about.getString(R.string.setting_faq), ((TextView) help.findViewById(R.id.base_back_toolbar_title)).getText().toString());
    }
}
