/*
 * Binds the fast-animation layout: the scanning widgets, a result card with counts for new,
 * stranger and known devices, a go-detail row and an ad container. bind first checks the root
 * view's tag. The constructor then maps the tagged views into an array and copies each slot into a
 * public final field. mDirtyFlags is guarded by the object's lock: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class FastAnimationBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDES;
    /**
     * Id-to-slot table for mapBindings. The fourteen ids take slots 1 to 14 and slot 0 is the
     * root, so each cast in the constructor must use the slot given here.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        /* 属性值 目前只知道含有Include时会给INCLUDES赋值
        *  没有include时为null*/
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.rl_widget_scanning, 1);
        VIEWS_WITH_IDS.put(R.id.widget_ripple, 2);
        VIEWS_WITH_IDS.put(R.id.widget_leidabo, 3);
        VIEWS_WITH_IDS.put(R.id.widget_reading_glass, 4);
        VIEWS_WITH_IDS.put(R.id.card_widget_result, 5);
        VIEWS_WITH_IDS.put(R.id.ll_widget_go_detail, 6);
        VIEWS_WITH_IDS.put(R.id.ll_newdevices, 7);
        VIEWS_WITH_IDS.put(R.id.tv_new_devices, 8);
        VIEWS_WITH_IDS.put(R.id.ll_stranger_devices, 9);
        VIEWS_WITH_IDS.put(R.id.tv_stranger_devices, 10);
        VIEWS_WITH_IDS.put(R.id.ll_known_devices, 11);
        VIEWS_WITH_IDS.put(R.id.tv_known_devices, 12);
        VIEWS_WITH_IDS.put(R.id.iv_go_detail, 13);
        VIEWS_WITH_IDS.put(R.id.widget_ad_container, 14);
    }
    // views
    public final CardView cardWidgetResult;
    public final ImageView goDetailIcon;
    public final LinearLayout knownDevicesLayout;
    public final LinearLayout newDevicesLayout;
    public final LinearLayout strangerDevicesLayout;
    public final LinearLayout goDetailLayout;
    private final RelativeLayout rootLayout;
    public final RelativeLayout scanningLayout;
    public final TextView knownDevicesText;
    public final TextView newDevicesText;
    public final TextView strangerDevicesText;
    public final FrameLayout adContainer;
    public final ImageView leidaboImage;
    public final ImageView readingGlassImage;
    public final FrameLayout rippleContainer;

    // variables
    // mDirtyFlags 好像是如果执行绑定会将其置为0
    private long mDirtyFlags = -1L;

    public FastAnimationBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The array length of 15 covers the root plus the fourteen ids. A view whose actual type
        // differs from its cast below throws ClassCastException during construction.
        Object[] bindings = mapBindings(bindingComponent, view, 15, INCLUDES, VIEWS_WITH_IDS);
        cardWidgetResult = (CardView) bindings[5];
        goDetailIcon = (ImageView) bindings[13];
        knownDevicesLayout = (LinearLayout) bindings[11];
        newDevicesLayout = (LinearLayout) bindings[7];
        strangerDevicesLayout = (LinearLayout) bindings[9];
        goDetailLayout = (LinearLayout) bindings[6];
        rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, before setRootTag attaches this binding to the
        // view.
        rootLayout.setTag(null);
        scanningLayout = (RelativeLayout) bindings[1];
        knownDevicesText = (TextView) bindings[12];
        newDevicesText = (TextView) bindings[8];
        strangerDevicesText = (TextView) bindings[10];
        adContainer = (FrameLayout) bindings[14];
        leidaboImage = (ImageView) bindings[3];
        readingGlassImage = (ImageView) bindings[4];
        rippleContainer = (FrameLayout) bindings[2];
        setRootTag(view);
        // Leaves mDirtyFlags nonzero and requests a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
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
            // Reading and clearing the flag in one locked step means an invalidateAll that runs
            // after this point is not lost; it sets the flag again for the next pass.
            mDirtyFlags = 0;
        }
    }
    /**
     * Throws RuntimeException, with the tag in the message, for any view whose tag is not this
     * layout's tag, including a null tag. Only on a match does it build a new binding over that
     * view.
     */
    public static FastAnimationBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_fast_animation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FastAnimationBinding(bindingComponent, view);
    }
}
