/*
 * Binds a history list layout that has an ad container, a delete-all icon and a title shadow. The
 * mapped views go to RecyclerBackBinding, so callers use its shared fields. mDirtyFlags, guarded
 * by the object's lock, is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class HistoryAdAltBinding extends RecyclerBackBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * The seven ids take slots 1 to 7 after the root at 0. Slot 6, history_rlistview, becomes
     * historyList and slot 4 becomes deleteAllButton.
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
        VIEWS_WITH_IDS.put(R.id.iv_delete_all, 4);
        VIEWS_WITH_IDS.put(R.id.ad_small_container, 5);
        VIEWS_WITH_IDS.put(R.id.history_rlistview, 6);
        VIEWS_WITH_IDS.put(R.id.title_shadow, 7);
    }

    // variables
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public HistoryAdAltBinding(DataBindingComponent bindingComponent, View view) {
        // Eight slots, the root plus seven ids. Mapping happens inside the this(...) argument
        // because the super call must come first and needs the views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private HistoryAdAltBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                0
                , (FrameLayout) bindings[5]
                , (Toolbar) bindings[2]
                , (AppBarLayout) bindings[1]
                , (TextView) bindings[3]
                , (RecyclerView) bindings[6]
                , (ImageView) bindings[4]
                , (View) bindings[7]
        );
        // Slot 0 is the root. Its tag is cleared before setRootTag attaches this binding to the
        // view.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // invalidate
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending rebind until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read inside the lock, so a value written by invalidateAll on another
            // thread is seen here.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
