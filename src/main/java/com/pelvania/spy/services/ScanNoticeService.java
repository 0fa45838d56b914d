/*
 * On each start, reads the current IP-to-MAC map from the network scanner and compares its MACs
 * with a stored map from MAC to network name. It then posts a notification counting new or
 * unrecognized devices. A device is new when a stored history exists and either lacks its MAC or
 * lists it under a name other than the current SSID. Otherwise, a device that is neither the
 * gateway nor this phone counts as a stranger unless it is marked known. Without a stored history,
 * every device goes through the stranger check only. A notification click arrives as a broadcast
 * at the receiver registered in onCreate, which cancels the notification and opens the splash
 * screen.
 */
package com.pelvania.spy.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import com.pelvania.networkdiscovery.NetworkScanner;
import com.pelvania.networkdiscovery.utils.IpUtils;
import com.pelvania.networklib.util.NetworkUtils;
import com.pelvania.spy.R;
import com.pelvania.spy.activity.SplashActivity;
import com.pelvania.spy.application.PelvaNiaSpyApplication;
import com.pelvania.spy.manager.EventTracker;
import com.pelvania.utils.DeviceNameStore;
import com.pelvania.utils.Logger;
import com.pelvania.utils.ObjectStorage;
import com.pelvania.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ScanNoticeService extends Service {
    /**
     * Reloaded on each start with 255 or fewer devices. If the read throws, the field keeps
     * whatever an earlier start loaded, or null.
     */
    private HashMap<String, String> historyMacAddresses;
    private NotificationManager notificationManager;
    private NotificationClickReceiver receiver;
    /**
     * Counts for a single pass. They are zeroed after each pass, so repeated starts do not add up.
     */
    private int newDeviceCount;
    private int strangerCount;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new NotificationClickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelvania.spy.notify");
        // Clicks are handled only while this service is alive, since the receiver is registered
        // here and removed in onDestroy.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Map<String, String> devices = NetworkScanner.getInstance().getIpMacMap(this);
        //more than 255 entries: only report it, no notification
        if (devices.size() > 255) {
            EventTracker.getInstance().logEvent("scan_notice_ge_255");
        } else {
            try {
                // An unchecked cast. A stored object of another type throws ClassCastException,
                // which this catch logs.
                historyMacAddresses = (HashMap<String, String>) ObjectStorage.readObject(getApplicationContext(), "history_mac_address");
            } catch (Exception e) {
                Logger.error("ScanNoticeService onStartCommand exception", e);
                e.printStackTrace();
            }
            //count new and stranger devices
            if (devices.size() > 0) {
                for (Map.Entry<String, String> entry : devices.entrySet()) {
                    try {
                        // Keys are IP addresses and values are MACs. The current SSID is looked up
                        // again for each device. Example: with history {AA→"Home"} while on
                        // "Office", device AA counts as new, and a device BB absent from the
                        // history is new too.
                        if (historyMacAddresses != null && (!historyMacAddresses.containsKey(entry.getValue()) || !historyMacAddresses.get(entry.getValue()).equals(NetworkUtils.getCurrentSsid(getApplicationContext())))) {
                            newDeviceCount++;
                        } else {
                            // The gateway and this phone's own address never count as strangers.
                            if (!isLocalAddress(entry.getKey())) {
                                // The known-device store is keyed by MAC, and 1 marks a known
                                // device. The default 0 means an unmarked device counts as a
                                // stranger.
                                int type = DeviceNameStore.getInstance().getInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, entry.getValue(), 0);
                                if (type != 1) {
                                    strangerCount++;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            if (newDeviceCount > 0 || strangerCount > 0) {
                showNotification(newDeviceCount, strangerCount);
            }
            newDeviceCount = 0;
            strangerCount = 0;
        }
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * check is local address
     */
    public boolean isLocalAddress(String ipAddress) {
        // Returns false when the Wi-Fi service is unavailable.
        boolean isLocal = false;
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            //gateway address
            String gatewayAddress = IpUtils.intToIp(wifiManager.getDhcpInfo().gateway);
            //self address
            String selfAddress = IpUtils.intToIp(wifiInfo.getIpAddress());
            // TextUtils.equals accepts nulls, so a missing address simply fails to match.
            isLocal = TextUtils.equals(gatewayAddress, ipAddress) || TextUtils.equals(selfAddress, ipAddress);
        }
        return isLocal;
    }

    /**
     * show notification
     */
    private void showNotification(int newDeviceCount, int strangerCount) {
        EventTracker.getInstance().logEvent("notification_send");
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_layout);
        remoteView.setTextViewText(R.id.tv_title_notification, getString(R.string.app_name));
        remoteView.setImageViewResource(R.id.iv_notification, R.drawable.icon_face);
        if (newDeviceCount > 0) {
            SpannableString newDeviceNumSS = new SpannableString("" + newDeviceCount);
            // The colour span covers the whole number string, e.g. both digits of "12".
            newDeviceNumSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)), 0, ("" + newDeviceCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            remoteView.setTextViewText(R.id.tv_notification_new_count, newDeviceNumSS);
            // The singular text is used only for exactly 1. Counts of 2 or more use the plural.
            if (newDeviceCount != 1) {
                remoteView.setTextViewText(R.id.tv_notification_new_content, " " + StringUtil.getResString(R.string.notify_new_devices));
            }else {
                remoteView.setTextViewText(R.id.tv_notification_new_content, " " + StringUtil.getResString(R.string.notify_new_device));
            }
        } else if (strangerCount > 0) {
            SpannableString strangerDeviceNumSS = new SpannableString(strangerCount + "");
            strangerDeviceNumSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, (strangerCount + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            remoteView.setTextViewText(R.id.tv_notification_new_count, strangerDeviceNumSS);
            if (strangerCount != 1) {
                remoteView.setTextViewText(R.id.tv_notification_new_content, " " + StringUtil.getResString(R.string.notify_stranger_devices));
            }else {
                remoteView.setTextViewText(R.id.tv_notification_new_content, " " + StringUtil.getResString(R.string.notify_stranger_device));
            }
        }
        Intent intent = new Intent();
        intent.setAction("com.pelvania.spy.notify");
        // Uptime in milliseconds, cast to int, gives a request code that differs between calls, so
        // each notification gets its own PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(ScanNoticeService.this, (int)SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this).setContent(remoteView).setSmallIcon(R.drawable.icon_face).setContentIntent(pi).setAutoCancel(true).build();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one, and the click
        // receiver cancels that same id.
        notificationManager.notify(0, notification);
    }

    /**
     * NotificationClickReceiver
     */
    class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // notificationManager is set only in showNotification, so a broadcast arriving before
            // this instance has notified does nothing.
            if (notificationManager != null) {
                EventTracker.getInstance().logEvent("notification_click");
                notificationManager.cancel(0);
                Intent rIntent = new Intent();
                // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK
                // starts the splash screen in a fresh task.
                rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                rIntent.setClass(context, SplashActivity.class);
                // Started through the enclosing service, not the receiver's context argument.
                startActivity(rIntent);
            }
        }
    }

}
