/*
 * Binds a history list layout with an ad container, handing its toolbar, title, list, delete-all
 * icon and shadow to RecyclerBackBinding. The public constructor maps the view tree, and the
 * private one casts the array slots in the order RecyclerBackBinding expects. mDirtyFlags, under
 * the object's lock, links invalidateAll, hasPendingBindings and executeBindings.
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

public class HistoryAdBinding extends RecyclerBackBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Each id's slot here must equal the index cast for it in the private constructor; for
     * example, ad_small_container at slot 5 becomes adContainer.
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
        VIEWS_WITH_IDS.put(R.id.ad_small_container, 5);
        VIEWS_WITH_IDS.put(R.id.history_rlistview, 6);
        VIEWS_WITH_IDS.put(R.id.title_shadow, 7);
    }

    // variables
    // mDirtyFlags 好像是如果执行绑定会将其置为0
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public HistoryAdBinding(DataBindingComponent bindingComponent, View view) {
        // The slot count of 8 is one more than the largest slot, 7, because slot 0 holds the root.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, INCLUDES, VIEWS_WITH_IDS));
    }
    private HistoryAdBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The argument order follows RecyclerBackBinding's parameters, not the slot numbers: slot
        // 5 comes first as adContainer, and slot 6 is fourth after the title as historyList.
        super(bindingComponent, view, 0
                , (FrameLayout) bindings[5] // R.id.ad_small_container
                , (Toolbar) bindings[2] // R.id.back_toolbar
                , (AppBarLayout) bindings[1] // R.id.base_back_appbar_layout
                , (TextView) bindings[3] // R.id.base_back_toolbar_title
                , (RecyclerView) bindings[6] // R.id.history_rlistview
                , (ImageView) bindings[4] // R.id.iv_delete_all
                , (View) bindings[7] // R.id.title_shadow
        );
        // The root's tag is cleared after mapping, and setRootTag then attaches this binding to
        // the view.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting a nonzero flag makes hasPendingBindings report true until executeBindings
            // clears it.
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
            // Clearing inside the lock lets a later invalidateAll set the flag again without being
            // overwritten.
            mDirtyFlags = 0;
        }
    }
}
