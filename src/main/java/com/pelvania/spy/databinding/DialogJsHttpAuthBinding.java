/*
 * Binds a dialog layout with a tip text and two text inputs, for a user name and a password, and
 * exposes them through typed fields. Construction maps four slots, clears the root's tag, attaches
 * itself to the root and calls invalidateAll(). executeBindings() only resets the dirty flag, so
 * reading or setting the input text is left to callers.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class DialogJsHttpAuthBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final EditText passwordEdit;
    public final EditText userNameEdit;
    private final LinearLayout rootLayout;
    public final TextView httpTipText;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_http_tip, 1);
        sViewsWithIds.put(R.id.edit_user_name, 2);
        sViewsWithIds.put(R.id.edit_pwd, 3);
    }

    public DialogJsHttpAuthBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then tv_http_tip, edit_user_name and edit_pwd at 1 to 3. For
        // example, slot 3 becomes passwordEdit.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.passwordEdit = (EditText) bindings[3];
        this.userNameEdit = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.httpTipText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The lock is shared with hasPendingBindings() and executeBindings().
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock without touching any view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Throws a RuntimeException unless the view carries this layout's root tag; a view with no tag
     * fails as well.
     */
    public static DialogJsHttpAuthBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_js_http_auth_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogJsHttpAuthBinding(bindingComponent, view);
    }

}
