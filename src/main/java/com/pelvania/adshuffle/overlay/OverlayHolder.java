/*
 * Wraps an optional AdOverlay so callers need no null checks; a null overlay does nothing and
 * reports not shown.
 */
package com.pelvania.adshuffle.overlay;

public class OverlayHolder {

	private AdOverlay overlay;

	public OverlayHolder(AdOverlay overlay) {
		this.overlay = overlay;
	}

	public void show() {
		if (overlay != null) {
			overlay.show();
		}
	}

	public boolean isShown() {
		if (overlay != null) {
			return overlay.isShown();
		}
		return false;
	}

	public void dismiss() {
		if (overlay != null) {
			overlay.dismiss();
		}
	}

}
