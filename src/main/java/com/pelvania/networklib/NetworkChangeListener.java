package com.pelvania.networklib;

import android.content.Intent;

/**
 * Receives the Wi-Fi changes NetworkMonitor reports. intent is the broadcast that caused the call;
 * stateIntent is the latest network-state broadcast (WifiManager.NETWORK_STATE_CHANGED_ACTION,
 * whose "networkInfo" extra holds the NetworkInfo), null when none has been seen yet. Both may be
 * null when a caller replays a state itself.
 */
public interface NetworkChangeListener {

    void onWifiDisabled(Intent intent, Intent stateIntent);

    void onWifiEnabled(Intent intent, Intent stateIntent);

    void onWifiEnabling(Intent intent, Intent stateIntent);

    void onAuthenticating(Intent intent, Intent stateIntent);

    void onObtainingIp(Intent intent, Intent stateIntent);

    void onOnline(Intent intent, Intent stateIntent);

    void onOffline(Intent intent, Intent stateIntent);

    void onOnlineChecking(Intent intent, Intent stateIntent);

    void onDisconnecting(Intent intent, Intent stateIntent);

    void onDisconnected(Intent intent, Intent stateIntent);

    /**
     * a Wi-Fi radio state with no callback of its own (disabling, unknown)
     */
    void onOtherStateEvent(Intent intent, Intent stateIntent);

    /**
     * a network state with no callback of its own (idle, scanning, failed...)
     */
    void onOtherNetworkEvent(Intent intent, Intent stateIntent);

    /**
     * a supplicant state change
     */
    void onOtherConnectEvent(Intent intent, Intent stateIntent);
}
