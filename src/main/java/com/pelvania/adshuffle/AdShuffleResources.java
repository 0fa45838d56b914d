/*
 * Resource constants for the shuffle effects: Ids reads its values from R.id, while Drawables
 * holds literal numbers.
 */
package com.pelvania.adshuffle;

public final class AdShuffleResources {

	/**
	 * Values come from R.id, so they follow the app's generated ids.
	 */
	public static final class Ids {

		public final static int gold = R.id.gold;

		public final static int bombheart = R.id.bombheart;

		public final static int bombheart_top = R.id.bombheart_top;

		public final static int bombheart_wring = R.id.bombheart_wring;

		public final static int bombheart_gesture = R.id.bombheart_gesture;

		public final static int bombheart_littlegirl = R.id.bombheart_littlegirl;

		public final static int bombheart_slide = R.id.bombheart_slide;

		public final static int bombheart_help = R.id.bombheart_help;

		public static final int bombheart_cut = R.id.bombheart_cut;

		public static final int bombheart_heart = R.id.bombheart_heart;

		public static final int shuffle_ad_container = R.id.shuffle_ad_container;

		public static final int shuffle_ad = R.id.shuffle_ad;

		public static final int sunshine = R.id.sunshine;

		public static final int gift = R.id.gift;

		public static final int gift_frame = R.id.gift_frame;

		public static final int gold_frame = R.id.gold_frame;

		public static final int rocket = R.id.rocket;

		public static final int rocket_frame = R.id.rocket_frame;
		
		/**
		 * WaterBalloonOverlay finds, checks and removes the balloon view through this id.
		 */
		public static final int water_loading = R.id.water_loading;
	}

	/**
	 * Literal numbers rather than R references, so they must match the ids the app's build
	 * generates.
	 */
	public static final class Drawables {

		public final static int gold = 2130903128;

		public final static int bombheart = 2130903094;
		
		public final static int gift = 2130903127;

		public final static int rocket = 2130903162;
		
		/**
		 * WaterBalloonOverlay passes this value to inflate as the layout it adds.
		 */
		public final static int waterballoon = 2130903171;

	}

}
