package com.pelvania.ads;

import android.text.format.DateUtils;

/**
 * Priority defaults to 100 and targetCount to 1 with no setters; cacheDuration is 30 minutes
 * (1,800,000 ms) and loadTimeout stays -1 until set.
 */
public class AdSource {

	// *cache
	private long loadTimeout = -1;
	// *cache
	private long cacheDuration = DateUtils.MINUTE_IN_MILLIS * 30;
	// *cache
	private int adType;
	// *广告源
	private AdProvider provider;
	// *渠道优先级
	private int priority = 100;
	// *单次取一次几个
	private int targetCount = 1;
	// *广告位ID
	private String placementId;
	// *广告单元ID
	private String adUnitId;
	
	public AdSource(AdProvider provider,String placementId, String adUnitId) {
		this.provider = provider;
		this.placementId = placementId;
		this.adUnitId = adUnitId;
	}
	
	public AdProvider getProvider() {
		return provider;
	}

	// *cache
	public long getLoadTimeout() {
		return loadTimeout;
	}

	// *cache
	public void setLoadTimeout(long loadTimeout) {
		this.loadTimeout = loadTimeout;
	}

	public String getPlacementId() {
		return placementId;
	}
	
	public String getAdUnitId() {
		return adUnitId;
	}

	public int getPriority() {
		return priority;
	}

	public int getTargetCount() {
		return targetCount;
	}

	public long getCacheDuration() {
		return cacheDuration;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}
	
	
}
