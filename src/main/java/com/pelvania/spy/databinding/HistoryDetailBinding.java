/*
 * Binds a history-detail list layout that has no ad container, passing null for adContainer to
 * DetailListBaseBinding. The other views are mapped from a six-slot array. invalidateAll sets
 * mDirtyFlags and requests a rebind, hasPendingBindings reads it and executeBindings clears it,
 * all under the object's lock.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class HistoryDetailBinding extends DetailListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Without an ad container the ids shift down: history_detail_rlistview takes slot 4 and
     * title_shadow takes slot 5.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    // init param
    static {
        /* 只有存在include时会有值*/
        INCLUDES = null;
        /* 属性值 */
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.base_back_appbar_layout, 1);
        VIEWS_WITH_IDS.put(R.id.back_toolbar, 2);
        VIEWS_WITH_IDS.put(R.id.base_back_toolbar_title, 3);
        VIEWS_WITH_IDS.put(R.id.history_detail_rlistview, 4);
        VIEWS_WITH_IDS.put(R.id.title_shadow, 5);
    }

    // variables
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public HistoryDetailBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots, the root plus five ids, enough for the highest slot, 5.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private HistoryDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // adContainer is null here, so code reading it through DetailListBaseBinding must handle
        // null.
        super(bindingComponent, view,
                0
                , null
                , (Toolbar) bindings[2]
                , (AppBarLayout) bindings[1]
                , (TextView) bindings[3]
                , (RecyclerView) bindings[4]
                , (View) bindings[5]
        );
        // The root's tag is cleared after mapping, and setRootTag then attaches this binding.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // invalidate
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Nonzero means pending until executeBindings resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // After this reset, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
