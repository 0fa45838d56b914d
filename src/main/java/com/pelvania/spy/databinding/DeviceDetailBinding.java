/*
 * Binds the device-detail layout whose root is a CoordinatorLayout and passes its 24 views up to
 * AbstractDeviceDetailBinding, which keeps them as public fields. The view tree is mapped once
 * into a 25-slot array, built by the id table in the static block. A private constructor casts
 * each slot in the superclass's parameter order, then clears the root's tag, attaches the binding
 * to the root and calls invalidateAll(). There are no data variables, so executeBindings() only
 * resets the dirty flag.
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

public class DeviceDetailBinding extends AbstractDeviceDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1L sets every bit, so hasPendingBindings() reports pending work from construction.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_back_appbar_layout, 1);
        sViewsWithIds.put(R.id.back_toolbar, 2);
        sViewsWithIds.put(R.id.base_back_toolbar_title, 3);
        sViewsWithIds.put(R.id.banner_ad, 4);
        sViewsWithIds.put(R.id.base_back_content, 5);
        sViewsWithIds.put(R.id.activity_devices_detail_device_icon, 6);
        sViewsWithIds.put(R.id.activity_devices_detail_device_name, 7);
        sViewsWithIds.put(R.id.iv_edit, 8);
        sViewsWithIds.put(R.id.device_name, 9);
        sViewsWithIds.put(R.id.device_os, 10);
        sViewsWithIds.put(R.id.device_brand, 11);
        sViewsWithIds.put(R.id.device_ip, 12);
        sViewsWithIds.put(R.id.device_mac, 13);
        sViewsWithIds.put(R.id.knowornot, 14);
        sViewsWithIds.put(R.id.go_to_route, 15);
        sViewsWithIds.put(R.id.ll_recommend, 16);
        sViewsWithIds.put(R.id.device_recommend_speed, 17);
        sViewsWithIds.put(R.id.iv_recommend_speed, 18);
        sViewsWithIds.put(R.id.btn_recommend_speed, 19);
        sViewsWithIds.put(R.id.device_recommend_analyzer, 20);
        sViewsWithIds.put(R.id.iv_recommend_analyzer, 21);
        sViewsWithIds.put(R.id.btn_recommend_analyzer, 22);
        sViewsWithIds.put(R.id.ad_bottom, 23);
        sViewsWithIds.put(R.id.title_shadow, 24);
    }

    /**
     * The root view, taken from slot 0 of the array; it is held only so its binding tag can be
     * cleared.
     */
    private final CoordinatorLayout coordinatorLayout;

    public DeviceDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings runs as the argument to this(...), so the 25 views exist before super(...),
        // which must be the private constructor's first statement. The superclass fields are final
        // and can only be set in that call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private DeviceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, slot 23 (R.id.ad_bottom)
        // goes third, into adBottomLayout, and slot 14 (R.id.knowornot) goes twenty-second, into
        // knowOrNotText. Swapping two slots of the same type would compile and fill the wrong
        // fields.
        super(bindingComponent, root, 0,
                (AppCompatImageView) bindings[6], (AppCompatTextView) bindings[7], (FrameLayout) bindings[23],
                (Toolbar) bindings[2], (FrameLayout) bindings[4], (AppBarLayout) bindings[1],
                (FrameLayout) bindings[5], (TextView) bindings[3], (AppCompatButton) bindings[22],
                (AppCompatButton) bindings[19], (TextView) bindings[11], (TextView) bindings[12],
                (TextView) bindings[13], (TextView) bindings[9], (TextView) bindings[10],
                (RelativeLayout) bindings[20], (RelativeLayout) bindings[17], (Button) bindings[15],
                (ImageView) bindings[8], (ImageView) bindings[21], (ImageView) bindings[18],
                (TextView) bindings[14], (LinearLayout) bindings[16], (View) bindings[24]);

        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock shared with hasPendingBindings() and executeBindings(), so the long is never seen half-set.
            dirtyFlags = 0x1L;
        }
        // Scheduled once the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes them under the lock; no view is touched.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
