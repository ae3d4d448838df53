/*
 * Attaches the views of a CustomizedResultActivity to its fields and later detaches them. bind
 * finds each required view by id in the source, casts it to the field's type and stores it on the
 * target. It also wires the left title container's click to the activity's onClick. It returns an
 * ActivityUnbinder that keeps the target and that clickable view; the first unbind removes the
 * listener and nulls every bound field, and a second unbind throws.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class CustomizedResultActivity$$ViewBinder<T extends CustomizedResultActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so it can record the clickable view as soon as that view is
    // found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // This view is looked up once and used for both the field and the listener, so the lookup text
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept on the unbinder so that clearFields can remove the listener later.
    unbinder.clickableView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    // No cast is needed here because the titleLine field is a plain View.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.baseRecycler = finder.castView(finder.findRequiredView(source, R.id.baseRecycler, "field 'baseRecycler'"), R.id.baseRecycler, "field 'baseRecycler'");
    target.sdzjeTv = finder.castView(finder.findRequiredView(source, R.id.sdzjeTv, "field 'sdzjeTv'"), R.id.sdzjeTv, "field 'sdzjeTv'");
    target.sdzlxTv = finder.castView(finder.findRequiredView(source, R.id.sdzlxTv, "field 'sdzlxTv'"), R.id.sdzlxTv, "field 'sdzlxTv'");
    target.sdyjhkTv = finder.castView(finder.findRequiredView(source, R.id.sdyjhkTv, "field 'sdyjhkTv'"), R.id.sdyjhkTv, "field 'sdyjhkTv'");
    target.sdInfoLinear = finder.castView(finder.findRequiredView(source, R.id.sdInfoLinear, "field 'sdInfoLinear'"), R.id.sdInfoLinear, "field 'sdInfoLinear'");
    target.gjjzjeTv = finder.castView(finder.findRequiredView(source, R.id.gjjzjeTv, "field 'gjjzjeTv'"), R.id.gjjzjeTv, "field 'gjjzjeTv'");
    target.gjjzlxTv = finder.castView(finder.findRequiredView(source, R.id.gjjzlxTv, "field 'gjjzlxTv'"), R.id.gjjzlxTv, "field 'gjjzlxTv'");
    target.gjjyjhkTv = finder.castView(finder.findRequiredView(source, R.id.gjjyjhkTv, "field 'gjjyjhkTv'"), R.id.gjjyjhkTv, "field 'gjjyjhkTv'");
    target.gjjInfoLinear = finder.castView(finder.findRequiredView(source, R.id.gjjInfoLinear, "field 'gjjInfoLinear'"), R.id.gjjInfoLinear, "field 'gjjInfoLinear'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply its own unbinder type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends CustomizedResultActivity> implements Unbinder {
    private T target;

    /**
     * Package-visible so that bind can set it; bind always sets it before returning the unbinder.
     */
    View clickableView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target reference doubles as the "still bound" flag, so a repeated unbind fails at once
      // instead of touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Clearing the reference marks the bindings as cleared for the check above.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      // Removing the listener stops it from calling onClick on an activity that has been unbound.
      clickableView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.baseRecycler = null;
      target.sdzjeTv = null;
      target.sdzlxTv = null;
      target.sdyjhkTv = null;
      target.sdInfoLinear = null;
      target.gjjzjeTv = null;
      target.gjjzlxTv = null;
      target.gjjyjhkTv = null;
      target.gjjInfoLinear = null;
    }
  }
}
