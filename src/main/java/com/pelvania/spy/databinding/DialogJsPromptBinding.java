/*
 * Binds a dialog layout that holds one text input under a LinearLayout root and exposes it as
 * promptEdit. The constructor maps two slots, clears the root's tag, attaches itself to the root
 * and calls invalidateAll(). executeBindings() only resets the dirty flag.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvania.spy.R;

public class DialogJsPromptBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    public final EditText promptEdit;
    /**
     * Starts with every bit set, so a binding is pending from construction.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prompt_edit_text, 1);
    }

    public DialogJsPromptBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and R.id.prompt_edit_text at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.promptEdit = (EditText) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock that hasPendingBindings() and executeBindings() also hold.
                dirtyFlags = 0x1L;
        }
        // Scheduled once the lock is released.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * The tag must equal this layout's root tag exactly. Otherwise, or when the view has no tag, a
     * RuntimeException is thrown.
     */
    public static DialogJsPromptBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_js_prompt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogJsPromptBinding(bindingComponent, view);
    }

}
