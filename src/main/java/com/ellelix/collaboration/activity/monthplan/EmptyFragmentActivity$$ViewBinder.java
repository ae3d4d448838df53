/*
 * Wires EmptyFragmentActivity's title bar views into its fields and sends clicks on the left and
 * right title areas to onViewClicked. bind looks up each view by id, casts it to the field's type
 * and stores it on the target. The returned ViewUnbinder keeps the two clickable views so that
 * unbind can later detach their listeners and null every field. bind runs once per layout, and
 * unbind may run at most once after it.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class EmptyFragmentActivity$$ViewBinder<T extends EmptyFragmentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // its listener is attached.
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View view;
    // findRequiredView fails with this description string if the layout has no view with this id,
    // so every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The view is kept on the unbinder so clearViews can remove this listener even after the
    // target's field has been nulled.
    viewBinding.leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    viewBinding.rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    return viewBinding;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends EmptyFragmentActivity> implements Unbinder {
    private T target;

    View leftClickView;
    View rightClickView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    protected void clearViews(T target) {
      target.titleLeft = null;
      // Removing the listener drops the anonymous class that refers to the target, so the view no
      // longer holds the activity through it.
      leftClickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightClickView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
    }
  }
}
