/*
 * Wraps android.util.Log; error messages always use the tag "Logger".
 */
package com.pelvania.utils;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String msg, Exception e) {
        Log.e("Logger", msg, e);
    }
}
