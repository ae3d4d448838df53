/*
 * Binds the activity's layout views to its fields and sends clicks on three of them to its
 * onViewClicked handler. bind looks up each view by id in the given source, casts it to the
 * field's type and assigns it. It returns a ViewUnbinder that holds the target and the three
 * clickable views. Calling unbind on that holder removes the click listeners and nulls every bound
 * field, and it may be called only once.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class OnlineTrainReadActivity$$ViewBinder<T extends OnlineTrainReadActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is created first so each clickable view can be stored on it as soon as it is
    // found.
    ViewUnbinder<T> unbinder = createHolder(target);
    View view;
    // findRequiredView fails on a missing id and uses the quoted text to name the field in that
    // error; castView then checks the view against the field's type.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Stored on the holder because clearFields needs this exact view to remove its listener after
    // the target field has been nulled.
    unbinder.leftLinearView = view;
    // The debouncing listener suppresses rapid repeat taps; all three clickable views share one
    // target handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.rightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.attachmentLv = finder.castView(finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'"), R.id.attachmentLv, "field 'attachmentLv'");
    target.timeTv = finder.castView(finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'"), R.id.timeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.sureLearnTv, "field 'sureLearnTv' and method 'onViewClicked'");
    target.sureLearnTv = finder.castView(view, R.id.sureLearnTv, "field 'sureLearnTv'");
    unbinder.sureLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can supply its own holder type.
   */
  protected ViewUnbinder<T> createHolder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends OnlineTrainReadActivity> implements Unbinder {
    private T target;

    View leftLinearView;

    View rightLinearView;

    View sureLearnView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the activity be collected and marks the bindings as cleared.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      leftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightLinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.attachmentLv = null;
      target.timeTv = null;
      sureLearnView.setOnClickListener(null);
      target.sureLearnTv = null;
    }
  }
}
