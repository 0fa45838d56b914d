/*
 * Reads this app's version code and name from the package manager, and opens a store listing for
 * any package. getPackageInfo feeds both version getters, which return 0 and an empty string when
 * the lookup fails. openAppPage tries the market URI first and, if no activity handles it, retries
 * the same intent with the web URL.
 */
package com.pelvania.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Version and package details of this app, and the store page of any app.
 */
public class AppInfoUtil {

    private static final String MARKET_URI = "market://details?id=";
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static String getPackageName() {
        return AppContextHolder.getContext().getPackageName();
    }

    /**
     * Opens the store app on packageName's page; without a store app, the page opens in a browser.
     */
    public static void openAppPage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URI + packageName));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity launches within its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only the data changes, so any flag set above still applies to the retry.
            intent.setData(Uri.parse(STORE_WEB_URL + packageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                // With neither a store app nor a browser to handle the intent, the failure is only
                // logged.
                Logger.error("openAppPage", e2);
            }
        }
    }

    private static PackageInfo getPackageInfo() {
        // Needs AppContextHolder.init to have run first; until then the held context is null.
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
