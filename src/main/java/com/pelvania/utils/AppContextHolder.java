package com.pelvania.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Holds the application context, set once by the application's onCreate through init.
 */
public class AppContextHolder {

    private static final String PREFS_NAME = "app_context_holder";
    private static final String KEY_UDID = "udid";

    private static Context context;
    private static String udid;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same for
     * this install.
     */
    public static synchronized String getUdid() {
        if (udid == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            udid = prefs.getString(KEY_UDID, null);
            if (udid == null) {
                udid = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_UDID, udid).commit();
            }
        }
        return udid;
    }
}
