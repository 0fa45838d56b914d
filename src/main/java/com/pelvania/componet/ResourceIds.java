/*
 * Integer resource ids as constants: Styleable index constants give positions within attribute-id
 * arrays, and Drawable ids name images that MeterRenderer decodes.
 */
package com.pelvania.componet;

public final class ResourceIds {
    /**
     * Each Prefix_name constant indexes the array named Prefix: CardView_contentPaddingBottom = 12
     * is the last of CardView's 13 entries, and MeterView_pointArrow = 0 is MeterView's only
     * entry. Reordering an array means changing its indices to match.
     */
    public static final class Styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 7;
        public static final int CardView_cardUseCompatPadding = 6;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 12;
        public static final int CardView_contentPaddingLeft = 9;
        public static final int CardView_contentPaddingRight = 10;
        public static final int CardView_contentPaddingTop = 11;
        public static final int MaxHeightFrameLayout_max_height = 0;
        public static final int MeterView_pointArrow = 0;
        public static final int RecommendFrameLayout_action_bg = 5;
        public static final int RecommendFrameLayout_action_package = 3;
        public static final int RecommendFrameLayout_action_text = 4;
        public static final int RecommendFrameLayout_action_text_color = 6;
        public static final int RecommendFrameLayout_custom_layout = 8;
        public static final int RecommendFrameLayout_icon = 2;
        public static final int RecommendFrameLayout_subtitle = 1;
        public static final int RecommendFrameLayout_text_color = 7;
        public static final int RecommendFrameLayout_title = 0;
        public static final int WaveView_startX = 0;
        public static final int WaveView_waveColor = 2;
        public static final int WaveView_waveWidth = 1;
        /**
         * Entry order here fixes the index constants above; RecommendFrameLayout has 9 entries for
         * indices 0–8, and WaveView has 3 for indices 0–2.
         */
        public static final int[] CardView = {16843071, 16843072, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151};
        public static final int[] MaxHeightFrameLayout = {2130772204};
        public static final int[] MeterView = {2130772211};
        public static final int[] RecommendFrameLayout = {2130771975, 2130771978, 2130771981, 2130772220, 2130772221, 2130772222, 2130772223, 2130772224, 2130772225};
        public static final int[] WaveView = {2130772326, 2130772327, 2130772328};
    }
    /**
     * point_1 is MeterRenderer's default needle image, replaced by the view's pointArrowRes in its
     * constructor, and meter_view_light is decoded once for the glow drawn at the needle's
     * direction.
     */
    public static final class Drawable {
        public static final int btn_stroke_edge = 2130837610;
        public static final int meter_view_light = 2130837752;
        public static final int point_1 = 2130837769;
    }
}
