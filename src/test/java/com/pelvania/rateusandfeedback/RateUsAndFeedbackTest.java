/*
 * Drives this module's rating and feedback screens under Robolectric. The rating screen stores a
 * rate-us mark; one to three stars lead to this module's FeedbackActivity, while four or five
 * stars or the rate-us text open the store page. The feedback screen either mails its text with a
 * device report or refuses an empty message with a toast. Some results appear on other threads, so
 * two tests poll in 50 ms steps for up to 5 s.
 */
package com.pelvania.rateusandfeedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvania.rateusandfeedback.activity.FeedbackActivity;
import com.pelvania.rateusandfeedback.activity.RatingActivity;
import com.pelvania.spy.activity.FeedbackActivityTest;
import com.pelvania.utils.ObjectStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RateUsAndFeedbackTest {

    /** Waits for the worker thread's started activity, or gives null after 5 s. */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Each round idles the main looper so work handed to it by the worker can run before the
        // next check.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    @Test
    public void ratingScreenRecordsRateUs() throws Exception {
        Robolectric.buildActivity(RatingActivity.class).setup();
        Object stored = null;
        // The value appears some time after setup, so storage is polled rather than read once.
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(50);
            stored = ObjectStorage.readObject(RuntimeEnvironment.getApplication(), "rateUs");
        }
        // assertEquals(Object, Object) with a boxed 1 passes only when the stored value is an
        // Integer equal to 1.
        assertEquals(1, stored);
    }

    @Test
    public void lowStarsOpenThisModulesFeedback() {
        for (int id : new int[]{R.id.activity_rating_main_view_star_one,
                R.id.activity_rating_main_view_star_two, R.id.activity_rating_main_view_star_three}) {
            // A fresh screen per star, since each tap finishes the screen it was made on.
            RatingActivity activity = Robolectric.buildActivity(RatingActivity.class).setup().get();
            activity.findViewById(id).performClick();

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void highStarsAndTextOpenTheStorePage() {
        for (int id : new int[]{R.id.activity_rating_main_view_star_four,
                R.id.activity_rating_main_view_star_five, R.id.rating_rate_us}) {
            RatingActivity activity = Robolectric.buildActivity(RatingActivity.class).setup().get();
            activity.findViewById(id).performClick();

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            // For stars four and five and the text alike, the link names the app's own package and
            // the screen is left open, unlike the low-star path.
            assertEquals("market://details?id=" + activity.getPackageName(), next.getDataString());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void feedbackSendsAMail() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Sets the memory figures that the TotalMemory and FreeMemory lines below expect.
        FeedbackActivityTest.memory(activity);
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("hello");
        // Three taps on the type choices: the last one, question, is the type the mail body
        // reports.
        activity.findViewById(R.id.ll_question).performClick();
        activity.findViewById(R.id.ll_suggestion).performClick();
        activity.findViewById(R.id.ll_question).performClick();
        // topActionView is a private field, so the send action is reached through reflection.
        ReflectionHelpers.<TextView>getField(activity, "topActionView").performClick();

        // The screen finishes at once, while the mail intent comes later from the worker thread,
        // hence awaitStarted.
        assertTrue(activity.isFinishing());
        Intent mail = awaitStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"feedback@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is a series of Key:value lines, starting with the type.
        assertTrue(body, body.startsWith("Type:question\n") && body.contains("\nMessage:hello\n"));
        assertTrue(body, body.contains("\nTotalMemory:2048.0\nFreeMemory:512.0\n"));
    }

    @Test
    public void emptyFeedbackIsRefusedWithTheToast() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ReflectionHelpers.<TextView>getField(activity, "topActionView").performClick();

        assertEquals(activity.getString(R.string.feedbackMessage), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
