/*
 * Checks whether the GPS location provider is enabled. When it is off, it shows an alert that the
 * back key cannot dismiss. The positive button opens the system location settings and the negative
 * button closes the alert. Nothing is shown when GPS is already on.
 */
package com.pelvania.wifilist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class GpsChecker {
    private Activity activity;
    private LocationManager locationManager;

    public GpsChecker(Activity activity) {
        this.activity = activity;
    }

    public void checkGps() {
        // Fetched anew on each call from the Activity given to the constructor.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.enable_gps_desc)).setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.enable_gps_ok), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            final Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(i);
                        }
                    });
            builder.setNegativeButton(activity.getString(R.string.enable_gps_cancel), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            });
            final AlertDialog alert = builder.create();
            try {
                // If the Activity's window is no longer valid, show throws. Catching the failure
                // keeps the check from crashing its caller, and no prompt appears.
                alert.show();
            } catch (final Exception e) {
                // 忽略显示失败
            }
        }
    }
}
