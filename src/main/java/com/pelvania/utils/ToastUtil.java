/*
 * Shows a short toast for a string resource through the application context.
 */
package com.pelvania.utils;

import android.widget.Toast;

public class ToastUtil {

    public static void show(int resId) {
        Toast.makeText(AppContextHolder.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
