/*
 * An overlay over the screen that can be shown, queried and dismissed.
 */
package com.pelvania.adshuffle.overlay;

public interface AdOverlay {

	void show();
	
	boolean isShown();

	void dismiss();
}
