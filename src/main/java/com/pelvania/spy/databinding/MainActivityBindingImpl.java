/*
 * Connects the views of an inflated main screen layout to the typed fields that
 * ActivityMainBinding exposes. mapBindings walks the tree once, placing tagged views in slots 0
 * and 1 and id-mapped views in slots 2 to 47. The private constructor casts those slots into
 * superclass arguments, clears the used tags and requests a first rebind. No variables or
 * observable fields exist, so the dirty flag only tells whether executeBindings is still due, and
 * that method clears it without updating any view.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelvania.spy.R;

public class MainActivityBindingImpl extends ActivityMainBinding  {

    /**
     * No included layouts are bound, so this stays null and mapBindings handles no include
     * entries.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table read by mapBindings; slots 0 and 1 never appear here because those views
     * are located through their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slots 2 through 47 are consecutive and unique, so slot 47 is the highest and the 48
        // passed below equals 47 + 1.
        sViewsWithIds.put(R.id.ad_small_container, 2);
        sViewsWithIds.put(R.id.main_coordinator_layout, 3);
        sViewsWithIds.put(R.id.main_appbar_layout, 4);
        sViewsWithIds.put(R.id.main_collapsing_layout, 5);
        sViewsWithIds.put(R.id.collapse_ll, 6);
        sViewsWithIds.put(R.id.wifi_ll_to_detail, 7);
        sViewsWithIds.put(R.id.iv_wifi_lock, 8);
        sViewsWithIds.put(R.id.tv_wifi_connected, 9);
        sViewsWithIds.put(R.id.tv_devices_count, 10);
        sViewsWithIds.put(R.id.btn_rescan, 11);
        sViewsWithIds.put(R.id.main_toolbar, 12);
        sViewsWithIds.put(R.id.main_toolbar_title, 13);
        sViewsWithIds.put(R.id.main_wifi_icon_container, 14);
        sViewsWithIds.put(R.id.main_wifi_icon, 15);
        sViewsWithIds.put(R.id.main_ad_box, 16);
        sViewsWithIds.put(R.id.progress_bar_layout, 17);
        sViewsWithIds.put(R.id.myprogressbar, 18);
        sViewsWithIds.put(R.id.tv_progress, 19);
        sViewsWithIds.put(R.id.wifi_list_content, 20);
        sViewsWithIds.put(R.id.scroll_view, 21);
        sViewsWithIds.put(R.id.rl_notice, 22);
        sViewsWithIds.put(R.id.notice, 23);
        sViewsWithIds.put(R.id.main_list_card, 24);
        sViewsWithIds.put(R.id.main_list_card_text_line, 25);
        sViewsWithIds.put(R.id.result_list, 26);
        sViewsWithIds.put(R.id.main_list_card2, 27);
        sViewsWithIds.put(R.id.main_list_card2_text_line, 28);
        sViewsWithIds.put(R.id.result_list2, 29);
        sViewsWithIds.put(R.id.main_list_card3, 30);
        sViewsWithIds.put(R.id.main_list_card3_text_line, 31);
        sViewsWithIds.put(R.id.result_list3, 32);
        sViewsWithIds.put(R.id.share_on_facebook, 33);
        sViewsWithIds.put(R.id.router_manager_card, 34);
        sViewsWithIds.put(R.id.tv_router_manager, 35);
        sViewsWithIds.put(R.id.tv_router_manager_check, 36);
        sViewsWithIds.put(R.id.tv_router_manager_guide, 37);
        sViewsWithIds.put(R.id.speed_test_card, 38);
        sViewsWithIds.put(R.id.tv_speed_test_recommend, 39);
        sViewsWithIds.put(R.id.pro_card, 40);
        sViewsWithIds.put(R.id.textView, 41);
        sViewsWithIds.put(R.id.go_now, 42);
        sViewsWithIds.put(R.id.not_show_again, 43);
        sViewsWithIds.put(R.id.main_ad_container, 44);
        sViewsWithIds.put(R.id.main_navigationview, 45);
        sViewsWithIds.put(R.id.rl_sliding_family, 46);
        sViewsWithIds.put(R.id.iv_sliding_family, 47);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mContentLayout;

    public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast reads a fixed slot, so a view of another type at that slot makes the cast throw
     * ClassCastException, while an empty slot simply passes null.
     */
    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 matches the absence of observed fields; the third view argument
        // is null, and slot 1 is handed up only as a plain View.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.support.v7.widget.AppCompatButton) bindings[11]
            , null
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[44]
            , (android.support.design.widget.AppBarLayout) bindings[4]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[5]
            , (android.support.design.widget.CoordinatorLayout) bindings[3]
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.support.v7.widget.CardView) bindings[24]
            , (android.support.v7.widget.CardView) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.support.v7.widget.CardView) bindings[30]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[25]
            , (android.support.design.widget.NavigationView) bindings[45]
            , (android.support.v7.widget.Toolbar) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.pelvania.wifilist.WiFiIconView) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (com.pelvania.spy.view.MyProgressView2) bindings[18]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[23]
            , (android.support.v7.widget.CardView) bindings[40]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.view.View) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[26]
            , (android.support.v7.widget.RecyclerView) bindings[29]
            , (android.support.v7.widget.RecyclerView) bindings[32]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.support.v7.widget.CardView) bindings[34]
            , (android.support.v4.widget.NestedScrollView) bindings[21]
            , (android.widget.LinearLayout) bindings[33]
            , (android.support.v7.widget.CardView) bindings[38]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[7]
            );
        // drawerLayout holds slot 0, found through its tag; that tag is cleared now, and slot 0
        // must hold a view for this call to succeed.
        this.drawerLayout.setTag(null);
        // Slot 1 is stored again here under its LinearLayout type, next to the plain View given to
        // the superclass, and its tag is cleared like slot 0's.
        this.mContentLayout = (android.widget.LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);
        // rootView was assigned during super(), so it must be non-null when its tag is cleared
        // here.
        this.rootView.setTag(null);
        setRootTag(root);
        // Called after every field is set, it marks the binding dirty and asks for a first rebind.
        invalidateAll();
    }

    /**
     * Overwrites the all-ones starting flags with exactly 1 while holding the lock, then requests
     * that the framework schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until executeBindings runs, because only the field initializer
     * and invalidateAll make the flags non-zero and only executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing observable is registered, so each change notification is answered with false,
     * meaning unhandled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Any variable id reaches the default branch, so the result is always false and nothing is
     * stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Copies and zeroes the flags under the lock shared with invalidateAll, which makes
     * hasPendingBindings false afterwards; without variables or expressions no view needs
     * updating.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
