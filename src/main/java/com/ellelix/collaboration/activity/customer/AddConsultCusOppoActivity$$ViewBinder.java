/*
 * Binds the add-consult activity's title bar, main view, content container and question container
 * to its fields. Clicks on both title-bar containers go to the one onClick(View) method, which
 * receives the clicked view so it can tell the two apart by id. Each lookup is required, so
 * ButterKnife throws if the layout lacks one of the ids instead of leaving a field null. The
 * holder keeps both clickable views so clearFields can detach their listeners, and unbind then
 * drops the target so a second call throws.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class AddConsultCusOppoActivity$$ViewBinder<T extends AddConsultCusOppoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AddConsultCusOppoActivity$$ViewBinder.BindingHolder<T> bindingHolder = this.createHolder(target);
    View view = finder.findRequiredView(source, R.id.title_leftlinear, "field \'titleLeftlinear\' and method \'onClick\'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field \'titleLeftlinear\'");
    bindingHolder.titleLeftView = view;
    // DebouncingOnClickListener lets only one click through until the next frame, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field \'titleText\'"), R.id.title_Text, "field \'titleText\'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field \'titleRight\'"), R.id.title_right, "field \'titleRight\'");
    // The right-hand container, not the titleRight text, is the clickable part, so this view is
    // kept in the holder for unbinding.
    View titleRightView = finder.findRequiredView(source, R.id.title_rightlinear, "field \'titleRightlinear\' and method \'onClick\'");
    target.titleRightlinear = finder.castView(titleRightView, R.id.title_rightlinear, "field \'titleRightlinear\'");
    bindingHolder.titleRightView = titleRightView;
    titleRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mainView = finder.castView(finder.findRequiredView(source, R.id.mainView, "field \'mainView\'"), R.id.mainView, "field \'mainView\'");
    target.contentLinear = finder.castView(finder.findRequiredView(source, R.id.contentLinear, "field \'contentLinear\'"), R.id.contentLinear, "field \'contentLinear\'");
    target.questionLinear = finder.castView(finder.findRequiredView(source, R.id.questionLinear, "field \'questionLinear\'"), R.id.questionLinear, "field \'questionLinear\'");
    return bindingHolder;
  }

  protected AddConsultCusOppoActivity$$ViewBinder.BindingHolder<T> createHolder(T target) {
    return new AddConsultCusOppoActivity$$ViewBinder.BindingHolder<>(target);
  }

  protected static class BindingHolder<T extends AddConsultCusOppoActivity> implements Unbinder {
    private T target;
    View titleRightView;
    View titleLeftView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    /**
     * Listeners are removed through the holder's own view references because the matching target
     * fields are nulled in this same pass.
     */
    protected void clearFields(T target) {
      this.titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      this.titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.mainView = null;
      target.contentLinear = null;
      target.questionLinear = null;
    }
  }
}
