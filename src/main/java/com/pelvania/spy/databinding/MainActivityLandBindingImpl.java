/*
 * Binds the views of an inflated main screen layout to the typed fields of ActivityMainBinding.
 * mapBindings fills a 48-slot array, finding slots 0 and 1 by their tags and slots 2 to 47 through
 * the static id map. The private constructor casts each slot into a superclass argument, clears
 * the tags it used and schedules a first rebind. With no variables or observed fields, the dirty
 * flag only tracks whether a rebind is pending, and executeBindings clears it without changing any
 * view.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelvania.spy.R;

public class MainActivityLandBindingImpl extends ActivityMainBinding  {

    /**
     * Left null since no included layouts are bound, so mapBindings resolves no includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id its slot in the bindings array; slots 0 and 1 are missing because those
     * views are located by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 47 follow each other with no gap or repeat, so the highest is 47 and the
        // array passed to mapBindings holds 47 + 1 = 48 entries.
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

    public MainActivityLandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * Every argument is cast from a fixed slot, so the inflated view there must have the listed
     * type or ClassCastException is thrown; an empty slot yields null.
     */
    private MainActivityLandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are tracked; slot 1 is passed twice,
        // once as a LinearLayout in third position and once as a plain View.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.support.v7.widget.AppCompatButton) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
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
        // placeholderLayout is dereferenced here, so it must be non-null once super() returns; its
        // tag is cleared along with the tags on the views mapBindings found by tag.
        this.placeholderLayout.setTag(null);
        // drawerLayout comes from slot 0, so that slot must hold a view for this call to succeed.
        this.drawerLayout.setTag(null);
        // rootView is assigned during super() and must also be non-null when its tag is cleared.
        this.rootView.setTag(null);
        setRootTag(root);
        // Placed after every field is set, it gives the binding its first dirty state and requests
        // a rebind.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 1 under the lock, replacing the all-ones initial value, then asks
     * for executeBindings to be scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, as only the initializer and invalidateAll
     * make the flags non-zero and only executeBindings clears them.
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
     * No observable field is registered, so every notification is reported unhandled by returning
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Each variable id lands in the default branch, so this always returns false and keeps
     * nothing.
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
     * Reads and zeroes the flags under the lock used by invalidateAll, which turns
     * hasPendingBindings false; there are no variables or expressions, so no view is updated.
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
