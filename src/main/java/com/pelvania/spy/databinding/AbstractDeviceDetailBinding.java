/*
 * Holds typed references to the 24 views of a device-detail screen, so that a subclass which maps
 * a layout can hand them all over in one constructor call. It has only public final fields and a
 * protected constructor that copies each argument into one field. It adds no binding logic:
 * invalidateAll(), hasPendingBindings() and executeBindings() are left to the subclasses.
 * DeviceDetailBinding and DeviceDetailAltBinding both extend it. Each passes views cast out of a
 * 25-slot array in the parameter order given here.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractDeviceDetailBinding extends ViewDataBinding {
    public final FrameLayout adBottomLayout;
    public final AppBarLayout appBarLayout;
    public final AppCompatButton analyzerButton;
    public final FrameLayout bannerAd;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final AppCompatButton speedButton;
    public final RelativeLayout recommendSpeedLayout;
    public final RelativeLayout recommendAnalyzerLayout;
    public final TextView deviceOs;
    /**
     * Receives the constructor's deviceName argument, which both subclasses fill from slot 9
     * (R.id.device_name). The field deviceName below receives activityDevicesDetailDeviceName from
     * slot 7. The two names cross over, so match by parameter position, not by name.
     */
    public final TextView deviceNameText;
    public final TextView deviceMac;
    public final TextView deviceIp;
    public final TextView deviceBrand;
    public final ImageView recommendSpeedIcon;
    public final AppCompatImageView deviceIcon;
    public final FrameLayout baseBackContent;
    public final Button goToRouteButton;
    public final ImageView editIcon;
    public final LinearLayout recommendLayout;
    public final ImageView recommendAnalyzerIcon;
    public final AppCompatTextView deviceName;
    public final View titleShadow;
    public final TextView knowOrNotText;

    /**
     * Arguments bind purely by position. A subclass that swaps two views of the same type compiles
     * cleanly and sets the wrong fields. A view of the wrong type fails only at the subclass's
     * cast, with a ClassCastException. Null arguments are stored as given, since nothing here
     * checks them.
     */
    protected AbstractDeviceDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                          AppCompatImageView activityDevicesDetailDeviceIcon, AppCompatTextView activityDevicesDetailDeviceName,
                                          FrameLayout adBottom, Toolbar backToolbar, FrameLayout bannerAd, AppBarLayout baseBackAppbarLayout,
                                          FrameLayout baseBackContent, TextView baseBackToolbarTitle, AppCompatButton btnRecommendAnalyzer,
                                          AppCompatButton btnRecommendSpeed, TextView deviceBrand, TextView deviceIp, TextView deviceMac,
                                          TextView deviceName, TextView deviceOs, RelativeLayout deviceRecommendAnalyzer,
                                          RelativeLayout deviceRecommendSpeed, Button goToRoute, ImageView ivEdit, ImageView ivRecommendAnalyzer,
                                          ImageView ivRecommendSpeed, TextView knornot, LinearLayout llRecommend, View titleShadow) {

        // Must run first. localFieldCount goes straight to ViewDataBinding, and both subclasses
        // pass 0 because they declare no observable variables.
        super(bindingComponent, root, localFieldCount);
        this.deviceIcon = activityDevicesDetailDeviceIcon;
        this.deviceName = activityDevicesDetailDeviceName;
        this.adBottomLayout = adBottom;
        this.toolbar = backToolbar;
        this.bannerAd = bannerAd;
        this.appBarLayout = baseBackAppbarLayout;
        this.baseBackContent = baseBackContent;
        this.titleText = baseBackToolbarTitle;
        this.analyzerButton = btnRecommendAnalyzer;
        this.speedButton = btnRecommendSpeed;
        this.deviceBrand = deviceBrand;
        this.deviceIp = deviceIp;
        this.deviceMac = deviceMac;
        this.deviceNameText = deviceName;
        this.deviceOs = deviceOs;
        this.recommendAnalyzerLayout = deviceRecommendAnalyzer;
        this.recommendSpeedLayout = deviceRecommendSpeed;
        this.goToRouteButton = goToRoute;
        this.editIcon = ivEdit;
        this.recommendAnalyzerIcon = ivRecommendAnalyzer;
        this.recommendSpeedIcon = ivRecommendSpeed;
        this.knowOrNotText = knornot;
        this.recommendLayout = llRecommend;
        this.titleShadow = titleShadow;

    }

}
