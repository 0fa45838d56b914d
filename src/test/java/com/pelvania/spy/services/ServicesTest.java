/*
 * Drives the Wi-Fi scan services under Robolectric against a loopback network whose ARP table,
 * written to a temporary file, lists the gateway and devices A and B. Scan history is written as a
 * MAC-to-SSID map, known devices are marked in DeviceNameStore, and runNotice runs
 * ScanNoticeService once and reads the notice text back. The scan job runs with the default time
 * zone moved so that local time falls before, inside or after the hour before 20:00, and the
 * alarms it leaves are inspected. KeepForegroundService's keep-alive events are counted from the
 * log, and the last test checks what the application scheduled at start-up.
 */
package com.pelvania.spy.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvania.LoopbackWifi;
import com.pelvania.networkdiscovery.NetworkScanner;
import com.pelvania.spy.R;
import com.pelvania.spy.activity.SplashActivity;
import com.pelvania.spy.application.PelvaNiaSpyApplication;
import com.pelvania.utils.DeviceNameStore;
import com.pelvania.utils.ObjectStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The scan notice on a loopback Wi-Fi "Home" (this device 127.0.0.2, gateway 127.0.0.1, devices A
 * and B in the ARP table), the two jobs, the foreground service and what the application starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private static final String GATEWAY = "00:1d:0f:11:22:33";
    private static final String A = "ac:bc:32:44:55:66";
    private static final String B = "12:34:56:78:9a:bc";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private NotificationManager notificationManager;
    /**
     * Saved so tearDown can undo nowAt, which changes the JVM-wide default time zone.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        LoopbackWifi.arpTable(folder.newFile("arp"), "127.0.0.1", GATEWAY, "127.0.0.3", A, "127.0.0.4", B);
        LoopbackWifi.connect(app, null);
    }

    @After
    public void tearDown() {
        // Clears the static ARP path that this test pointed at its temporary file.
        NetworkScanner.setArpTablePath(null);
        TimeZone.setDefault(timeZone);
    }

    /**
     * Arguments come in MAC, SSID pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * last MAC.
     */
    private void history(String... macAndSsid) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < macAndSsid.length; i += 2) {
            map.put(macAndSsid[i], macAndSsid[i + 1]);
        }
        ObjectStorage.write(app, "history_mac_address", map);
    }

    /** Runs the service once; the posted notice's text, or null when none was posted. */
    private String runNotice() {
        // Clears earlier notices so a run that posts nothing reads as null instead of returning
        // the previous notice.
        notificationManager.cancelAll();
        Robolectric.buildService(ScanNoticeService.class).create().startCommand(0, 1);
        Notification notification = shadowOf(notificationManager).getNotification(0);
        if (notification == null) {
            return null;
        }
        // The custom content view is inflated into a throwaway parent so its two text views can be
        // read; their texts are joined with nothing between them.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.tv_notification_new_count)).getText().toString()
                + ((TextView) view.findViewById(R.id.tv_notification_new_content)).getText();
    }

    @Test
    public void scanNotice_newDeviceWinsOverStranger_andClickOpensSplash() throws Exception {
        // The gateway and A are in the Home history and B is not, so B counts as new and A as a
        // stranger, and the notice reports only the new one.
        history(GATEWAY, "Home", A, "Home");
        assertEquals("1 new device", runNotice());

        Notification notification = shadowOf(notificationManager).getNotification(0);
        // Sending the click intent must start the splash screen in a fresh task, and the notice
        // must be gone afterwards.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void scanNotice_countsStrangersUntilKnown_andOtherWifiAsNew() throws Exception {
        // All three MACs were seen on Home; the gateway is not counted, so A and B are the two
        // strangers until each is marked known.
        history(GATEWAY, "Home", A, "Home", B, "Home");
        assertEquals("2 stranger devices", runNotice());
        DeviceNameStore.getInstance().putInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, A, 1);
        assertEquals("1 stranger device", runNotice());
        DeviceNameStore.getInstance().putInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, B, 1);
        assertNull(runNotice());
        // A known device seen before only on another Wi-Fi is new here.
        history(GATEWAY, "Home", A, "Home", B, "Office");
        assertEquals("1 new device", runNotice());
    }

    /** Sets the default time zone so that the local time now is hour:minute. */
    private static void nowAt(int hour, int minute) {
        long day = 24 * 3600000L;
        // day is 86,400,000 ms and currentTimeMillis() % day is the time since UTC midnight, so
        // offset is how far local time must run ahead of UTC, in [0, day). An offset over 12 hours
        // is made negative: at UTC 10:00 a target of 19:30 gives +9:30, and at UTC 22:00 it gives
        // 21:30, which becomes -2:30.
        long offset = Math.floorMod((hour * 60 + minute) * 60000L - System.currentTimeMillis() % day, day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    private List<ShadowAlarmManager.ScheduledAlarm> runScanJob() {
        ScanJobSchedulerService job = Robolectric.buildService(ScanJobSchedulerService.class).create().get();
        // The job is started with null parameters and must still report itself finished once the
        // main looper has run its work.
        job.onStartJob(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(job).getIsJobFinished());
        // Returns every alarm still pending in the shared AlarmManager, not only those this run
        // set.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void scanJob_inTheHourBefore20_setsTheAlarmOnceADay() {
        nowAt(19, 30);
        runScanJob();
        // A second run at 19:30 on the same day must not add a second alarm.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = runScanJob();
        assertEquals(1, alarms.size());
        // Once the alarm has fired, the next day's job sets it again.
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarmManager).fireAlarm(alarms.get(0));
        assertEquals(1, runScanJob().size());
        // Calendar uses the zone nowAt set, so this is today's 20:00 local time, the trigger
        // expected of the alarm from the second run.
        Calendar at20 = Calendar.getInstance();
        at20.set(Calendar.HOUR_OF_DAY, 20);
        at20.set(Calendar.MINUTE, 0);
        at20.set(Calendar.SECOND, 0);
        at20.set(Calendar.MILLISECOND, 0);
        assertEquals(at20.getTimeInMillis(), alarms.get(0).triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).type);
        assertEquals(ScanNoticeService.class.getName(),
                shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void scanJob_outsideTheHourBefore20_setsNoAlarm() {
        // 18:00 is before the hour and 20:30 after it, so neither run may leave an alarm.
        nowAt(18, 0);
        assertTrue(runScanJob().isEmpty());
        nowAt(20, 30);
        assertTrue(runScanJob().isEmpty());

        // The keep-alive job is only checked to finish once its work has run.
        JobSchedulerService keepAlive = Robolectric.buildService(JobSchedulerService.class).create().get();
        keepAlive.onStartJob(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(keepAlive).getIsJobFinished());
    }

    private static int keepAliveEvents() {
        int count = 0;
        // ShadowLog keeps every log line of the test, so this counts all keep-alive events sent so
        // far.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            count += "event_keepalive".equals(item.msg) ? 1 : 0;
        }
        return count;
    }

    /** Creates the service; the keep-alive events sent so far, once expected ones have come. */
    private int startKeepForeground(int expected) throws InterruptedException {
        KeepForegroundService service = Robolectric.buildService(KeepForegroundService.class).create().get();
        // Creating the service must already have put it in the foreground under notification id
        // 1001.
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        // The event is sent from a worker thread.
        for (int i = 0; i < 200 && keepAliveEvents() < expected; i++) {
            Thread.sleep(10);
        }
        // Polling for up to 200 × 10 ms stops once the expected count is reached; the further 200
        // ms lets an unwanted extra event arrive and be counted.
        Thread.sleep(200);
        return keepAliveEvents();
    }

    @Test
    public void keepForeground_runsUnder1001_andSendsKeepAliveOncePerWeekday() throws Exception {
        assertEquals(1, startKeepForeground(1));
        // A second start on the same day sends no further event.
        assertEquals(1, startKeepForeground(1));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 to 7 and today % 7 + 1 is tomorrow's value (Saturday 7 gives
        // Sunday 1), so the stored day differs from today and the next start sends again.
        DeviceNameStore.getInstance().putInt("last_time_keepalive", today % 7 + 1);
        assertEquals(2, startKeepForeground(2));
    }

    @Test
    public void application_schedulesBothJobsAndStartsTheForegroundService() {
        List<String> jobs = new ArrayList<>();
        // The application started with the test, so its jobs are already pending; each must repeat
        // at most hourly, 3,600,000 ms.
        for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            assertTrue(job.isPeriodic() && job.getIntervalMillis() <= 3600000L);
            jobs.add(job.getService().getClassName());
        }
        assertTrue(jobs.contains(JobSchedulerService.class.getName()));
        assertTrue(jobs.contains(ScanJobSchedulerService.class.getName()));
        // The first service the application started must be the foreground service.
        assertEquals(KeepForegroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
