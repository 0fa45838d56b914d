/*
 * Loads native ads for one ad source request through a NativeAdsManager and reports them to an
 * AdLoadCallback. loadAd first asks isRequestAllowed, which looks up the last failure recorded in
 * adCache for the request's placement id and may refuse the request for a time after it. Success,
 * error and timeout each post a runnable to handler, and a shared per-call sentFlag lets only the
 * first of them reach the callback. Errors from onAdError are written back into adCache, so one
 * failure holds back later requests for the same placement.
 */
package com.pelvania.facebookad;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.pelvania.ads.AdLoadCallback;
import com.pelvania.ads.AdSource;
import com.pelvania.ads.AdSourceManager;
import com.pelvania.ads.AdViewFactory;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Facebook加载器
 * */
public class FacebookAdLoader extends AdSourceManager {

    /**
     * Last load failure per placement id. onAdError writes it and isRequestAllowed reads it. A new
     * failure replaces the old entry, and the shown code never removes one.
     */
    private Map<String, CacheEntry> adCache;

    /**
     * Throws for a null context. Only the application context is kept, so the loader holds no
     * reference to a short-lived context such as an Activity.
     */
    public FacebookAdLoader(Context context) {
        adCache = new HashMap<>();

        if (context == null) throw  new InvalidParameterException("Context cannot be null");
        this.context = context.getApplicationContext();
    }

    /**
     * Accepts any options and ignores them.
     */
    public void setOptions(Object... options) {
    }

    /**
     * A null callback makes the call a no-op. A refused request reports its error at once on the
     * calling thread, without posting to handler.
     */
    @Override
    public void loadAd(final AdLoadCallback callback, final AdSource request) {

        if (callback == null) return;

        if (!isRequestAllowed(request)) {
            callback.onError("Facebook Request Error");
        } else {
            // The same count is requested from NativeAdsManager and caps how many ads onAdsLoaded
            // wraps.
            final int targetCount = request.getTargetCount();
            String adunit = request.getAdUnitId();

            // Makes sure the callback hears one outcome only. A ThreadLocal holds a separate value
            // for each thread, so every read and write of it happens inside a runnable posted to
            // handler.
            final ThreadLocal<Boolean> sentFlag = new ThreadLocal<>();

            // Handler runs posted runnables in order, so this reset is queued ahead of every
            // runnable that later reads the flag.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sentFlag.set(false);
                }
            });

            final NativeAdsManager manager = new NativeAdsManager(context, adunit, targetCount);
            manager.setMediaCachePolicy(NativeAd.MediaCacheFlag.f);

            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // The list is built on the listener's thread and handed to the callback only
                    // inside the posted runnable.
                    final List<AdViewFactory> list = new ArrayList<>();
                    int count = manager.getUniqueNativeAdCount();

                    // Example: with 5 unique ads loaded and a targetCount of 3, only 3 are taken
                    // with nextNativeAd and wrapped.
                    if (count > targetCount) count = targetCount;

                    for (int i = 0; i < count; i++) {
                        NativeAd ad = manager.nextNativeAd();
                        FacebookNativeAdWrapper adView = new FacebookNativeAdWrapper(context, ad);
                        adView.setRequest(request);
                        // Expiry is absolute: loaded at time T with a cache duration of 60000, the
                        // wrapper expires at T + 60000.
                        adView.setExpiryTime(System.currentTimeMillis() + request.getCacheDuration());
                        list.add(adView);
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops this result if an error, timeout or earlier result was already
                            // sent.
                            if (callback != null && !sentFlag.get()) {
                                sentFlag.set(true);
                                callback.onLoaded(list);
                            }
                        }
                    });
                }

                @Override
                public void onAdError(final AdError adError) {
                    // Stores the error and its time under the placement id, replacing any earlier
                    // entry, so isRequestAllowed can hold back the next request for that
                    // placement.
                    CacheEntry cacheEntry = new CacheEntry();
                    cacheEntry.setError(adError);
                    cacheEntry.setRequest(request);
                    cacheEntry.setTimestamp(System.currentTimeMillis());
                    adCache.put(request.getPlacementId(), cacheEntry);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && !sentFlag.get()) {
                                sentFlag.set(true);
                                callback.onError(adError.getErrorMessage());
                            }
                        }
                    });
                }
            });

            // A synchronous throw from manager.loadAds() is reported straight to the callback on the
            // calling thread. The flag is set on the handler's thread, after the queued reset, so
            // the timeout sends no second error.
            try {
                manager.loadAds();
            } catch (Exception e) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sentFlag.set(true);
                        }
                    });
                    callback.onError(e.getMessage());
                }
            }

            // A positive getLoadTimeout is the timeout in milliseconds, and zero or less disables
            // it. Timeout fires only if manager.isLoaded() is still false and no result was sent.
            if (request.getLoadTimeout() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!manager.isLoaded() && callback != null && !sentFlag.get()) {
                            sentFlag.set(true);
                            callback.onError("Time out");
                        }
                    }
                }, request.getLoadTimeout());
            }
        }
    }

    /**
     * No entry, code 1000 or any code not listed allows the request. Codes 1001, 2000 and 2001
     * refuse it until 30 s (1000 * 30 ms) have passed since the error, and 1002 until 30 min
     * (1,800,000 ms). Example: a 1001 error recorded 20 s ago gives 20,000 > 30,000, which is
     * false, so the request is refused. At 31 s it is allowed. At exactly 30,000 ms it is still
     * refused, because the test is strict.
     */
    private boolean isRequestAllowed(AdSource source) {
        boolean flag;
        CacheEntry cacheEntry = adCache.get(source.getPlacementId());
        if (cacheEntry != null) {
            AdError error = cacheEntry.error;
            if (error.getErrorCode() == 1000) {
                flag  = true;
            } else if (error.getErrorCode() == 1001) {
                flag  = System.currentTimeMillis() - cacheEntry.getTimestamp() > 1000 * 30;
            } else if (error.getErrorCode() == 1002) {
                flag  = System.currentTimeMillis() - cacheEntry.getTimestamp() > 1000 * 60 * 30;
            } else if (error.getErrorCode() == 2000) {
                flag = System.currentTimeMillis() - cacheEntry.getTimestamp() > 1000 * 30;
            } else if (error.getErrorCode() == 2001) {
                flag = System.currentTimeMillis() - cacheEntry.getTimestamp() > 1000 * 30;
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * One recorded load failure: the error, the request that caused it, and the time it was
     * recorded in milliseconds since the epoch.
     */
    private static class CacheEntry {
        private AdError error;
        private AdSource request;
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setError(AdError error) {
            this.error = error;
        }

        public void setRequest(AdSource request) {
            this.request = request;
        }
    }
}
