/*
 * Connection listener tied to one access point. onResult reads the result's status, so it needs a
 * non-null result. ConnectDialog subclasses it and calls super before adding its own handling.
 */
package com.pelvania.wifilist;

import com.pelvania.networklib.WiFiConnectResult;
import com.pelvania.networklib.callback.WifiConnectListener;

public class WifiConnectCallback implements WifiConnectListener {
    private AccessPoint accessPoint;

    public WifiConnectCallback(AccessPoint accessPoint) {
        this.accessPoint = accessPoint;
    }

    @Override
    public void onResult(WiFiConnectResult result) {
        WiFiConnectResult.Result connectResult = result.getResult();
        if(WiFiConnectResult.Result.ERROR.equals(connectResult)){

        }
    }
}
