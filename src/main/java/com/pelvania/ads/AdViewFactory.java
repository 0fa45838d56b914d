/*
 * One loaded ad that can build its view standalone or inside a parent; registerViews receives the
 * full cached list it belongs to.
 */
package com.pelvania.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

public interface AdViewFactory {
	
	View createView(Context context);
	
	View createViewIn(ViewGroup viewGroup);
	
	void registerViews(Collection<AdViewFactory> adViewFactories);
	
	String getName();
}
