// Stand-in for AdMob's com.google.android.gms.ads.MobileAds (no SDK is served): initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
