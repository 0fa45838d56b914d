/*
 * Wraps one AdMob native express ad view so the ad framework can show it through AdViewFactory.
 * loadAd builds the view, picks its size from the source's ad type, sends the request and attaches
 * the caller's listener. createView and createViewIn then hand out that same view. Collections
 * passed to registerViews are ad lists held elsewhere, and every hand-out removes from them each
 * entry whose getName equals this ad's name.
 */
package com.pelvania.ads2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.pelvania.ads.AdSource;
import com.pelvania.ads.AdViewFactory;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AdmobAd implements AdViewFactory {
    private AdSource config;
    private String unitKey;
    private NativeExpressAdView expressView;
    private NativeAppInstallAd installAd;
    private NativeContentAd contentAd;
    /**
     * Holds every collection given to registerViews; removeExpired walks all of them on each
     * hand-out of the view.
     */
    private Set<Collection<AdViewFactory>> listeners = new HashSet<>();
    /**
     * Absolute time in milliseconds; the loader sets it to the load time plus the source's cache
     * duration.
     */
    private long expiryTime = 0;

    public AdmobAd(String key) {
        this.unitKey = key;
    }

    public void setConfig(AdSource config) {
        this.config = config;
    }

    @Override
    public void registerViews(Collection<AdViewFactory> ads) {
        listeners.add(ads);
    }

    @Override
    public String getName() {
        // The name is checked in this order: install ad, then content ad, then the express view as
        // its unit id followed by its hash code, so unit "abc" with hash 123 gives "abc123". With
        // none of them set the name is empty.
        if (installAd != null) {
            return installAd.hashCode() + "";
        } else if (contentAd != null) {
            return contentAd.hashCode() + "";
        } else if (expressView != null) {
            return expressView.getAdUnitId() + expressView.hashCode();
        }

        return "";
    }

    @Override
    public View createViewIn(ViewGroup parent) {
        // An Android view can have only one parent, and adding a view that still has one throws,
        // so the view is first detached from wherever it was shown before.
        if (this.expressView != null) {
            ViewParent vp = expressView.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(expressView);
            }
        }

        removeExpired();
        return expressView;
    }

    /**
     * Matches by name with TextUtils.equals, so this ad's own entry is removed along with any
     * other entry of the same name. An exception from getName or remove is printed, and the walk
     * goes on with the next entry.
     */
    public void removeExpired() {
        if (listeners != null) {
           for (Collection<AdViewFactory> ads: listeners) {
               if (ads != null) {
                   Iterator<AdViewFactory> iterator = ads.iterator();
                   while (iterator.hasNext()) {
                       try {
                           if (TextUtils.equals(iterator.next().getName(), this.getName())) {
                               iterator.remove();
                           }
                       } catch (Exception ex) {
                           ex.printStackTrace();
                       }
                   }
               }
           }
        }
    }

    public void loadAd(Context context, final AdListener adListener) {
        // Each call replaces any earlier view, so only the most recent load is handed out.
        expressView = new NativeExpressAdView(context) ;
        int adType;
        if (config != null) {
            adType = config.getAdType();
        } else {
            // With no config the type defaults to 1, which selects 320x300.
            adType = 1;
        }

        // Ad type picks the size in dp: 1 to 3 give 320x300, 4 gives 280x250, 5 and 6 give
        // 320x80. Any other value sets no size.
        if (1 == adType
                || 2 == adType
                || 3 == adType) {
            expressView.setAdSize(new AdSize(320, 300)) ;
        } else if (5 == adType) {
            expressView.setAdSize(new AdSize(320, 80)) ;
        } else if (4 == adType) {
            expressView.setAdSize(new AdSize(280, 250)) ;
        } else if (6 == adType) {
            expressView.setAdSize(new AdSize(320, 80)) ;
        }

        // The unit id comes from the config, not from the key given to the constructor.
        expressView.setAdUnitId(config.getAdUnitId()) ;

        // The request marks the listed device as a test device, so that device receives test ads.
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        try {
            expressView.loadAd(request);
        } catch (Exception ex) {
            // Reported as a failed load, later on the main looper like a load result, so the
            // loader can move on to its next source.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                }
            });
        }

        // The listener is attached after the request is sent. A load that throws is reported by
        // the task posted above rather than through the view.
        expressView.setAdListener(adListener);
    }

    @Override
    public View createView(Context context) {
        // The context is not used; the view built by loadAd is returned, or null if loadAd has not
        // run.
        removeExpired();
        return this.expressView;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }
}
