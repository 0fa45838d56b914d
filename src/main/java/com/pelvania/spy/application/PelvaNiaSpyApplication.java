package com.pelvania.spy.application;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pelvania.spy.manager.AdManager;
import com.pelvania.spy.services.JobSchedulerService;
import com.pelvania.spy.services.KeepForegroundService;
import com.pelvania.spy.services.ScanJobSchedulerService;
import com.pelvania.utils.AppContextHolder;
import com.pelvania.wifilist.WifiSession;

/**
 * Sets up the shared context holders and the ads, schedules the two job services and starts the
 * foreground service.
 */
public class PelvaNiaSpyApplication extends Application {

    /**
     * DeviceNameStore file holding the names the user gave to devices, by MAC.
     */
    public static final String PREF_DEVICE_NAMES = "device_names";
    /**
     * DeviceNameStore file holding the known marks by MAC: 1 known, 0 or missing stranger.
     */
    public static final String PREF_KNOWN_DEVICES = "known_devices";

    private static final int JOB_ID_KEEP_ALIVE = 1;
    private static final int JOB_ID_SCAN = 2;
    // ScanJobSchedulerService acts only in the hour before 20:00, so it must run at least once an
    // hour. Every 30 minutes gives a whole period inside that hour.
    private static final long SCAN_JOB_PERIOD = 30 * 60 * 1000L;
    private static final long KEEP_ALIVE_JOB_PERIOD = 15 * 60 * 1000L;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        WifiSession.setContext(this);
        AdManager.getInstance().init(this);
        scheduleJob(JOB_ID_KEEP_ALIVE, JobSchedulerService.class, KEEP_ALIVE_JOB_PERIOD);
        scheduleJob(JOB_ID_SCAN, ScanJobSchedulerService.class, SCAN_JOB_PERIOD);
        startService(new Intent(this, KeepForegroundService.class));
    }

    /**
     * Schedules a periodic job unless one with this id is already pending. Scheduling again would
     * stop the job if it is the one that has just started this process.
     */
    private void scheduleJob(int jobId, Class<?> service, long period) {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getId() == jobId) {
                return;
            }
        }
        scheduler.schedule(new JobInfo.Builder(jobId, new ComponentName(this, service))
                .setPeriodic(period)
                .build());
    }
}
