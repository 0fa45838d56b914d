/*
 * Binds a layout with an app bar, a toolbar and its title, plus two spacer views and a bottom
 * layout that have no ids. The constructor maps seven slots and clears the binding tag on the root
 * and on each view found by tag rather than id. It then attaches itself to the root and marks the
 * binding dirty. executeBindings() only resets that flag.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class ActivityWifiusFamilyBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final View topSpaceView;
    public final Toolbar toolbar;
    public final AppBarLayout appBarLayout;
    public final TextView toolbarTitle;
    private final LinearLayout rootLayout;
    private final LinearLayout bottomLayout;
    public final View bottomSpaceView;
    /**
     * -1L sets every bit, so hasPendingBindings() is true from construction until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // Only slots 2 to 4 come from ids. Slots 0, 1, 5 and 6 are not id-mapped. The count of 7
        // in the constructor covers indices 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_back_appbar_layout, 2);
        sViewsWithIds.put(R.id.back_toolbar, 3);
        sViewsWithIds.put(R.id.base_back_toolbar_title, 4);
    }

    public ActivityWifiusFamilyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 1, 5 and 6 are not in the id table, so they have to be filled from binding tags in
        // the layout. Each of them is dereferenced below, so a null slot throws a
        // NullPointerException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.topSpaceView = (View) bindings[1];
        // The binding tag is cleared once the view is captured. The same is done for the root and
        // for the other two views found by tag.
        this.topSpaceView.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        // Slot 2 is the app bar and slot 3 the toolbar. The slots follow the id table, not the
        // field order.
        this.appBarLayout = (AppBarLayout) bindings[2];
        this.toolbarTitle = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[5];
        this.bottomLayout.setTag(null);
        this.bottomSpaceView = (View) bindings[6];
        this.bottomSpaceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The lock is shared with hasPendingBindings() and executeBindings(). After this, hasPendingBindings() is true until the next executeBindings().
                dirtyFlags = 0x1L;
        }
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
        // Takes the flags and zeroes them in one locked step; no view is updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ActivityWifiusFamilyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_wifius_family_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWifiusFamilyBinding(bindingComponent, view);
    }

}
