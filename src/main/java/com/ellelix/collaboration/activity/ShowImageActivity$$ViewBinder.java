/*
 * Binds the five annotated view fields of ShowImageActivity to views found by id in the given
 * source, and returns an unbinder that later nulls those same fields. bind must run after the
 * layout holding these ids is set. Each lookup is required, so a missing id or a view of the wrong
 * type fails inside the finder instead of leaving a null field. The unbinder keeps the target only
 * until its single allowed unbind call.
 */
package com.ellelix.collaboration.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bm.library.PhotoView;
import com.ellelix.collaboration.R;

public class ShowImageActivity$$ViewBinder<T extends ShowImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // Each field uses a find-then-cast pair. The description string names the field in the
    // finder's error when the view is absent or has another type.
    view = finder.findRequiredView(source, R.id.imageViewPager, "field 'imageViewPager'");
    target.imageViewPager = finder.castView(view, R.id.imageViewPager, "field 'imageViewPager'");
    view = finder.findRequiredView(source, R.id.imageProgress, "field 'imageProgress'");
    target.imageProgress = finder.castView(view, R.id.imageProgress, "field 'imageProgress'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.renameEt, "field 'renameEt'");
    target.renameEt = finder.castView(view, R.id.renameEt, "field 'renameEt'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends com.ellelix.collaboration.activity.ShowImageActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      resetFields(target);
      target = null;
    }

    /**
     * These are the same fields assigned in bind, so a field added there must also be reset here.
     */
    protected void resetFields(T target) {
      target.imageViewPager = null;
      target.imageProgress = null;
      target.count = null;
      target.image = null;
      target.renameEt = null;
    }
  }
}
