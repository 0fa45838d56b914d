package com.pelvania.networklib;

/**
 * Wi-Fi state as the list shows it: the radio state first, then, with the radio on, the state of
 * the Wi-Fi connection.
 */
public enum WiFiState {
    /**
     * Wi-Fi is off (an unknown radio state counts as off)
     */
    DISABLED,
    DISABLING,
    /**
     * Wi-Fi is on and no network is being joined
     */
    ENABLED,
    ENABLING,
    /**
     * joining a network (associating or authenticating)
     */
    AUTHENTICATING,
    /**
     * joined, waiting for an IP address
     */
    OBTAINIPING,
    /**
     * connected and the system has validated internet access
     */
    ONLINE,
    /**
     * connected without validated internet access
     */
    OFFLINE,
    /**
     * connected, the system is still checking internet access
     */
    ONLINE_CHECKING,
    DISCONNECTING
}
