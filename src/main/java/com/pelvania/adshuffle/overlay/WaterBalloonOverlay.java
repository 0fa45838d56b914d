/*
 * Puts a water-balloon loading view over an activity's decor view and takes it off again. show
 * first dismisses any earlier balloon, inflates the layout into the decor view, consumes clicks on
 * the balloon and starts its animation. isShown and dismiss look the balloon up by id in the decor
 * view.
 */
package com.pelvania.adshuffle.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pelvania.adshuffle.AdShuffleResources;
import com.pelvania.adshuffle.waterballoon.WaterBalloonSurfaceView;

public class WaterBalloonOverlay implements AdOverlay {

	private Activity activity;

	private WaterBalloonSurfaceView waterBalloonView;

	public WaterBalloonOverlay(Activity activity) {
		this.activity = activity;
	}

	public  void show() {
		View view = activity.getWindow().getDecorView();

		// Clearing first keeps repeated show calls from stacking balloons.
		dismiss();

		// With a root given, inflate attaches the layout to the decor view and returns that root,
		// so the id lookup searches the whole decor view.
		View waterLayout = activity.getLayoutInflater().inflate(AdShuffleResources.Drawables.waterballoon,
				(ViewGroup) view);

		waterBalloonView = (WaterBalloonSurfaceView) waterLayout.findViewById(AdShuffleResources.Ids.water_loading);
		
		waterBalloonView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// swallow clicks on the overlay

			}
		});

		waterBalloonView.start();
	}

	@Override
	public boolean isShown() {
		View view = activity.getWindow().getDecorView();
		// True whenever any view with this id is in the decor view, even one added by another
		// instance.
		WaterBalloonSurfaceView balloonView = (WaterBalloonSurfaceView) view.findViewById(AdShuffleResources.Ids.water_loading);
		if (balloonView != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public  void dismiss() {

		if(this.activity != null){
			View view = activity.getWindow().getDecorView();

			WaterBalloonSurfaceView balloonView = (WaterBalloonSurfaceView) view.findViewById(AdShuffleResources.Ids.water_loading);
					
			if (balloonView != null) {
				balloonView.stop();
				((ViewGroup) view).removeView(balloonView);
			}
			
			// Also stops the view this instance holds, whether or not the id lookup found it.
			if (waterBalloonView != null) {
				waterBalloonView.stop();
				((ViewGroup) view).removeView(waterBalloonView);
			}
		}
	}

}
