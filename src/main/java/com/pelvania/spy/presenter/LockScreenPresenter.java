/*
 * Drives a lock screen view with the current time and battery level, and closes the view's
 * activity. bindView must be called before updates become visible; until then the strings are
 * computed but not shown. The inner receiver is created from a presenter instance. It turns
 * time-tick, time-change, battery and power broadcasts into calls on that presenter. The time is
 * shown as hour and zero-padded minute, with a date line of weekday, month name and day. The
 * battery level is a percentage built from the broadcast's level and scale extras.
 */
package com.pelvania.spy.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.pelvania.spy.R;
import com.pelvania.spy.view.LockScreenRelativeLayout;
import com.pelvania.utils.ContextUtils;

import java.util.Calendar;
import java.util.Locale;

public class LockScreenPresenter {

    private LockScreenRelativeLayout lockScreenView;

    /**
     * The lock screen view that shows the time and battery, and whose activity closes.
     */
    public void bindView(LockScreenRelativeLayout view) {
        this.lockScreenView = view;
    }

    /**
     * Example: at 9:05 on a Tuesday, 3 March, in an English locale, this builds "9:05" and
     * "Tuesday March.3". The hour is 24-hour and not padded, so 21:07 gives "21:07".
     */
    private void updateTime() {
        Calendar calendar = Calendar.getInstance();
        String month = calendar.getDisplayName(Calendar.MONTH,Calendar.LONG,Locale.getDefault());
        String week = calendar.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG,Locale.getDefault());
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder timeBuilder = new StringBuilder();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        timeBuilder.append(hour);
        timeBuilder.append(":");
        String minuteString = "";
        // Minutes below ten get a leading zero, so 5 becomes "05" while 12 stays "12".
        if (minute < 10) {
            minuteString = "0" + minute;
        } else {
            minuteString = "" + minute;
        }
        timeBuilder.append(minuteString);
        StringBuilder timeDateBuilder = new StringBuilder();
        timeDateBuilder.append(week);
        timeDateBuilder.append(" ");
        timeDateBuilder.append(month);
        timeDateBuilder.append(".");
        timeDateBuilder.append(date);
        if (lockScreenView != null) {
            lockScreenView.setTimeAndDate(timeBuilder.toString(), timeDateBuilder.toString());
        }
    }

    /**
     * The percentage is level divided by scale, times 100, truncated. For example, level 45 and
     * scale 50 give 0.9, which becomes 90. Only the full, charging and not-charging statuses
     * update the view. Any other status, such as discharging or -1, leaves it unchanged.
     */
    public void updateBattery(Intent intent, int status) {
        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        float f = (float) level / scale;
        if (lockScreenView != null) {
            if (status == BatteryManager.BATTERY_STATUS_FULL) {
                lockScreenView.setBatteryState((int) (f * 100F));
            } else if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                lockScreenView.setBatteryState((int) (f * 100F));
            } else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                lockScreenView.setBatteryState((int) (f * 100F));
            }
        }

    }

    /**
     * 退出锁屏界面
     */
    public void finishLockScreen() {
        // ContextUtils resolves the activity hosting the bound view. When it returns null, nothing
        // is closed.
        Activity activity = ContextUtils.getActivity(lockScreenView);
        if (activity != null) {
            activity.finish();
            // Called right after finish, so the closing activity plays the lock exit animation
            // while the incoming one gets none (0).
            activity.overridePendingTransition(0, R.anim.lock_exit_activity);
        }
    }

    /**
     * Forwards time and battery broadcasts to the presenter that created it.
     */
    public class LockScreenDataChangedReceiver extends BroadcastReceiver {
        /**
         * Bound to the enclosing presenter, so each receiver must be created from the presenter
         * whose view it should update.
         */
        LockScreenPresenter presenter = LockScreenPresenter.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A time tick arrives each minute, and a manual clock change refreshes the display at
            // once.
            if ((action.equals(Intent.ACTION_TIME_TICK)) || (action.equals(Intent.ACTION_TIME_CHANGED))) {
                presenter.updateTime();
            }
            // When an intent lacks the status extra, status is -1. None of updateBattery's
            // branches match that, so the view stays as it was.
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                presenter.updateBattery(intent, status);
            } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                presenter.updateBattery(intent, status);
            } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                presenter.updateBattery(intent, status);
            }

        }
    }
}
