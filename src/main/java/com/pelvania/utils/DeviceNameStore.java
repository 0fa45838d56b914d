/*
 * Each call looks up its SharedPreferences again through AppContextHolder's context, so init must
 * have run first, and every write hands its editor to PreferenceUtil.applyEditor. The default file
 * and a named file are separate stores: getInt("count", 0) and getInt("settings", "count", 0) read
 * two independent values.
 */
package com.pelvania.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-value store on SharedPreferences: the methods without a file name use the app's default
 * preferences, the others the named preferences file.
 */
public class DeviceNameStore {

    /**
     * The shared instance has no fields of its own; all state lives in the preferences files.
     */
    private static final DeviceNameStore INSTANCE = new DeviceNameStore();

    public static DeviceNameStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
    }

    private SharedPreferences prefs(String file) {
        return AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public String getString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    /**
     * Stores value under key and returns the value it replaces (null when there was none).
     */
    public synchronized String putString(String key, String value) {
        SharedPreferences prefs = prefs();
        // The read comes before the write so the caller gets the previous value; synchronized
        // stops two calls to this method on the instance from interleaving their read and write.
        String old = prefs.getString(key, null);
        PreferenceUtil.applyEditor(prefs.edit().putString(key, value));
        return old;
    }

    public void putString(String file, String key, String value) {
        PreferenceUtil.applyEditor(prefs(file).edit().putString(key, value));
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public int getInt(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public void putInt(String key, int value) {
        PreferenceUtil.applyEditor(prefs().edit().putInt(key, value));
    }

    public void putInt(String file, String key, int value) {
        PreferenceUtil.applyEditor(prefs(file).edit().putInt(key, value));
    }
}
