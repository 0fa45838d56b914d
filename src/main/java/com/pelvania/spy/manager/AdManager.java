package com.pelvania.spy.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvania.ads.AdLoadCallback;
import com.pelvania.ads.AdProvider;
import com.pelvania.ads.AdShuffler;
import com.pelvania.ads.AdSource;
import com.pelvania.ads.AdSourceManager;
import com.pelvania.ads.AdViewFactory;
import com.pelvania.ads2.AdmobLoader;
import com.pelvania.facebookad.FacebookAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the screens to the ads. init registers a Facebook and an AdMob loader with the
 * AdShuffler, Facebook first; loadAds asks the shuffler for a placement and answers on the main
 * thread.
 */
public class AdManager {

    /**
     * The screens' placements and the ad type that picks each one's layout: 6 banner, 5 list
     * item, 3 large (see FacebookNativeAdWrapper and AdmobAd).
     */
    private static final String[] PLACEMENTS = {"history_banner", "history_detail_banner", "ap_bottom", "widget_ad"};
    private static final int[] AD_TYPES = {6, 6, 5, 3};

    /**
     * The app carries no Facebook placement ids or AdMob ids; these placeholders stand for them.
     */
    private static final String ADMOB_APP_ID = "admob-app-id";
    private static final String FACEBOOK_UNIT_PREFIX = "facebook-";
    private static final String ADMOB_UNIT_PREFIX = "admob-";

    private static final AdManager INSTANCE = new AdManager();

    private Handler handler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called once from the application.
     */
    public void init(Context context) {
        FacebookAdLoader facebookLoader = new FacebookAdLoader(context);
        facebookLoader.setAdSources(createSources(facebookLoader, FACEBOOK_UNIT_PREFIX));

        AdmobLoader admobLoader = new AdmobLoader(context);
        admobLoader.initialize(ADMOB_APP_ID);
        admobLoader.setAdSources(createSources(admobLoader, ADMOB_UNIT_PREFIX));

        List<AdProvider> providers = new ArrayList<AdProvider>();
        providers.add(facebookLoader);
        providers.add(admobLoader);
        AdShuffler.getInstance().init(context, providers);
    }

    private List<AdSource> createSources(AdSourceManager loader, String unitPrefix) {
        List<AdSource> sources = new ArrayList<AdSource>();
        for (int i = 0; i < PLACEMENTS.length; i++) {
            AdSource source = new AdSource(loader, PLACEMENTS[i], unitPrefix + PLACEMENTS[i]);
            source.setAdType(AD_TYPES[i]);
            sources.add(source);
        }
        return sources;
    }

    /**
     * Hands the first getCount() cached ads of the placement to onAdsLoaded, or the error to
     * onAdsFailed, on the main thread.
     */
    public void loadAds(final AdListener listener) {
        if (listener == null) return;
        AdShuffler.getInstance().loadAds(listener.getPlacement(), new AdLoadCallback() {
            @Override
            public void onLoaded(List<AdViewFactory> ads) {
                // A copy, because showing an ad takes it out of the shuffler's cached list.
                final List<AdViewFactory> result = new ArrayList<AdViewFactory>(
                        ads.subList(0, Math.min(listener.getCount(), ads.size())));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdsLoaded(result);
                    }
                });
            }

            @Override
            public void onError(final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdsFailed(errorMsg);
                    }
                });
            }
        }, 0);
    }

    /**
     * What a screen asks for, and where the answer goes.
     */
    public interface AdListener {
        String getPlacement();

        int getCount();

        void onAdsLoaded(List<? extends AdViewFactory> ads);

        void onAdsFailed(String error);
    }
}
