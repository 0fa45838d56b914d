/*
 * Binds the layout of a simple page: a toolbar, its title and a shadow view under a linear root,
 * all held in typed fields. The constructor maps four slots, clears the root's tag, attaches
 * itself to the root and calls invalidateAll(). executeBindings() only resets the dirty flag.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class ActivityWifiUsBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    private final LinearLayout rootLayout;
    public final View titleShadow;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_toolbar, 1);
        sViewsWithIds.put(R.id.base_back_toolbar_title, 2);
        sViewsWithIds.put(R.id.title_shadow, 3);
    }

    public ActivityWifiUsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then back_toolbar, base_back_toolbar_title and title_shadow
        // at 1 to 3, as set in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleShadow = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock that hasPendingBindings() and executeBindings() also take.
                dirtyFlags = 0x1L;
        }
        // Asks the framework to run executeBindings() later. The flag is already set, so
        // hasPendingBindings() stays true until then.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Rejects, with a RuntimeException, any view whose tag is not the one written for this layout,
     * including a view with no tag.
     */
    public static ActivityWifiUsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_wifi_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWifiUsBinding(bindingComponent, view);
    }

}
