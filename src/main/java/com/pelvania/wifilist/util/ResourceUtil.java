/*
 * Both methods need AppContextHolder.init to have run. formatString fills the resource's
 * placeholders with args, so "%1$d devices" with 3 gives "3 devices".
 */
package com.pelvania.wifilist.util;

import com.pelvania.utils.AppContextHolder;

/**
 * Reads string resources through the application context.
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return AppContextHolder.getContext().getString(resId, args);
    }
}
