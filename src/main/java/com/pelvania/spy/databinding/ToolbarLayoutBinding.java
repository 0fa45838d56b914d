/*
 * Declares an abstract binding base holding 23 view references as public final fields, each
 * assigned once in the protected constructor from an argument that a subclass supplies. It adds no
 * behaviour of its own, so the dirty tracking and rebind methods that ViewDataBinding requires are
 * left to concrete subclasses.
 */
package com.pelvania.spy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
  /**
   * Like every field below, this is final, so a binding keeps the view it was built with for its
   * whole life.
   */
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout boxContainer;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final FrameLayout smallAdContainer;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView familyIcon;

  @NonNull
  public final LinearLayout collapseLayout;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final RelativeLayout noticeLayout;

  @NonNull
  public final RelativeLayout slidingLayout;

  @NonNull
  public final TextView guideText;

  /**
   * rootView comes from its own constructor argument, separate from the root passed to super;
   * nothing here requires them to be the same view.
   */
  @NonNull
  public final View rootView;

  protected ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 AppCompatImageView backIcon, AppCompatTextView titleText, Toolbar toolbar,
                                 FrameLayout adContainer, AppBarLayout appBarLayout, FrameLayout boxContainer,
                                 TextView noticeText, FrameLayout smallAdContainer, AppCompatButton actionButton,
                                 AppCompatButton secondaryButton, TextView summaryText, TextView countText,
                                 TextView statusText, TextView detailText, ImageView lockIcon, ImageView familyIcon,
                                 LinearLayout collapseLayout, TextView recommendText, TextView checkText,
                                 RelativeLayout noticeLayout, RelativeLayout slidingLayout, TextView guideText,
                                 View rootView) {
    // localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observable
    // fields from it, so it must cover every field id a subclass uses.
    super(bindingComponent, root, localFieldCount);
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.adContainer = adContainer;
    this.appBarLayout = appBarLayout;
    this.boxContainer = boxContainer;
    this.noticeText = noticeText;
    this.smallAdContainer = smallAdContainer;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
    this.summaryText = summaryText;
    this.countText = countText;
    this.statusText = statusText;
    this.detailText = detailText;
    this.lockIcon = lockIcon;
    this.familyIcon = familyIcon;
    this.collapseLayout = collapseLayout;
    this.recommendText = recommendText;
    this.checkText = checkText;
    this.noticeLayout = noticeLayout;
    this.slidingLayout = slidingLayout;
    this.guideText = guideText;
    this.rootView = rootView;
  }
}
