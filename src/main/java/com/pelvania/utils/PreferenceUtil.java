/*
 * Persists a SharedPreferences editor without blocking the caller. On API levels that have apply
 * it calls apply. Otherwise it queues commit on one background thread shared by every call, so
 * those writes run one at a time in the order they were submitted.
 */
package com.pelvania.utils;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreferenceUtil {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void applyEditor(final SharedPreferences.Editor editor) {
        if(SystemUtil.isSdkAtLeast(Build.VERSION_CODES.GINGERBREAD)) {
            editor.apply();
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    editor.commit();
                }
            });
        }
    }
}
