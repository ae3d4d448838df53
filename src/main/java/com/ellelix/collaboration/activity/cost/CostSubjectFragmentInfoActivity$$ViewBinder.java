/*
 * Binds the cost-subject activity's title back button, title text and fragment container to its
 * fields, and returns a holder whose unbind detaches them. bind looks up each view as required,
 * casts it to the field's type, and wires the back button through a DebouncingOnClickListener to
 * onViewClicked. The holder keeps that button view so it can remove the listener later. unbind may
 * run only once per bind, since the holder drops its target reference on the first call.
 */
package com.ellelix.collaboration.activity.cost;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class CostSubjectFragmentInfoActivity$$ViewBinder<T extends CostSubjectFragmentInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CostSubjectFragmentInfoActivity$$ViewBinder.BindingHolder<T> bindingHolder = this.createHolder(target);
    View view = finder.findRequiredView(source, R.id.title_leftlinear, "field \'titleLeftlinear\' and method \'onViewClicked\'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field \'titleLeftlinear\'");
    // clearFields removes the listener through this reference rather than through the target's
    // field, which it nulls in the same pass.
    bindingHolder.titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field \'titleText\'"), R.id.title_Text, "field \'titleText\'");
    target.fragmentContainer = finder.castView(finder.findRequiredView(source, R.id.fragmentContainer, "field \'fragmentContainer\'"), R.id.fragmentContainer, "field \'fragmentContainer\'");
    return bindingHolder;
  }

  protected CostSubjectFragmentInfoActivity$$ViewBinder.BindingHolder<T> createHolder(T target) {
    return new CostSubjectFragmentInfoActivity$$ViewBinder.BindingHolder<>(target);
  }

  protected static class BindingHolder<T extends CostSubjectFragmentInfoActivity> implements Unbinder {
    private T target;
    View titleLeftView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the bound flag: null means unbind has already run, so a
      // second call throws.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      this.titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.fragmentContainer = null;
    }
  }
}
