package com.pelvania.networklib.util;

/**
 * Security of an access point, as its scan capabilities string names it
 * (e.g. "[WPA2-PSK-CCMP][ESS]"). See NetworkUtils.getSecurityType.
 */
public enum ApSecurityType {
    /**
     * open network, no password
     */
    NONE,
    WEP,
    /**
     * WPA personal (pre-shared key)
     */
    WPA_PSK,
    /**
     * WPA2 personal, also WPA/WPA2 and WPA2/WPA3 mixed networks
     */
    WPA2_PSK,
    /**
     * WPA3 personal only
     */
    WPA3_SAE,
    /**
     * enterprise (802.1x)
     */
    EAP
}
