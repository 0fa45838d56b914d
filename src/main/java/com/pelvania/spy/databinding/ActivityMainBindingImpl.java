/*
 * Wires the abstract view-holding binding to one concrete layout. A static table gives each view
 * id a slot number, mapBindings walks the inflated tree and fills a 48-slot array, and the private
 * constructor casts each slot to its widget type and passes it up. The layout binds no
 * expressions, so the only state is a dirty-flag word guarded by the instance lock. The
 * constructor ends with invalidateAll, which requests a rebind; executeBindings then clears the
 * flags, and hasPendingBindings reports whether that has happened yet.
 */
package com.pelvania.spy.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.spy.R;
import com.pelvania.spy.view.MyProgressView2;
import com.pelvania.wifilist.WiFiIconView;

/**
 * One instance exists per inflated copy of the layout. Besides the inherited public fields, it
 * keeps a private reference to the inner LinearLayout.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Null because the layout pulls in no other binding layouts, so mapBindings creates no nested
     * bindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Built once when the class loads and shared by every instance. Keys are resource ids, and
     * values are slot indices in the array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout rootLayout;

    // maps view ids to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 2 because slot 0 (the root) and slot 1 (the inner layout) are found by
        // their binding tags rather than through this table. Slot 47 is the highest, which is why
        // mapBindings is asked for 48 slots.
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

    /**
     * Starts with every bit set, so hasPendingBindings is already true while the constructor runs.
     * invalidateAll then narrows it to 1L.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The views are resolved before the private constructor runs, because the this(...) call
        // must come first and the final fields need the finished array. For example, the view with
        // id btn_rescan lands in slot 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget's real type in the layout, or construction fails with a
        // ClassCastException. For example, slot 11 must be an AppCompatButton to become btnRescan.
        // The null argument fills placeholderLayout, which has no slot in the table.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[2]
                , (AppCompatButton) bindings[11]
                , null
                , (LinearLayout) bindings[6]
                , (TextView) bindings[42]
                , (ImageView) bindings[47]
                , (ImageView) bindings[8]
                , (FrameLayout) bindings[16]
                , (FrameLayout) bindings[44]
                , (AppBarLayout) bindings[4]
                , (CollapsingToolbarLayout) bindings[5]
                , (CoordinatorLayout) bindings[3]
                , (DrawerLayout) bindings[0]
                , (CardView) bindings[24]
                , (CardView) bindings[27]
                , (LinearLayout) bindings[28]
                , (CardView) bindings[30]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[25]
                , (NavigationView) bindings[45]
                , (Toolbar) bindings[12]
                , (TextView) bindings[13]
                , (WiFiIconView) bindings[15]
                , (FrameLayout) bindings[14]
                , (MyProgressView2) bindings[18]
                , (ImageView) bindings[43]
                , (TextView) bindings[23]
                , (CardView) bindings[40]
                , (RelativeLayout) bindings[17]
                , (View) bindings[1]
                , (RecyclerView) bindings[26]
                , (RecyclerView) bindings[29]
                , (RecyclerView) bindings[32]
                , (RelativeLayout) bindings[22]
                , (RelativeLayout) bindings[46]
                , (CardView) bindings[34]
                , (NestedScrollView) bindings[21]
                , (LinearLayout) bindings[33]
                , (CardView) bindings[38]
                , (TextView) bindings[41]
                , (TextView) bindings[10]
                , (TextView) bindings[19]
                , (TextView) bindings[35]
                , (TextView) bindings[36]
                , (TextView) bindings[37]
                , (TextView) bindings[39]
                , (TextView) bindings[9]
                , (FrameLayout) bindings[20]
                , (LinearLayout) bindings[7]
        );
        // Clears the binding tags that mapBindings read, which frees each view's ordinary tag for
        // the application. The root at slot 0 is cleared first, then the slot 1 view under both of
        // its field names.
        this.drawerLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.rootView.setTag(null);
        // Marks the root view as belonging to this binding, so the library can find the binding
        // again from the view.
        setRootTag(root);
        // Must come after every field is assigned, because the rebind it requests ends in
        // executeBindings on this object.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used. It is set under the same lock that hasPendingBindings() and executeBindings() take, so all
            // three agree across threads.
            mDirtyFlags = 1L;
        }
        // Asks the base class to schedule executeBindings. The flag is set before this call, so
        // even a rebind that runs straight away sees pending work.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or the last invalidateAll until executeBindings() runs.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Reads and resets the flags in one locked step, so a concurrent invalidateAll is either
     * cleared by this pass or left for the next one. Because the layout binds no expressions,
     * clearing is the whole effect. Trace: -1L at field init, 1L after the constructor, 0 after
     * this runs, and hasPendingBindings then returns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
