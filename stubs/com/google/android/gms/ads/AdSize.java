// Stand-in for AdMob's com.google.android.gms.ads.AdSize (no SDK is served): a width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
