/*
 * createViewIn and createView choose a layout from the request's ad type. bindLayout then fills
 * its text, media, icon and ad choices, reveals the media and registers the whole view for clicks.
 * Registering also removes every entry with this ad's id from each collection passed to
 * registerViews. FacebookAdLoader sets the request and the expiry time right after it builds a
 * wrapper.
 */
package com.pelvania.facebookad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.pelvania.ads.AdSource;
import com.pelvania.ads.AdViewFactory;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Wraps one native ad and builds a layout for it, chosen by the request's ad type.
 */
public class FacebookNativeAdWrapper implements AdViewFactory {

    private NativeAd nativeAd;
    private AdSource request;
    private Context context;
    /**
     * A HashSet, so the same collection registered twice is kept once. It compares by the
     * collections' own equals, so two distinct lists with equal contents also count as one.
     */
    private Set<Collection<AdViewFactory>> collections;
    /**
     * Absolute expiry in milliseconds since the epoch, as set by FacebookAdLoader.
     */
    private long expiryTime;

    public FacebookNativeAdWrapper(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.collections = new HashSet<>();
        this.context = context;
    }

    /**
     * Only records the collection. This ad is taken out of it later, when registerClickView runs.
     */
    @Override
    public void registerViews(Collection<AdViewFactory> collection) {
        collections.add(collection);
    }

    public void setRequest(AdSource request) {
        this.request = request;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void bindTitle(TextView titleView) {
        if (titleView != null && nativeAd != null) {
            titleView.setText(nativeAd.getAdTitle());
        }
    }

    public void bindSubtitle(TextView subtitleView) {
        if (subtitleView != null && nativeAd != null) {
            subtitleView.setText(nativeAd.getAdBody());
        }
    }

    /**
     * Download failures are swallowed, and the image view is left as it was.
     */
    public void bindIcon(ImageView iconView) {
        if (iconView != null && nativeAd != null) {
            try {
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Only a MediaView is bound. Any other view, or the null that the banner and list layouts
     * return, is left untouched.
     */
    public void bindContent(View contentView) {
        if (contentView != null && nativeAd != null) {
            if (contentView instanceof MediaView) {
                contentView.setVisibility(View.VISIBLE);
                try {
                    ((MediaView) contentView).setNativeAd(nativeAd);
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * The ad is removed from its collections even if registration throws, because the exception is
     * caught first.
     */
    public void registerClickView(View clickView) {
        if (clickView != null && nativeAd != null) {
            try {
                nativeAd.registerViewForInteraction(clickView);
            } catch (Exception ignored) {}
            removeFromCollections();
        }
    }

    /**
     * Each layout is freshly inflated, so its container gets exactly one AdChoicesView per build.
     */
    private void addAdChoices(ViewGroup adChoiceContainer) {
        if (adChoiceContainer != null) {
            AdChoicesView choicesView = new AdChoicesView(context, nativeAd, true);
            adChoiceContainer.addView(choicesView);
        }
    }

    public void bindAction(TextView action) {
        if (action != null && nativeAd != null) {
            action.setText(nativeAd.getAdCallToAction());
        }
    }

    @Override
    public String getName() {
        // The ad id is the key that removeFromCollections matches on. It is empty when there is no
        // ad.
        return nativeAd != null ? nativeAd.getId() : "";
    }

    /**
     * Removes every entry whose name equals this ad's name, not only this instance. Each match
     * also calls nativeAd.unregisterView(). A failure on one element is printed and iteration continues.
     */
    public void removeFromCollections() {
        Iterator<AdViewFactory> iterator;
        if (collections != null) {
            for (Collection<AdViewFactory> collection : collections) {
                if (collection != null) {
                    iterator = collection.iterator();
                    while (iterator.hasNext()) {
                        try {
                            AdViewFactory next = iterator.next();
                            if (TextUtils.equals(next.getName(), nativeAd.getId())) {
                                // Removing through the iterator avoids a concurrent modification
                                // error. If a collection does not support removal, the exception
                                // is caught for that element and printed.
                                iterator.remove();
                                if (nativeAd != null) {
                                    try {
                                        nativeAd.unregisterView();
                                    } catch (Exception e) {
                                        // DO NOTHING
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * The parent is used for inflation only. The caller adds the returned view, since the layouts
     * inflate with attachToRoot false.
     */
    @Override
    public View createViewIn(ViewGroup parent) {
        FacebookAdView adView;
        View view = null;
        int adType;
        // Without a request, type 1 is used, which gives the large layout.
        if (request != null) adType = request.getAdType();
        else adType = 1;

        // 1、3: 大尺寸, 2: 退出, 4: 全屏, 5: 列表项, 6: 横幅
        switch (adType) {

            case 5:
                adView = FacebookListItemAdRelativeLayout.inflateIn(parent);
                bindLayout(adView);

                view = (FacebookListItemAdRelativeLayout) adView;
                break;

            case 6:
                adView = FacebookBannerAdRelativeLayout.inflateIn(parent);
                bindLayout(adView);
                view = (FacebookBannerAdRelativeLayout) adView;
                break;

            case 2:
                adView = FacebookExitLinearLayout.inflateIn(parent);
                bindLayout(adView);
                view = (FacebookExitLinearLayout) adView;
                break;
            case 4:
                adView = FacebookScreenAdLinearLayout.inflateIn(parent);
                bindLayout(adView);
                view = (FacebookScreenAdLinearLayout) adView;
                break;
            case 1:
            case 3:
                adView = FacebookLargeSizeAdLinearLayout.inflateIn(parent);
                bindLayout(adView);
                view = (FacebookLargeSizeAdLinearLayout) adView;
                break;
            // Any other type returns null: nothing is inflated or bound, and the ad stays in its
            // collections.
            default:
                break;
        }

        return view;
    }

    /**
     * Content is bound before showMediaContent reveals it. registerClickView runs last, so the ad
     * leaves its collections only after the view is fully bound. The cast to View holds for all
     * five layouts in the package.
     */
    private void bindLayout(FacebookAdView adView) {
        bindTitle(adView.getTitle());
        bindSubtitle(adView.getSubtitle());
        bindAction(adView.getAction());

        bindContent(adView.getContent());
        bindIcon(adView.getIcon());
        addAdChoices(adView.getAdChoiceContainer());

        adView.showMediaContent();

        registerClickView((View) adView);
    }

    /**
     * Same as createViewIn, but inflates with no parent. The context argument is used only for
     * inflation, while AdChoicesView uses the wrapper's stored context.
     */
    @Override
    public View createView(Context context) {
        FacebookAdView adView;
        View view = null;
        int adType;
        if (request != null) adType = request.getAdType();
        else adType = 1;

        // 1、3: 大尺寸, 2: 退出, 4: 全屏, 5: 列表项, 6: 横幅
        switch (adType) {

            case 5:
                adView = FacebookListItemAdRelativeLayout.inflateDetached(context);
                bindLayout(adView);

                view = (FacebookListItemAdRelativeLayout) adView;
                break;

            case 6:
                adView = FacebookBannerAdRelativeLayout.inflateDetached(context);
                bindLayout(adView);
                view = (FacebookBannerAdRelativeLayout) adView;
                break;

            case 2:
                adView = FacebookExitLinearLayout.inflateDetached(context);
                bindLayout(adView);
                view = (FacebookExitLinearLayout) adView;
                break;
            case 4:
                adView = FacebookScreenAdLinearLayout.inflateDetached(context);
                bindLayout(adView);
                view = (FacebookScreenAdLinearLayout) adView;
                break;
            case 1:
            case 3:
                adView = FacebookLargeSizeAdLinearLayout.inflateDetached(context);
                bindLayout(adView);

                view = (FacebookLargeSizeAdLinearLayout) adView;
                break;
            default:
                break;
        }

        return view;
    }


}
