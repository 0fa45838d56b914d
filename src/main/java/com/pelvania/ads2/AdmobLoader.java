/*
 * Loads one AdMob ad for each request from the ad-source framework and reports it through
 * AdLoadCallback, using the context and handler inherited from AdSourceManager. Each request wraps
 * an AdmobAd, starts its load with a listener, and may arm a timeout on the handler. Load success,
 * load failure and the timeout each check a done flag before reporting and then set it, so after
 * one outcome has reached the callback, later outcomes on the same thread are dropped.
 */
package com.pelvania.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.pelvania.ads.AdLoadCallback;
import com.pelvania.ads.AdSource;
import com.pelvania.ads.AdSourceManager;
import com.pelvania.ads.AdViewFactory;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class AdmobLoader extends AdSourceManager{

    public AdmobLoader(Context context) {
        if (context == null) {
            throw new InvalidParameterException("Context cannot be null");
        }

        // The application context is kept instead of the given one, so the loader holds no
        // reference to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     *
     * @param params
     *            the first element is the AdMob application id
     */
    public void initialize(Object... params) {
        // The first parameter's string form is the application id. Any exception is swallowed,
        // including an empty parameter list or a null first element.
        try {
            MobileAds.initialize(context, params[0].toString());
        } catch (Exception ex) {}
    }

    @Override
    public void loadAd(final AdLoadCallback callback, AdSource config) {
        // With no callback nothing is loaded at all.
        if (callback == null) return;
        String key = config.getAdUnitId();
        // A missing unit id is reported at once, on the calling thread, and no load starts.
        if (key == null) {
            callback.onError("Admob Key is null");
            return;
        }

        final AdmobAd wrapAd = new AdmobAd(key);
        wrapAd.setConfig(config);
        // For example, a cache duration of 3,600,000 ms gives an expiry one hour after this call.
        wrapAd.setExpiryTime(System.currentTimeMillis() + config.getCacheDuration());

        // A ThreadLocal keeps a separate value for each thread, so a callback reads the value set
        // on its own thread.
        final ThreadLocal<Boolean> done = new ThreadLocal<>();

        // Posting sets the flag on the handler's thread, the same thread that runs the timeout
        // task.
        handler.post(new Runnable() {
            @Override
            public void run() {
                done.set(false);
            }
        });

        wrapAd.loadAd(context, new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Only the first outcome reports; setting the flag first keeps the timeout from
                // reporting again.
                if (callback != null && !done.get()) {
                    done.set(true);
                    callback.onError("Admob load error");
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (callback != null && !done.get()) {
                    done.set(true);
                    // The callback gets a one-element list holding the wrapper, which can then
                    // build the ad's view.
                    List<AdViewFactory> ads = new ArrayList<AdViewFactory>();
                    ads.add(wrapAd);
                    callback.onLoaded(ads);
                }
            }
        });
        // The timeout is armed only when getLoadTimeout is positive. That value is the delay in
        // milliseconds.
        if (config.getLoadTimeout()>0) {
            // For example, a timeout of 5000 reports a time-out error after five seconds, unless
            // success or failure has reported first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null && !done.get()) {
                        done.set(true);
                        callback.onError("Admob load time out");
                    }
                }
            },config.getLoadTimeout());
        }
    }
}
