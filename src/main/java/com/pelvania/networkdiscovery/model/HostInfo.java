package com.pelvania.networkdiscovery.model;

import com.pelvania.networkdiscovery.constant.OS_TYPE;

import java.io.Serializable;

/**
 * One device found on the local network. Serializable, so it travels in intents and in the
 * stored scan history.
 */
public class HostInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ipAddress;
    public String hardwareAddress;
    /** The reverse-lookup name, or the address itself when the lookup finds none. */
    public String hostName;
    /** The vendor of the MAC's prefix, "Unknown" when the vendor table does not list it. */
    public String vendor;
    public OS_TYPE os;
    /** This device. */
    public boolean isMine;
    /** The Wi-Fi gateway. */
    public boolean isGateWay;
}
