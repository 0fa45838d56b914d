/*
 * Binds a history list layout that has no ad container, and passes null for adContainer to
 * RecyclerBackBinding. The remaining views are mapped from a seven-slot array and cast in the
 * superclass's parameter order. mDirtyFlags, guarded by the object's lock, is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class HistoryBinding extends RecyclerBackBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * With no ad container in this layout, the ids shift down by one: history_rlistview takes slot
     * 5 and title_shadow takes slot 6.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    //init param
    static {
        /* 属性值 目前只知道含有Include时会给INCLUDES赋值
        *  没有include时为null*/
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.base_back_appbar_layout, 1);
        VIEWS_WITH_IDS.put(R.id.back_toolbar, 2);
        VIEWS_WITH_IDS.put(R.id.base_back_toolbar_title, 3);
        VIEWS_WITH_IDS.put(R.id.iv_delete_all, 4);
        VIEWS_WITH_IDS.put(R.id.history_rlistview, 5);
        VIEWS_WITH_IDS.put(R.id.title_shadow, 6);
    }

    // variables
    // mDirtyFlags 好像是如果执行绑定会将其置为0
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public HistoryBinding(DataBindingComponent bindingComponent, View view) {
        // Seven slots, the root plus six ids. The size must cover the highest slot, 6, or
        // mapBindings has no room for it.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private HistoryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // adContainer is passed as null, so callers reading it from a RecyclerBackBinding must
        // check it before use.
        super(bindingComponent, view, 0
                , null // R.id.ad_small_container
                , (Toolbar) bindings[2] // R.id.back_toolbar
                , (AppBarLayout) bindings[1] // R.id.base_back_appbar_layout
                , (TextView) bindings[3] // R.id.base_back_toolbar_title
                , (RecyclerView) bindings[5] // R.id.history_rlistview
                , (ImageView) bindings[4] // R.id.iv_delete_all
                , (View) bindings[6] // R.id.title_shadow
        );
        // Slot 0 is the root. Its tag is cleared before setRootTag attaches this binding to the
        // view.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from the constructor's invalidateAll until the first executeBindings
            // clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is what makes hasPendingBindings return false afterward.
            mDirtyFlags = 0;
        }
    }
}
