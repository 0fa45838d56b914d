/*
 * A job service that arranges a one-shot wake-up alarm at 20:00 local time to start
 * ScanNoticeService, but only when it runs within the hour before 20:00. onStartJob posts the job
 * parameters as message 2 to a handler created with the service. The handler checks the window,
 * sets the alarm when none is pending, then finishes the job without rescheduling. Outside the
 * window, the job just finishes. onStopJob removes any pending message and returns false, so a
 * stopped job is not retried.
 */
package com.pelvania.spy.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Job scheduler service
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScanJobSchedulerService extends JobService {
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // At 19:15 the interval is 45 minutes, inside the window. At 18:30 it is 90
                // minutes, and at 20:05 it is negative, so both are outside. If parsing fails,
                // parseTodayTime returns 0, the interval goes negative and no alarm is set.
                long timeInterval=parseTodayTime("20:00:00")-System.currentTimeMillis();
                if((timeInterval >= 0 && timeInterval < DateUtils.HOUR_IN_MILLIS)){
                    AlarmManager am= (AlarmManager) getSystemService(ALARM_SERVICE);
                    Intent intent=new Intent();
                    intent.setClass(getApplicationContext(), ScanNoticeService.class);
                    // FLAG_NO_CREATE only checks for an existing PendingIntent. A non-null result
                    // means one with request code 101 already exists, so no second alarm is set.
                    // The PendingIntent is one-shot: it is cancelled when the alarm fires, so the
                    // next day's alarm is set again.
                    boolean alarmUp = (PendingIntent.getService(getApplicationContext(), 101,
                            intent,
                            PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT) != null);
                    if(!alarmUp){
                        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 101,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
                        // RTC_WAKEUP uses wall-clock time and wakes the device. On API 19 and
                        // later, set may deliver the alarm later than the requested time.
                        am.set(AlarmManager.RTC_WAKEUP,parseTodayTime("20:00:00"),pendingIntent);
                    }
                }
                // Reached whether or not an alarm was set, so every run ends the job without
                // asking for a retry.
                jobFinished((JobParameters)msg.obj,false);
            }
            return true;
        }
    });
    @Override
    public boolean onStartJob(final JobParameters params) {
        handler.sendMessage(Message.obtain(handler,2,params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        handler.removeMessages(2);
        return false;
    }

    /**
     * Formats today's date as yy-MM-dd, then parses it joined with the given time. The result is
     * the epoch milliseconds of that time today in the default time zone. Any exception is printed
     * and 0 is returned.
     */
    private long parseTodayTime(String todayTime){
        long returnTime=0;
        try {
            String date=new SimpleDateFormat("yy-MM-dd").format(new Date());
            Date todaydate=new SimpleDateFormat("yy-MM-dd HH:mm:ss").parse(date+" "+todayTime);
            returnTime=todaydate.getTime();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return returnTime;
    }
}
