/*
 * Binds the about-us activity layout by finding its views once and holding them in typed fields;
 * there are no data variables to bind. Construction maps the view tree into a six-slot array,
 * clears the root's binding tag, attaches itself to the root and calls invalidateAll().
 * invalidateAll() marks the binding dirty and asks for a rebind. executeBindings() then only
 * clears the flag, and bind() is the checked entry point for an already inflated view.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class ActivityAboutUsBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final CardView aboutUsCard;
    public final Toolbar toolbar;
    public final TextView baseBackTitle;
    private final LinearLayout rootLayout;
    public final CardView niceToMeetYouCard;
    public final View titleShadow;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_toolbar, 1);
        sViewsWithIds.put(R.id.base_back_toolbar_title, 2);
        sViewsWithIds.put(R.id.nice_to_meet_you, 3);
        sViewsWithIds.put(R.id.about_us, 4);
        sViewsWithIds.put(R.id.title_shadow, 5);
    }

    public ActivityAboutUsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: index 0 is the root and indices 1 to 5 come from the id table above. For
        // example, R.id.about_us lands in bindings[4], which becomes aboutUsCard.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.aboutUsCard = (CardView) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        this.baseBackTitle = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.niceToMeetYouCard = (CardView) bindings[3];
        this.titleShadow = (View) bindings[5];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Uses the lock shared with hasPendingBindings() and executeBindings().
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Throws unless the view carries exactly the tag written for this layout. A view with no tag
     * fails too, because equals(null) is false, and the message then ends in null.
     */
    public static ActivityAboutUsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_about_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutUsBinding(bindingComponent, view);
    }

}
