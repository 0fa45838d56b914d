/*
 * Collects the AdSource each registered provider holds for a placement and sorts them by priority.
 * It then tries them one after another until the per-placement cache holds enough ads. Each
 * successful load appends to a Vector in cachedAds that keeps growing across calls, and the
 * caller's callback gets either that list or the last error. init must run first to set the
 * providers; without them loadAds reports an error at once.
 */
package com.pelvania.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告洗牌器
 */

public class AdShuffler {

	private static AdShuffler instance;

	/**
	 * Lazily created singleton; synchronized so concurrent first calls share one instance.
	 */
	public static synchronized AdShuffler getInstance() {
		if (instance == null) {
			instance = new AdShuffler();
		}
		return instance;
	}

	private List<AdProvider> managers;

	/**
	 * Keyed by placement id; nothing here clears it, so each loadAds adds to the ads stored by
	 * earlier calls.
	 */
	private Map<String, List<AdViewFactory>> cachedAds = new ConcurrentHashMap<String, List<AdViewFactory>>();

	public void init(Context context, List<AdProvider> managers) {
		this.managers = managers;
	}

	/**
	 * 从各个广告源去取广告
	 * 
	 * @param getAdcallback
	 * @param managerIndex
	 */
	public void loadAds(String placementId, final AdLoadCallback getAdcallback, final int managerIndex) {

		List<AdSource> adSources = new ArrayList<AdSource>();

		if (managers != null) {

			for (AdProvider am : managers) {
				AdSource adSource = am.getAdSource(placementId);
				// Providers with no source for this placement, or whose source has no provider,
				// are skipped.
				if (adSource != null && adSource.getProvider() != null) {
					adSources.add(am.getAdSource(placementId));
				}
			}

		}

		// No candidate source at all: report an error and stop; the callback may be null.
		if (adSources.size() == 0) {
			if (getAdcallback != null) {
				getAdcallback.onError("Placement Id is null");
			}
			return;
		}

		// sort by priority
		Collections.sort(adSources, new Comparator<AdSource>() {

			@Override
			public int compare(AdSource lhs, AdSource rhs) {
				return comparePriority(lhs, rhs);
			}

			public int comparePriority(AdSource lhs, AdSource rhs) {
				// Ascending order, so a smaller priority value is tried first, e.g. 50 before the
				// default 100.
				return lhs.getPriority() - rhs.getPriority();
			}
		});

		if (!TextUtils.isEmpty(placementId)) {
			if (managers != null && managers.size() > 0) {
				// Loading always starts at the highest-priority source, index 0.
				loadFromSource(getAdcallback, adSources, 0);
			}

		} else {
			if (getAdcallback != null) {
				getAdcallback.onError("Placement Id is null");
			}
		}

	}

	private void loadFromSource(final AdLoadCallback getAdcallback, final List<AdSource> adSources,
			final int managerIndex) {

		// Ends the recursion once every source has been tried.
		if (adSources == null || adSources.size() <= managerIndex) {
			if (getAdcallback != null) {
				getAdcallback.onError("Load error");
			}
			return;
		}

		final AdSource source = adSources.get(managerIndex);
		
		final String placementId = source.getPlacementId();

		if (source != null && source.getProvider() != null) {

			// The callback given to the provider decides whether to return results or fall through
			// to the next source.
			source.getProvider().loadAd(new AdLoadCallback() {

				@Override
				public void onLoaded(List<AdViewFactory> ads) {

					// 找到对应的缓存,添加广告
					List<AdViewFactory> cachedAdList = cachedAds.get(source.getPlacementId());
					// The first result for a placement creates the cache list; a Vector so appends
					// from provider callbacks are synchronized.
					if (cachedAdList == null) {
						cachedAdList = new Vector<AdViewFactory>();
						cachedAds.put(placementId, cachedAdList);
					}

					cachedAdList.addAll(ads);

					// Every cached factory, old and new, receives the whole list, so each can see
					// its siblings.
					for (AdViewFactory ad : cachedAdList) {
						ad.registerViews(cachedAdList);
					}

					// Example: targetCount 3 with 2 cached moves on to the next source; if this
					// was the last source, the 2 ads are delivered as they are.
					if (cachedAdList.size() < source.getTargetCount()) {// 缓存不够，须要再去取
						if (adSources.size() > managerIndex + 1) {// 还有渠道，继续取
							loadFromSource(getAdcallback, adSources, managerIndex + 1);
						} else {// 已经没有渠道了，缓存几个算几个
							if (getAdcallback != null) {
								getAdcallback.onLoaded(cachedAdList);
							}
						}
					} else {// 缓存够了，直接给，等下次继续取
						if (getAdcallback != null) {
							getAdcallback.onLoaded(cachedAdList);
						}
					}

				}

				@Override
				public void onError(String errorMsg) {
					// A failing source is skipped; only the error from the last source reaches the
					// caller.
					if (adSources.size() > managerIndex + 1) {// 还有渠道，继续取
						loadFromSource(getAdcallback, adSources, managerIndex + 1);
					} else {// 已经没有渠道了，元宝都没有了，不给了..
						if (getAdcallback != null) {
							getAdcallback.onError(errorMsg);
						}
					}
				}
			} , source);
		}

	}
}
