package com.pelvania.networklib.callback;

import com.pelvania.networklib.connect.ConnectCallback;

/**
 * The connect callback as the Wi-Fi list's listeners implement it.
 */
public interface WifiConnectListener extends ConnectCallback {
}
