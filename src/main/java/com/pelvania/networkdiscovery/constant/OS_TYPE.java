package com.pelvania.networkdiscovery.constant;

/**
 * The operating system a found device seems to run.
 */
public enum OS_TYPE {
    ANDROID,
    IOS,
    MAC,
    WINDOWS,
    UNKNOWN
}
