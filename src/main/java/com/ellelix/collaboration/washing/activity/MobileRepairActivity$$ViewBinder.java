/*
 * Binds MobileRepairActivity's view fields to the views found in its layout, and sends clicks on
 * the two title-bar containers to onViewClicked. bind looks up each view by id through the Finder,
 * casts it to the field's type and stores it on the target. Every lookup is a required one. The
 * returned unbinder keeps the two clickable views so that clearBindings can detach their
 * listeners. unbind may run only once.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.zhy.autolayout.AutoLinearLayout;

public class MobileRepairActivity$$ViewBinder<T extends com.ellelix.collaboration.washing.activity.MobileRepairActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that it can keep each clickable view as bind finds it.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // clearBindings nulls titleLeftlinear before it can detach listeners, so it needs its own
    // reference to this view.
    unbinder.leftView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled. This way a quick double tap does not finish or save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is held as a plain View, so it needs no cast.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.containerLinear, "field 'containerLinear'");
    target.containerLinear = finder.castView(view, R.id.containerLinear, "field 'containerLinear'");
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.numberProgress, "field 'numberProgress'");
    target.numberProgress = finder.castView(view, R.id.numberProgress, "field 'numberProgress'");
    view = finder.findRequiredView(source, R.id.numberCount, "field 'numberCount'");
    target.numberCount = finder.castView(view, R.id.numberCount, "field 'numberCount'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass can return an unbinder that clears more fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target and the two views whose listeners must be removed. A null target means that
   * unbind has already run.
   */
  protected static class ViewUnbinder<T extends com.ellelix.collaboration.washing.activity.MobileRepairActivity> implements Unbinder {
    private T target;

    View leftView;

    View rightView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // Setting target to null is the mark that the check above relies on.
      this.target = null;
    }

    /**
     * Nulls every field that bind set, in the same order. It also detaches the two click listeners
     * through the views kept on the unbinder.
     */
    protected void clearBindings(T target) {
      target.titleLeft = null;

      leftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;

      rightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.listRecycler = null;
      target.containerLinear = null;
      target.nestedScrollView = null;
      target.numberProgress = null;
      target.numberCount = null;
    }
  }
}
