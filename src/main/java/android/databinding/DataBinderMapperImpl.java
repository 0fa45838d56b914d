/*
 * Maps a layout resource id, plus the tag on an inflated root view, to the binding class for that
 * layout. getDataBinder turns the resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root's tag against the one expected layout/NAME_0
 * string before building the binding. getLayoutId goes the other way, from such a tag back to the
 * resource id, through InnerLayoutIdLookup.sKeys. Both tables are filled in static initializers
 * with the same sixteen layouts and must be kept in step, or a layout is found in one direction
 * only.
 */
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.pelvania.spy.R;

import java.util.HashMap;

/**
 * The app's map from layout to binding, as the data binding compiler would generate it: each bound
 * layout, by id and by its root tag layout/NAME_0, to the one binding class made for it.
 */
public class DataBinderMapperImpl {
    /**
     * Local numbers for the sixteen layouts start at 1 because SparseIntArray.get returns 0 for a
     * missing key, so 0 can only mean the id is not a bound layout. Each number must be unique and
     * have exactly one case in getDataBinder.
     */
    private static final int LAYOUT_ACTIVITYABOUTANDHELP = 1;
    private static final int LAYOUT_ACTIVITYABOUTUS = 2;
    private static final int LAYOUT_ACTIVITYDEVICESDETAIL = 3;
    private static final int LAYOUT_ACTIVITYFASTANIMATION = 4;
    private static final int LAYOUT_ACTIVITYFEEDBACK = 5;
    private static final int LAYOUT_ACTIVITYHISTORY = 6;
    private static final int LAYOUT_ACTIVITYHISTORYDETAIL = 7;
    private static final int LAYOUT_ACTIVITYMAIN = 8;
    private static final int LAYOUT_ACTIVITYPOLICY = 9;
    private static final int LAYOUT_ACTIVITYSETTING = 10;
    private static final int LAYOUT_ACTIVITYSPLASH = 11;
    private static final int LAYOUT_ACTIVITYWIFIUS = 12;
    private static final int LAYOUT_ACTIVITYWIFIUSFAMILY = 13;
    private static final int LAYOUT_CHOICEQUESTIONTYPE = 14;
    private static final int LAYOUT_DIALOGJSHTTPAUTH = 15;
    private static final int LAYOUT_DIALOGJSPROMPT = 16;

    /**
     * Resource id to local number; the capacity of 16 matches the entry count, and the array still
     * grows if more are put.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

    static {
        // A layout left out here makes getDataBinder return null for it, even though its case
        // exists in the switch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_and_help, LAYOUT_ACTIVITYABOUTANDHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_devices_detail, LAYOUT_ACTIVITYDEVICESDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fast_animation, LAYOUT_ACTIVITYFASTANIMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history_detail, LAYOUT_ACTIVITYHISTORYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_policy, LAYOUT_ACTIVITYPOLICY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_us, LAYOUT_ACTIVITYWIFIUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifius_family, LAYOUT_ACTIVITYWIFIUSFAMILY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choice_question_type, LAYOUT_CHOICEQUESTIONTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_js_http_auth, LAYOUT_DIALOGJSHTTPAUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_js_prompt, LAYOUT_DIALOGJSPROMPT);
    }

    /**
     * Returns a new binding for a view inflated from layoutId, or null when layoutId is not in the
     * table. For a known layout, a view with no tag throws RuntimeException and a view with any
     * other tag throws IllegalArgumentException. component is passed to the binding's constructor
     * unchanged. Example: R.layout.activity_feedback looks up to 5, and a view tagged
     * layout/activity_feedback_0 gets a FeedbackBinding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown id gives 0 here, which the check below treats as not found.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only once the id is known, so a view from an unlisted layout never
            // needs a tag.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns or throws, so none falls through to the next. The table
            // only yields 1 to 16, each of which has a case.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYABOUTANDHELP: {
                    // The _0 suffix marks the layout's root. Calling equals on the literal gives
                    // false rather than an exception when the tag is not a String, so such a tag
                    // ends in the IllegalArgumentException.
                    if ("layout/activity_about_and_help_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.AboutAndHelpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_about_and_help is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYABOUTUS: {
                    if ("layout/activity_about_us_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.ActivityAboutUsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYDEVICESDETAIL: {
                    if ("layout/activity_devices_detail_0".equals(tag)) {
                        // The binding class is named here, not derived from the layout name, so
                        // activity_devices_detail builds DeviceDetailBinding2.
                        return new com.pelvania.spy.databinding.DeviceDetailBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_devices_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYFASTANIMATION: {
                    if ("layout/activity_fast_animation_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.FastAnimationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_fast_animation is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYFEEDBACK: {
                    if ("layout/activity_feedback_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.FeedbackBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYHISTORY: {
                    if ("layout/activity_history_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.HistoryAdBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYHISTORYDETAIL: {
                    if ("layout/activity_history_detail_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.HistoryDetailAdBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_history_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        // Likewise activity_main builds MainActivityLandBindingImpl, whose name
                        // does not follow the layout's.
                        return new com.pelvania.spy.databinding.MainActivityLandBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPOLICY: {
                    if ("layout/activity_policy_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.PolicyActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_policy is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETTING: {
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.ActivitySettingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.ActivitySplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWIFIUS: {
                    if ("layout/activity_wifi_us_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.ActivityWifiUsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wifi_us is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWIFIUSFAMILY: {
                    if ("layout/activity_wifius_family_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.ActivityWifiusFamilyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wifius_family is invalid. Received: " + tag);
                }
                case LAYOUT_CHOICEQUESTIONTYPE: {
                    if ("layout/choice_question_type_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.ChoiceQuestionTypeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for choice_question_type is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGJSHTTPAUTH: {
                    if ("layout/dialog_js_http_auth_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.DialogJsHttpAuthBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_js_http_auth is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGJSPROMPT: {
                    if ("layout/dialog_js_prompt_0".equals(tag)) {
                        return new com.pelvania.spy.databinding.DialogJsPromptBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_js_prompt is invalid. Received: " + tag);
                }
            }
        }
        // Reached for any layoutId missing from INTERNAL_LAYOUT_ID_LOOKUP, including 0.
        return null;
    }

    /**
     * Returns the layout resource id for a root tag such as layout/activity_main_0, or 0 when the
     * tag is null or not listed. Android never assigns 0 as a resource id, so 0 safely signals no
     * match.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Keeping the map in a nested class means the JVM builds it only when this line first
        // touches InnerLayoutIdLookup.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check has to come before unboxing, since unboxing a missing entry would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    static class InnerLayoutIdLookup {
        /**
         * Tag to resource id, the reverse of the pairing getDataBinder checks. The keys must equal
         * the strings tested there character for character.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

        static {
            sKeys.put("layout/activity_about_and_help_0", R.layout.activity_about_and_help);
            sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
            sKeys.put("layout/activity_devices_detail_0", R.layout.activity_devices_detail);
            sKeys.put("layout/activity_fast_animation_0", R.layout.activity_fast_animation);
            sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
            sKeys.put("layout/activity_history_0", R.layout.activity_history);
            sKeys.put("layout/activity_history_detail_0", R.layout.activity_history_detail);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_policy_0", R.layout.activity_policy);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_wifi_us_0", R.layout.activity_wifi_us);
            sKeys.put("layout/activity_wifius_family_0", R.layout.activity_wifius_family);
            sKeys.put("layout/choice_question_type_0", R.layout.choice_question_type);
            sKeys.put("layout/dialog_js_http_auth_0", R.layout.dialog_js_http_auth);
            sKeys.put("layout/dialog_js_prompt_0", R.layout.dialog_js_prompt);
        }
    }
}
