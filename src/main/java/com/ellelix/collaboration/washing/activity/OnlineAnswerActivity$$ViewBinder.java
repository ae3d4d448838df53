/*
 * Binds OnlineAnswerActivity's annotated fields to the views of a layout through ButterKnife's
 * Finder, and routes clicks on the two title-bar containers to onViewClicked. bind looks up each
 * required view by id, casts it to the field's type, and returns a ViewUnbinder that remembers the
 * two clickable views. unbind can run only once: it nulls every bound field, detaches both
 * listeners and forgets the target, so a second call throws.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class OnlineAnswerActivity$$ViewBinder<T extends com.ellelix.collaboration.washing.activity.OnlineAnswerActivity> implements butterknife.internal.ViewBinder<T> {
  /**
   * The quoted description in each lookup names the field, and the method too where one is wired,
   * in the error raised when a required view is missing from source.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    OnlineAnswerActivity$$ViewBinder.ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The view is kept on the unbinder so unbindViews can still clear its listener after the
    // target's field has been set to null.
    viewBinding.leftLinearView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    viewBinding.rightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so the found view is assigned without a cast.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.questTv, "field 'questTv'");
    target.questTv = finder.castView(view, R.id.questTv, "field 'questTv'");
    view = finder.findRequiredView(source, R.id.answerRecycler, "field 'answerRecycler'");
    target.answerRecycler = finder.castView(view, R.id.answerRecycler, "field 'answerRecycler'");
    view = finder.findRequiredView(source, R.id.fillBlankView, "field 'fillBlankView'");
    target.fillBlankView = finder.castView(view, R.id.fillBlankView, "field 'fillBlankView'");
    view = finder.findRequiredView(source, R.id.noFillBlankView, "field 'noFillBlankView'");
    target.noFillBlankView = finder.castView(view, R.id.noFillBlankView, "field 'noFillBlankView'");
    view = finder.findRequiredView(source, R.id.pageIndexTv, "field 'pageIndexTv'");
    target.pageIndexTv = finder.castView(view, R.id.pageIndexTv, "field 'pageIndexTv'");
    return viewBinding;
  }

  protected OnlineAnswerActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new OnlineAnswerActivity$$ViewBinder.ViewUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the two views that carry click listeners.
   */
  protected static class ViewUnbinder<T extends com.ellelix.collaboration.washing.activity.OnlineAnswerActivity> implements Unbinder {
    private T target;

    View leftLinearView;

    View rightLinearView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so any later call fails here instead of touching
      // stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Listeners are removed through the remembered views rather than the target's fields, so the
     * order of nulling the fields does not matter.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      leftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightLinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.questTv = null;
      target.answerRecycler = null;
      target.fillBlankView = null;
      target.noFillBlankView = null;
      target.pageIndexTv = null;
    }
  }
}
