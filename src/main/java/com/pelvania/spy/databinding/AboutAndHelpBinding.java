package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

/**
 * Binding for the FAQ screen: a toolbar and its title under a LinearLayout root.
 */
public class AboutAndHelpBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Toolbar toolbar;
    public final TextView titleText;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // Slot 0 is the root, slots 1 and 2 the toolbar and its title. The count of 3 below must
        // stay one above the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_toolbar, 1);
        sViewsWithIds.put(R.id.base_back_toolbar_title, 2);
    }

    public AboutAndHelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock that hasPendingBindings() and executeBindings() also take.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Read and cleared atomically with respect to invalidateAll().
            this.dirtyFlags = 0;
        }
    }
    public static AboutAndHelpBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this check and throws.
        if (!"layout/activity_about_and_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AboutAndHelpBinding(bindingComponent, view);
    }

}
