/*
 * Maps a placement id to an AdSource and loads ads for it, reporting through the callback.
 */
package com.pelvania.ads;

public interface AdProvider {

	void loadAd(AdLoadCallback getAdcallback,AdSource source);
	
	AdSource  getAdSource(String placementId);

}
