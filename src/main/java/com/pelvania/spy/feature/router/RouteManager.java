package com.pelvania.spy.feature.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.pelvania.networkdiscovery.utils.IpUtils;
import com.pelvania.utils.Logger;

/**
 * Opens the admin page of the router, http:// and the gateway address of the current Wi-Fi, in
 * the user's browser.
 */
public class RouteManager {

    public static void open(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager == null ? null : wifiManager.getDhcpInfo();
        // Without a gateway (not on Wi-Fi) there is no page to open.
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + IpUtils.intToIp(dhcpInfo.gateway)));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("RouteManager.open", e);
        }
    }
}
