/*
 * Binds a history-detail list layout with an ad container and passes the mapped views to
 * DetailListBaseBinding. The public constructor maps a seven-slot array and the private one casts
 * each slot into the superclass's parameter order. mDirtyFlags, under the object's lock, is set by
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class HistoryDetailAdAltBinding extends DetailListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Ids take slots 1 to 6 after the root. Slot 5, history_detail_rlistview, becomes historyList
     * and slot 4 becomes adContainer.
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

    // constructor
    public HistoryDetailAdAltBinding(DataBindingComponent bindingComponent, View view) {
        // Seven slots, the root plus six ids. Mapping happens inside this(...) because the super
        // call must come first.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private HistoryDetailAdAltBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The order follows DetailListBaseBinding's parameters: adContainer from slot 4 first,
        // then toolbar, app bar, title, list and shadow.
        super(bindingComponent, view, 0
                , (FrameLayout) bindings[4]
                , (Toolbar) bindings[2]
                , (AppBarLayout) bindings[1]
                , (TextView) bindings[3]
                , (RecyclerView) bindings[5]
                , (View) bindings[6]
        );
        // The root's tag is cleared after mapping, before setRootTag attaches this binding.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A nonzero flag marks a rebind as pending.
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
            // Cleared under the lock, so hasPendingBindings returns false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
