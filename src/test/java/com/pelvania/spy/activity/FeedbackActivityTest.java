/*
 * Tests of FeedbackActivity's submit button. One test changes the feedback type several times,
 * types a message, submits, and then polls for the mail intent, which is started off the main
 * thread, checking the type, message and faked memory lines in its body. The other test submits
 * with no text and expects a toast and an activity that stays open. memory fakes the
 * ActivityManager figures that the mail body reports.
 */
package com.pelvania.spy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelvania.spy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * The submit button is found by its visible text inside the toolbar, not by id; if no toolbar
     * view shows that text, found.get(0) throws IndexOutOfBoundsException.
     */
    private static View submitButton(FeedbackActivity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.back_toolbar).findViewsWithText(found,
                activity.getString(R.string.feedback_submit), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Gives the device 2048 MB of memory, 512 MB of it free. */
    public static void memory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Shifting left by 20 multiplies by 1,048,576, so this is 2,147,483,648 bytes; the long
        // literal matters because 2048 << 20 as an int overflows to a negative value.
        memoryInfo.totalMem = 2048L << 20;
        memoryInfo.availMem = 512L << 20;
        // The shadow hands this MemoryInfo to later getMemoryInfo calls on the same service, so it
        // must be set before submit.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    @Test
    public void questionPickedAgainAfterSuggestionSendsMailWithMemory() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        memory(activity);
        activity.findViewById(R.id.ll_question).performClick();
        activity.findViewById(R.id.ll_suggestion).performClick();
        // Picking question, then suggestion, then question again checks that the last pick wins,
        // which is why the body must start with "Type:question".
        activity.findViewById(R.id.ll_question).performClick();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("hello there");
        submitButton(activity).performClick();
        // The activity is already finishing here, before the mail exists, because the mail is only
        // handed on later.
        assertTrue(activity.isFinishing());

        // The mail is handed on from the pool thread.
        Intent mail = null;
        // Polls at most 100 times with 50 ms sleeps, about 5 s in total, reading the intent from
        // the application's shadow rather than the activity's.
        for (int i = 0; i < 100 && mail == null; i++) {
            Thread.sleep(50);
            mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Type:question\n"));
        assertTrue(body, body.contains("\nMessage:hello there\n"));
        // The 2048 MB and 512 MB set by memory appear as 2048.0 and 512.0, so the body reports
        // megabytes as floating-point values.
        assertTrue(body, body.contains("\nTotalMemory:2048.0\nFreeMemory:512.0\n"));
    }

    @Test
    public void emptyMessageShowsToastAndStays() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        submitButton(activity).performClick();

        // With an empty message, the feedbackMessage string is shown as a toast and nothing is
        // submitted.
        assertEquals(activity.getString(R.string.feedbackMessage), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
