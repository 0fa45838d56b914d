/*
 * A service that runs in the foreground under notification id 1001 with an empty Notification. It
 * also records a keepalive event when the weekday differs from the stored one. On API 18 and later
 * it first starts an inner service, which enters the foreground with the same id and then stops
 * itself at once. The weekday check runs on the thread pool.
 */
package com.pelvania.spy.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.pelvania.spy.manager.EventTracker;
import com.pelvania.utils.DeviceNameStore;
import com.pelvania.utils.ThreadPool;

import java.util.Calendar;

public class KeepForegroundService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // JELLY_BEAN_MR2 is API 18, so only older versions skip the inner service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(1001, new Notification());
        } else {
            startService(new Intent(this, KeepForegroundInnerService.class));
            startForeground(1001, new Notification());
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                // The day of the week runs from 1 (Sunday) to 7, and the stored default of 0 never
                // matches, so the first run always logs. Two creations on a Monday (2) log once. A
                // creation on Tuesday (3) logs again.
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                int lastDay = DeviceNameStore.getInstance().getInt("last_time_keepalive",0);
                if (day != lastDay){
                    DeviceNameStore.getInstance().putInt("last_time_keepalive",day);
                    EventTracker.getInstance().logEvent("event_keepalive");
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls startForeground with the same id 1001 and then stopSelf, so this service ends right
     * after entering the foreground.
     */
    public static class KeepForegroundInnerService extends Service {
        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(1001, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }


    }
}
