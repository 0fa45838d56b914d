/*
 * Binds a history-detail list layout that has an ad container. The views are mapped into a
 * seven-slot array and handed to DetailListBaseBinding in its parameter order. The object's lock
 * guards mDirtyFlags, which invalidateAll sets, hasPendingBindings reads and executeBindings
 * clears.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class HistoryDetailAdBinding extends DetailListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * The slot for each id must match the index cast in the private constructor; title_shadow at
     * slot 6 becomes titleShadow.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        /* 属性值 目前只知道含有Include时会给INCLUDES赋值
        *  没有include时为null*/
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.base_back_appbar_layout, 1);
        VIEWS_WITH_IDS.put(R.id.back_toolbar, 2);
        VIEWS_WITH_IDS.put(R.id.base_back_toolbar_title, 3);
        VIEWS_WITH_IDS.put(R.id.ad_small_container, 4);
        VIEWS_WITH_IDS.put(R.id.history_detail_rlistview, 5);
        VIEWS_WITH_IDS.put(R.id.title_shadow, 6);
    }
    // variables
    // mDirtyFlags 好像是如果执行绑定会将其置为0
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public HistoryDetailAdBinding(DataBindingComponent bindingComponent, View view) {
        // The root occupies slot 0, so six ids need an array of seven.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private HistoryDetailAdBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A view whose real type differs from its cast, such as a non-RecyclerView at slot 5,
        // throws ClassCastException during construction.
        super(bindingComponent, view, 0
                , (FrameLayout) bindings[4]
                , (Toolbar) bindings[2]
                , (AppBarLayout) bindings[1]
                , (TextView) bindings[3]
                , (RecyclerView) bindings[5]
                , (View) bindings[6]
        );
        // Slot 0 is the root. Clearing its tag and then calling setRootTag ties this binding to
        // the view.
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
            // The read is done under the lock so it sees the flag written by invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to zero ends the pending state that the constructor's invalidateAll began.
            mDirtyFlags = 0;
        }
    }
}
