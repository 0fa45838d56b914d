// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdsManager (no SDK is served).
// loadAds() loads the number of plain ads asked for, without network, and reports on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {

    public interface Listener {
        /** The ads are loaded. */
        void onAdsLoaded();

        /** The load failed. */
        void onAdError(AdError error);
    }

    /** When set (by a test), every load fails with this error. */
    public static AdError failure;

    private static int serial;

    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private boolean loaded;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void setMediaCachePolicy(NativeAd.MediaCacheFlag flag) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads the ads. */
    public void loadAds() {
        final AdError error = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    for (int i = 0; i < count; i++) {
                        ads.add(new NativeAd(placementId + "#" + (++serial)));
                    }
                    loaded = true;
                }
                if (listener == null) return;
                if (error == null) {
                    listener.onAdsLoaded();
                } else {
                    listener.onAdError(error);
                }
            }
        });
    }

    /** Number of ads loaded. */
    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** The next ad, going round the loaded ones; null when none is loaded. */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) return null;
        return ads.get(next++ % ads.size());
    }

    /** Whether the ads are loaded. */
    public boolean isLoaded() {
        return loaded;
    }
}
