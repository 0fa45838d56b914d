/*
 * Holds typed references to a policy screen's toolbar, title and WebView, found in one mapBindings
 * pass over the inflated root. The static bind method checks the root's layout tag before
 * constructing. The constructor clears the root's tag, records the binding on the root and marks
 * it dirty; with no variables, executeBindings only clears that flag.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class PolicyActivityBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.router_guide_toolbar, 1);
        sViewsWithIds.put(R.id.router_guide_toolbar_title, 2);
        sViewsWithIds.put(R.id.webview_policy, 3);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final Toolbar routerGuideToolbar;
    @NonNull
    public final TextView routerGuideTitle;
    @NonNull
    public final WebView policyWebView;

    public PolicyActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers slot 0, the root found by its tag, and slots 1 to 3 taken from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; bindings[0] must be a LinearLayout or
        // the cast above throws.
        this.mRootLayout.setTag(null);
        this.routerGuideToolbar = (Toolbar) bindings[1];
        this.routerGuideTitle = (TextView) bindings[2];
        this.policyWebView = (WebView) bindings[3];
        setRootTag(root);
        // Runs after every field is assigned, setting the flags to 1 and requesting a first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Every id reaches the default branch, so this always returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Zeroes the flags under the lock so hasPendingBindings turns false; no view is changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Throws RuntimeException unless the view's tag equals the layout tag string; a view with no
     * tag gives the message "view tag isn't correct on view:null", since string concatenation
     * prints null.
     */
    public static PolicyActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_policy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PolicyActivityBinding(bindingComponent, view);
    }
}
