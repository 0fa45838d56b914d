/*
 * Binds the device-detail layout. The constructor maps every tagged view of the inflated tree into
 * an array, passes the 24 non-root views to the superclass constructor, and marks the binding
 * dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object's lock. invalidateAll sets the flag and asks for a rebind, hasPendingBindings reports
 * whether the flag is nonzero, and executeBindings clears it.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class DeviceDetailBinding2 extends AbstractDeviceDetailBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is always the
     * root, so these ids take slots 1 to 24. Each slot must match the index the private
     * constructor reads; if it does not, a cast there gets the wrong view and throws
     * ClassCastException.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.base_back_appbar_layout, 1);
        VIEWS_WITH_IDS.put(R.id.back_toolbar, 2);
        VIEWS_WITH_IDS.put(R.id.base_back_toolbar_title, 3);
        VIEWS_WITH_IDS.put(R.id.banner_ad, 4);
        VIEWS_WITH_IDS.put(R.id.base_back_content, 5);
        VIEWS_WITH_IDS.put(R.id.activity_devices_detail_device_icon, 6);
        VIEWS_WITH_IDS.put(R.id.activity_devices_detail_device_name, 7);
        VIEWS_WITH_IDS.put(R.id.iv_edit, 8);
        VIEWS_WITH_IDS.put(R.id.device_name, 9);
        VIEWS_WITH_IDS.put(R.id.device_os, 10);
        VIEWS_WITH_IDS.put(R.id.device_brand, 11);
        VIEWS_WITH_IDS.put(R.id.device_ip, 12);
        VIEWS_WITH_IDS.put(R.id.device_mac, 13);
        VIEWS_WITH_IDS.put(R.id.knowornot, 14);
        VIEWS_WITH_IDS.put(R.id.go_to_route, 15);
        VIEWS_WITH_IDS.put(R.id.ll_recommend, 16);
        VIEWS_WITH_IDS.put(R.id.device_recommend_speed, 17);
        VIEWS_WITH_IDS.put(R.id.iv_recommend_speed, 18);
        VIEWS_WITH_IDS.put(R.id.btn_recommend_speed, 19);
        VIEWS_WITH_IDS.put(R.id.device_recommend_analyzer, 20);
        VIEWS_WITH_IDS.put(R.id.iv_recommend_analyzer, 21);
        VIEWS_WITH_IDS.put(R.id.btn_recommend_analyzer, 22);
        VIEWS_WITH_IDS.put(R.id.ad_bottom, 23);
        VIEWS_WITH_IDS.put(R.id.title_shadow, 24);
    }
    /**
     * Starts at -1, so the flag is nonzero even before the constructor's invalidateAll runs. Any
     * nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;

    public DeviceDetailBinding2(DataBindingComponent bindingComponent, View view) {
        // Java requires the super call to come first, so the views are mapped here, as an argument
        // to this(...), and then handed to the private constructor. The array size of 25 is one
        // slot for the root plus the 24 ids above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 25, INCLUDES, VIEWS_WITH_IDS));
    }
    private DeviceDetailBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (AppCompatImageView) bindings[6]
                , (AppCompatTextView) bindings[7]
                , (FrameLayout) bindings[23]
                , (Toolbar) bindings[2]
                , (FrameLayout) bindings[4]
                , (AppBarLayout) bindings[1]
                , (FrameLayout) bindings[5]
                , (TextView) bindings[3]
                , (AppCompatButton) bindings[22]
                , (AppCompatButton) bindings[19]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[17]
                , (Button) bindings[15]
                , (ImageView) bindings[8]
                , (ImageView) bindings[21]
                , (ImageView) bindings[18]
                , (TextView) bindings[14]
                , (LinearLayout) bindings[16]
                , (View) bindings[24]
        );
        // Slot 0 holds the root view. Its tag is cleared once mapping is done, and setRootTag then
        // attaches this binding to the view.
        rootLayout = (CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Because the flag is cleared under the same lock, hasPendingBindings returns false
            // after this until invalidateAll sets the flag again.
            mDirtyFlags = 0;
        }
    }
}
