/*
 * Binds the settings activity layout, giving typed access to its toolbar, a notification switch, a
 * Facebook LikeView and the row layouts for each settings entry. Construction fills a 14-slot
 * array from the view tree, takes each typed view out of it, clears the root's binding tag,
 * attaches itself to the root and marks everything dirty through invalidateAll(). There are no
 * data variables, so executeBindings() only resets the dirty flags. bind() checks the layout tag
 * before constructing.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.share.widget.LikeView;
import com.pelvania.spy.R;

public class ActivitySettingBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final ImageView facebookIcon;
    public final RelativeLayout faqLayout;
    public final RelativeLayout feedbackLayout;
    public final RelativeLayout likeUsLayout;
    public final RelativeLayout policyLayout;
    public final RelativeLayout rateUsLayout;
    public final RelativeLayout shareFacebookLayout;
    public final RelativeLayout widgetLayout;
    private final LinearLayout rootLayout;
    /**
     * A Facebook SDK view type. The cast throws ClassCastException if the view at slot 11
     * (R.id.setting_likeview) is of any other type.
     */
    public final LikeView likeView;
    public final SwitchCompat notificationSwitch;
    /**
     * Starts at -1L, with all 64 bits set, so hasPendingBindings() reports pending work even before invalidateAll()
     * narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_back_appbar_layout, 1);
        sViewsWithIds.put(R.id.back_toolbar, 2);
        sViewsWithIds.put(R.id.base_back_toolbar_title, 3);
        sViewsWithIds.put(R.id.setting_switch_notification, 4);
        sViewsWithIds.put(R.id.rl_setting_widget, 5);
        sViewsWithIds.put(R.id.rl_setting_share_facebook, 6);
        sViewsWithIds.put(R.id.rl_setting_rate_us, 7);
        sViewsWithIds.put(R.id.rl_setting_feedback, 8);
        sViewsWithIds.put(R.id.rl_setting_policy, 9);
        sViewsWithIds.put(R.id.rl_setting_faq, 10);
        sViewsWithIds.put(R.id.setting_likeview, 11);
        sViewsWithIds.put(R.id.rl_setting_like_us, 12);
        sViewsWithIds.put(R.id.iv_facebook, 13);
    }

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots cover the root at index 0 plus the 13 id-mapped views at indices 1 to 13. For
        // example, R.id.iv_facebook maps to 13 and becomes facebookIcon.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.toolbar = (Toolbar) bindings[2];
        this.toolbarTitle = (TextView) bindings[3];
        this.facebookIcon = (ImageView) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once the root is captured, its binding tag is no longer needed, so it is cleared.
        // setRootTag() then attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.faqLayout = (RelativeLayout) bindings[10];
        this.feedbackLayout = (RelativeLayout) bindings[8];
        this.likeUsLayout = (RelativeLayout) bindings[12];
        this.policyLayout = (RelativeLayout) bindings[9];
        this.rateUsLayout = (RelativeLayout) bindings[7];
        this.shareFacebookLayout = (RelativeLayout) bindings[6];
        this.widgetLayout = (RelativeLayout) bindings[5];
        this.likeView = (LikeView) bindings[11];
        this.notificationSwitch = (SwitchCompat) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This write uses the same lock as hasPendingBindings() and executeBindings(). A plain long write could otherwise
                // be seen half-done by another thread.
                dirtyFlags = 0x1L;
        }
        // Called after the synchronized block ends, so the lock covers only the flag write, not
        // the scheduling of the rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Copies the flags to a local and zeroes the field in one locked step, which makes
        // hasPendingBindings() false. With no variables, no view is updated afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }

}
