/*
 * Receives either the loaded ad view factories or an error message.
 */
package com.pelvania.ads;

import java.util.List;

public interface AdLoadCallback {

	void onLoaded(List<AdViewFactory> ads);
	
	void onError(String errorMsg);
}
