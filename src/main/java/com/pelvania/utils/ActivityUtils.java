package com.pelvania.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * An activity is alive while it is neither finishing nor destroyed; null is not alive.
     */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
