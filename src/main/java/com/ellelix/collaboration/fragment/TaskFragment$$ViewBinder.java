/*
 * Binds TaskFragment's five title-bar and container views from a source view and clears them
 * again. bind looks up each id, casts the view to the field's type and stores it on the target,
 * then returns an unbinder holding the same target. unbind nulls those fields once and drops the
 * target, so a second unbind throws.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class TaskFragment$$ViewBinder<T extends TaskFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup, so a subclass that overrides createUnbinder supplies the object
    // returned at the end.
    TaskUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // and castView then checks the view against the field's type.
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    target.fragmentContainer = finder.castView(finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'"), R.id.fragmentContainer, "field 'fragmentContainer'");
    return unbinder;
  }

  protected TaskUnbinder<T> createUnbinder(T target) {
    return new TaskUnbinder<>(target);
  }

  protected static class TaskUnbinder<T extends TaskFragment> implements Unbinder {
    private T target;

    protected TaskUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so a repeated unbind fails instead
      // of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.fragmentContainer = null;
    }
  }
}
