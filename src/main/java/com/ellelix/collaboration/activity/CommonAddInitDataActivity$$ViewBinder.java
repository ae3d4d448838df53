/*
 * Binds the activity's title bar, recycler, container and scroll view to its fields, and sends
 * clicks on both title containers to onViewClicked. bind looks up each view by id through the
 * Finder, casts it to the field's type and returns an ActivityUnbinder that remembers the two
 * clickable views. Calling unbind on that unbinder nulls every bound field and removes both click
 * listeners; a second call throws.
 */
package com.ellelix.collaboration.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class CommonAddInitDataActivity$$ViewBinder<T extends CommonAddInitDataActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is bound; createUnbinder is protected, so a subclass binder can return its own
    // unbinder type.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View view;
    // One lookup serves both the field and the click binding, which is why the description string
    // names both.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.leftClickView = view;
    // Both title containers share one handler, onViewClicked, which tells them apart by view id.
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
    unbinder.rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleLine is declared as a plain View, so the found view is assigned without a cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.containerLinear = finder.castView(finder.findRequiredView(source, R.id.containerLinear, "field 'containerLinear'"), R.id.containerLinear, "field 'containerLinear'");
    target.nestedScrollView = finder.castView(finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'"), R.id.nestedScrollView, "field 'nestedScrollView'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  public static class ActivityUnbinder<T extends CommonAddInitDataActivity> implements Unbinder {
    private T activity;

    /**
     * Held only so that clearFields can remove the click listener from this view.
     */
    View leftClickView;

    View rightClickView;

    protected ActivityUnbinder(T activity) {
      this.activity = activity;
    }

    @Override public final void unbind() {
      // A second unbind finds activity already null and throws instead of clearing again.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(activity);
      activity = null;
    }

    /**
     * Detaches the two listeners and nulls each bound field so that the views are no longer
     * referenced from the activity.
     */
    protected void clearFields(T target) {
      target.titleLeft = null;
      leftClickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightClickView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.listRecycler = null;
      target.containerLinear = null;
      target.nestedScrollView = null;
    }
  }
}
