/*
 * Binds SubscribeActivity's title bar and fragment container to its fields through ButterKnife's
 * Finder. Taps on the left title container go to the activity's no-argument onClick through a
 * debouncing listener. The returned unbinder remembers that clickable view so unbind can remove
 * its listener and null all four fields. unbind works once and throws IllegalStateException on a
 * second call.
 */
package com.ellelix.collaboration.activity.house;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SubscribeActivity$$ViewBinder<T extends SubscribeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    SubscribeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Stored separately so that the listener can be detached when the views are released.
    unbinder.titleLeftlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // onClick takes no view, since this is the only view bound to it.
        target.onClick();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    target.fragmentContainer = finder.castView(finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'"), R.id.fragmentContainer, "field 'fragmentContainer'");
    return unbinder;
  }

  protected SubscribeUnbinder<T> createUnbinder(T target) {
    return new SubscribeUnbinder<>(target);
  }

  protected static class SubscribeUnbinder<T extends SubscribeActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    protected SubscribeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, which is what marks the bindings as
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRightlinear = null;
      target.fragmentContainer = null;
    }
  }
}
