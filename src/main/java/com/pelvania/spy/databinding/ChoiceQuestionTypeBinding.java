/*
 * Binds a small layout with two choice rows, each a LinearLayout holding an ImageView, and exposes
 * the rows, their icons and the root through public fields. It maps five slots, clears the root's
 * tag, attaches itself to the root and calls invalidateAll(). With no data variables,
 * executeBindings() only clears the dirty flag.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvania.spy.R;

public class ChoiceQuestionTypeBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public final ImageView questionIcon;
    public final ImageView suggestionIcon;
    public final LinearLayout questionLayout;
    public final LinearLayout suggestionLayout;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_question, 1);
        sViewsWithIds.put(R.id.iv_question, 2);
        sViewsWithIds.put(R.id.ll_suggestion, 3);
        sViewsWithIds.put(R.id.iv_suggesition, 4);
    }

    public ChoiceQuestionTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, the rows at 1 and 3, and their icons at 2 and 4. For example,
        // R.id.iv_question maps to 2 and becomes questionIcon.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.questionIcon = (ImageView) bindings[2];
        this.suggestionIcon = (ImageView) bindings[4];
        this.questionLayout = (LinearLayout) bindings[1];
        this.suggestionLayout = (LinearLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock hasPendingBindings() and executeBindings() use.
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
        // Reads and zeroes the flags inside the lock; no view is changed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Fails with a RuntimeException when the tag differs from this layout's, and the message names
     * the tag that was found.
     */
    public static ChoiceQuestionTypeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/choice_question_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoiceQuestionTypeBinding(bindingComponent, view);
    }

}
