/*
 * Holds the views that the history-detail list layouts have in common, so callers can reach them
 * through one base type whichever concrete binding inflated the screen. Each subclass maps its own
 * layout's views and passes them to the constructor, which stores each one in a public final
 * field.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class DetailListBaseBinding extends ViewDataBinding {
    // views
    public final FrameLayout adContainer;
    public final Toolbar backToolbar;
    public final AppBarLayout appBarLayout;
    public final TextView titleText;
    public final RecyclerView historyList;
    public final View titleShadow;
    /**
     * Subclasses pass the views in this fixed order. adContainer may be null: HistoryDetailBinding
     * passes null because its layout has no such container, so callers must check it before use.
     */
    protected DetailListBaseBinding(DataBindingComponent bindingComponent, View view, int localFieldCount
            , FrameLayout adContainer // R.id.ad_small_container
            , Toolbar backToolbar // R.id.back_toolbar
            , AppBarLayout appBarLayout // R.id.base_back_appbar_layout
            , TextView titleText // R.id.base_back_toolbar_title
            , RecyclerView historyList // R.id.history_detail_rlistview
            , View titleShadow // R.id.title_shadow
    ) {
        super(bindingComponent, view, localFieldCount);
        this.adContainer = adContainer;
        this.backToolbar = backToolbar;
        this.appBarLayout = appBarLayout;
        this.titleText = titleText;
        this.historyList = historyList;
        this.titleShadow = titleShadow;
    }
}
