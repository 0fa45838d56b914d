/*
 * Base for providers that keeps their AdSources, an index by placement id used by getAdSource, and
 * a main-looper Handler for subclasses.
 */
package com.pelvania.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdSourceManager implements AdProvider{
	
	protected Context context;
	protected Map<String, AdSource> sourcesByPlacement = new HashMap<String, AdSource>();
	
	protected List<AdSource> adSources;
	
	protected Handler handler = new Handler(Looper.getMainLooper());
	

	@Override
	public AdSource getAdSource(String placementId) {
		return sourcesByPlacement.get(placementId);
	}
	
	
	public void setAdSources(List<AdSource> adSources){
		// Rebuilds the index only when a different list object is passed; null keeps the old
		// index, and duplicate placement ids keep the last source.
		if(this.adSources != adSources){
			this.adSources = adSources;
			if(this.adSources != null){
				sourcesByPlacement.clear();
				for(AdSource adSource : adSources){
					if(adSource != null){
						sourcesByPlacement.put(adSource.getPlacementId(), adSource);
					}
				}
			}
		}
	}
}
