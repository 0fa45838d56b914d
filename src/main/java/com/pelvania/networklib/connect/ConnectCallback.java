package com.pelvania.networklib.connect;

import com.pelvania.networklib.WiFiConnectResult;

/**
 * Gets the outcome of one NetworkMonitor.connect call, once, on the main thread (or at once on the
 * calling thread when the request cannot be started).
 */
public interface ConnectCallback {
    void onResult(WiFiConnectResult result);
}
