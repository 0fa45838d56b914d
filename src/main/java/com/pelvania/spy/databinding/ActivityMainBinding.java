/*
 * Holds typed references to the views of one inflated screen layout, so callers reach each widget
 * through a final field instead of looking it up by id. The class is abstract: a concrete subclass
 * finds the views in the inflated hierarchy and hands them to the protected constructor in a fixed
 * order, and the constructor copies each one into its field. After construction the fields never
 * change, so the same view objects serve for the whole life of the binding. The base
 * ViewDataBinding supplies the rebind scheduling that subclasses drive through their dirty flags.
 */
package com.pelvania.spy.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.spy.view.MyProgressView2;
import com.pelvania.wifilist.WiFiIconView;

/**
 * Extends the data binding library's ViewDataBinding, which receives the root view, the optional
 * binding component and the number of observed fields. This class adds view references only and
 * declares no bound variables.
 */
public abstract class ActivityMainBinding extends android.databinding.ViewDataBinding {

    /**
     * Fields are public so an activity can read them directly, and final so each one is set
     * exactly once, in the constructor. A field holds null only if the subclass passes null for
     * it.
     */
    public final FrameLayout adSmallContainer;
    public final AppCompatButton btnRescan;
    // always null in this layout
    public final LinearLayout placeholderLayout;
    public final LinearLayout collapseLayout;
    public final TextView goNow;
    public final ImageView slidingFamilyIcon;
    public final ImageView wifiLock;
    public final FrameLayout mainAdBox;
    public final FrameLayout mainAdContainer;
    public final AppBarLayout mainAppbarLayout;
    public final CollapsingToolbarLayout mainCollapsingLayout;
    public final CoordinatorLayout mainCoordinatorLayout;
    /**
     * Both subclasses fill this from slot 0 of their bindings array, which is the root of the
     * inflated hierarchy.
     */
    public final DrawerLayout drawerLayout;
    public final CardView mainListCard;
    public final CardView mainListCard2;
    public final LinearLayout mainListCard2TextLine;
    public final CardView mainListCard3;
    public final LinearLayout mainListCard3TextLine;
    public final LinearLayout mainListCardTextLine;
    public final NavigationView mainNavigationView;
    public final Toolbar mainToolbar;
    public final TextView mainToolbarTitle;
    public final WiFiIconView mainWifiIcon;
    public final FrameLayout mainWifiIconContainer;
    public final MyProgressView2 myProgressBar;
    public final ImageView notShowAgain;
    public final TextView notice;
    public final CardView proCard;
    public final RelativeLayout progressBarLayout;
    /**
     * Both subclasses fill this from slot 1, the same view they also keep privately as a
     * LinearLayout. Here it is typed only as View.
     */
    public final View rootView;
    public final RecyclerView resultList;
    public final RecyclerView resultList2;
    public final RecyclerView resultList3;
    public final RelativeLayout rlNotice;
    public final RelativeLayout rlSlidingFamily;
    public final CardView routerManagerCard;
    public final NestedScrollView scrollView;
    public final LinearLayout shareOnFacebook;
    public final CardView speedTestCard;
    public final TextView textView;
    public final TextView tvDevicesCount;
    public final TextView tvProgress;
    public final TextView tvRouterManager;
    public final TextView tvRouterManagerCheck;
    public final TextView tvRouterManagerGuide;
    public final TextView tvSpeedTestRecommend;
    public final TextView tvWifiConnected;
    public final FrameLayout wifiListContent;
    public final LinearLayout wifiLlToDetail;

    /**
     * Parameters come in the same order as the fields are declared, and a subclass must keep that
     * order. Several neighbours share a type (there are eleven TextView parameters), so swapping
     * two of them would still compile but would wire the wrong widget to a field.
     */
    protected ActivityMainBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , FrameLayout adSmallContainer
            , AppCompatButton btnRescan
            , LinearLayout placeholderLayout
            , LinearLayout collapseLayout
            , TextView goNow
            , ImageView slidingFamilyIcon
            , ImageView wifiLock
            , FrameLayout mainAdBox
            , FrameLayout mainAdContainer
            , AppBarLayout mainAppbarLayout
            , CollapsingToolbarLayout mainCollapsingLayout
            , CoordinatorLayout mainCoordinatorLayout
            , DrawerLayout drawerLayout
            , CardView mainListCard
            , CardView mainListCard2
            , LinearLayout mainListCard2TextLine
            , CardView mainListCard3
            , LinearLayout mainListCard3TextLine
            , LinearLayout mainListCardTextLine
            , NavigationView mainNavigationView
            , Toolbar mainToolbar
            , TextView mainToolbarTitle
            , WiFiIconView mainWifiIcon
            , FrameLayout mainWifiIconContainer
            , MyProgressView2 myProgressBar
            , ImageView notShowAgain
            , TextView notice
            , CardView proCard
            , RelativeLayout progressBarLayout
            , View rootView
            , RecyclerView resultList
            , RecyclerView resultList2
            , RecyclerView resultList3
            , RelativeLayout rlNotice
            , RelativeLayout rlSlidingFamily
            , CardView routerManagerCard
            , NestedScrollView scrollView
            , LinearLayout shareOnFacebook
            , CardView speedTestCard
            , TextView textView
            , TextView tvDevicesCount
            , TextView tvProgress
            , TextView tvRouterManager
            , TextView tvRouterManagerCheck
            , TextView tvRouterManagerGuide
            , TextView tvSpeedTestRecommend
            , TextView tvWifiConnected
            , FrameLayout wifiListContent
            , LinearLayout wifiLlToDetail) {
        // The base constructor must run before any field is assigned, as Java requires. The local
        // field count lets the base size its storage for observed fields; both subclasses pass
        // zero, so nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain copies with no checks. A null argument becomes a null field, and callers only find
        // out when they use it.
        this.adSmallContainer = adSmallContainer;
        this.btnRescan = btnRescan;
        this.placeholderLayout = placeholderLayout;
        this.collapseLayout = collapseLayout;
        this.goNow = goNow;
        this.slidingFamilyIcon = slidingFamilyIcon;
        this.wifiLock = wifiLock;
        this.mainAdBox = mainAdBox;
        this.mainAdContainer = mainAdContainer;
        this.mainAppbarLayout = mainAppbarLayout;
        this.mainCollapsingLayout = mainCollapsingLayout;
        this.mainCoordinatorLayout = mainCoordinatorLayout;
        this.drawerLayout = drawerLayout;
        this.mainListCard = mainListCard;
        this.mainListCard2 = mainListCard2;
        this.mainListCard2TextLine = mainListCard2TextLine;
        this.mainListCard3 = mainListCard3;
        this.mainListCard3TextLine = mainListCard3TextLine;
        this.mainListCardTextLine = mainListCardTextLine;
        this.mainNavigationView = mainNavigationView;
        this.mainToolbar = mainToolbar;
        this.mainToolbarTitle = mainToolbarTitle;
        this.mainWifiIcon = mainWifiIcon;
        this.mainWifiIconContainer = mainWifiIconContainer;
        this.myProgressBar = myProgressBar;
        this.notShowAgain = notShowAgain;
        this.notice = notice;
        this.proCard = proCard;
        this.progressBarLayout = progressBarLayout;
        this.rootView = rootView;
        this.resultList = resultList;
        this.resultList2 = resultList2;
        this.resultList3 = resultList3;
        this.rlNotice = rlNotice;
        this.rlSlidingFamily = rlSlidingFamily;
        this.routerManagerCard = routerManagerCard;
        this.scrollView = scrollView;
        this.shareOnFacebook = shareOnFacebook;
        this.speedTestCard = speedTestCard;
        this.textView = textView;
        this.tvDevicesCount = tvDevicesCount;
        this.tvProgress = tvProgress;
        this.tvRouterManager = tvRouterManager;
        this.tvRouterManagerCheck = tvRouterManagerCheck;
        this.tvRouterManagerGuide = tvRouterManagerGuide;
        this.tvSpeedTestRecommend = tvSpeedTestRecommend;
        this.tvWifiConnected = tvWifiConnected;
        this.wifiListContent = wifiListContent;
        this.wifiLlToDetail = wifiLlToDetail;
    }
}
