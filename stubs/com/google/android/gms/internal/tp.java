package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the play-services internal package-manager wrapper that
 * com.google.android.gms.common.util.d calls: it answers from the system's PackageManager.
 */
public class tp {
    private final Context context;

    private tp(Context context) {
        this.context = context;
    }

    public static tp a(Context context) {
        return new tp(context);
    }

    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
