/*
 * Binds the feedback layout, which nests the choice_question_type layout as its own
 * ChoiceQuestionTypeBinding. The constructor maps the views, registers the nested binding as a
 * contained child, then invalidates both. Each lifecycle method also acts on the child:
 * invalidateAll invalidates it, hasPendingBindings asks it as well, and executeBindings runs its
 * bindings after clearing this binding's flag.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvania.spy.R;

public class FeedbackBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // The include sits inside slot 1, the inner LinearLayout, and its binding takes slot 2 of
        // the six-slot array. That leaves slots 3 to 5 for the plain ids below.
        INCLUDES = new IncludedLayouts(6);
        INCLUDES.setIncludes(1,
                new String[]{"choice_question_type"},
                new int[]{2},
                new int[]{R.layout.choice_question_type});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.base_back_toolbar_layout,3);
        VIEWS_WITH_IDS.put(R.id.back_toolbar,4);
        VIEWS_WITH_IDS.put(R.id.et_feedback, 5);
    }
    // views
    public final Toolbar backToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout appBarLayout;
    public final EditText feedbackEdit;
    public final ChoiceQuestionTypeBinding questionTypeLayout;
    private final LinearLayout rootLayout;

    // variables
    // mDirtyFlags 好像是如果执行绑定会将其置为0
    private long mDirtyFlags = -1L;

    public FeedbackBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 1);
        // Six slots: the root at 0, the inner layout at 1, the included binding at 2 and three id
        // views at 3 to 5.
        Object[] bindings = mapBindings(bindingComponent, view, 6, INCLUDES, VIEWS_WITH_IDS);
        backToolbar = (Toolbar) bindings[4];
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);
        appBarLayout = (AppBarLayout) bindings[3];
        feedbackEdit = (EditText) bindings[5];
        questionTypeLayout = (ChoiceQuestionTypeBinding) bindings[2];
        // Makes this binding the container of the nested one, so the nested binding's rebind
        // requests are routed through this binding.
        setContainedBinding(questionTypeLayout);
        rootLayout = (LinearLayout) bindings[1];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }


    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so a full refresh also covers the question-type
        // views.
        questionTypeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // the included layout may still have pending bindings
        if (questionTypeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings in the same pass, after this binding's own
        // flag has been cleared.
        executeBindingsOn(questionTypeLayout);
    }
    /**
     * Throws RuntimeException unless the view's tag equals the feedback layout tag; a null tag
     * fails as well.
     */
    public static FeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedbackBinding(bindingComponent, view);
    }
}
