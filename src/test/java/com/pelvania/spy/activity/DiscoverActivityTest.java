/*
 * Robolectric tests for DiscoverActivity's seven video cards. They check each card's title, check
 * that a "playing" report from one embedded player loads a pause call into every other player, and
 * check that a card's share button starts a chooser wrapping a send intent with that card's video
 * link. The card and player helpers map an index from 0 to 6 through CARDS, so every test reaches
 * views by card position.
 */
package com.pelvania.spy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.pelvania.spy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    /**
     * Card layout ids in the order the tests index them; card(i) and player(i) read from here, so
     * any index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] CARDS = {R.id.youtube_layout1, R.id.youtube_layout2,
            R.id.youtube_layout3, R.id.youtube_layout4, R.id.youtube_layout5,
            R.id.youtube_layout6, R.id.youtube_layout7};

    private DiscoverActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so all card views
        // exist before each test runs.
        activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
    }

    private View card(int i) {
        return activity.findViewById(CARDS[i]);
    }

    private YoutubePlayerView player(int i) {
        // Every card holds a view with the same discover_youtube id, so the search starts from the
        // card; a search from the activity would return only the first match.
        return card(i).findViewById(R.id.discover_youtube);
    }

    @Test
    public void showsSevenTitledCards() {
        // These titles pair by index with CARDS, so names[i] must be the title of card i.
        int[] names = {R.string.youtube_vedio_name1, R.string.youtube_vedio_name2,
                R.string.youtube_vedio_name3, R.string.youtube_vedio_name4,
                R.string.youtube_vedio_name5, R.string.youtube_vedio_name6,
                R.string.youtube_vedio_name7};
        for (int i = 0; i < 7; i++) {
            TextView title = card(i).findViewById(R.id.discover_tv);
            assertEquals(activity.getString(names[i]), title.getText().toString());
        }
    }

    @Test
    public void playingPlayerPausesTheOthers() throws Exception {
        // The page's script reports YouTube's state 1 (playing) for the third player.
        Object bridge = shadowOf(player(2)).getJavascriptInterface("PlayerBridge");
        Method onStateChange = bridge.getClass().getMethod("onStateChange", String.class);
        // setAccessible lets the reflective call go through even when the bridge's own class is
        // not public.
        onStateChange.setAccessible(true);
        onStateChange.invoke(bridge, "1");
        // Idling the main looper runs any work the bridge posted to the UI thread before the
        // players are checked.
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < 7; i++) {
            // The playing player, index 2, must have had no URL loaded at all, while each of the
            // other six must last have loaded one containing a pauseVideo() call.
            String last = shadowOf(player(i)).getLastLoadedUrl();
            if (i == 2) {
                assertNull(last);
            } else {
                assertTrue(last, last.contains("pauseVideo()"));
            }
        }
    }

    @Test
    public void shareHandsTheVideoLinkOn() {
        // Index 1 is the second card, and the expected link below belongs to that card.
        card(1).findViewById(R.id.discover_iv_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in its EXTRA_INTENT extra, and the link
        // sits in that inner intent's EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.youtube.com/watch?v=TuGGyIhxI-4", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
