/*
 * Binds the report activity's views to its fields and wires its clickable views to its single
 * click handler. bind looks up each required view by id, casts it to the field's type and stores
 * it on the target. For five clickable views it also records the view on an ActivityUnbinder and
 * attaches a debouncing listener that forwards to target.onClick(View). The returned unbinder is
 * the only way to release these bindings: unbind clears every listener and field it set. bind must
 * come first, and unbind may run only once.
 */
package com.ellelix.collaboration.activity.tools;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.linechart.SuitLines;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Typed on T, any subclass of the activity, so the same field assignments serve subclasses.
 */
public class CustomerTraceReportActivity$$ViewBinder<T extends CustomerTraceReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so that each clickable view can be recorded on it as it is bound.
    // createUnbinder is protected, so a subclass can supply its own unbinder.
    ActivityUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field in that error. castView then checks the view against the field's
    // declared type.
    target.titleLeft = finder.castView(view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");

    target.titleLeftlinear = finder.castView(view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept on the unbinder so that unbind can detach its listener independently of
    // the target's field.
    viewBinding.titleLeftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Every listener routes to the one
    // onClick(View), which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.title = finder.castView(view = finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");

    target.titlelinear = finder.castView(view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'"), R.id.titlelinear, "field 'titlelinear'");
    viewBinding.titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.rightIv = finder.castView(view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'"), R.id.rightIv, "field 'rightIv'");

    target.right = finder.castView(view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'"), R.id.right, "field 'right'");
    viewBinding.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.titleRightSure = finder.castView(view = finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'"), R.id.title_rightSure, "field 'titleRightSure'");

    target.mapLinear = finder.castView(view = finder.findRequiredView(source, R.id.mapLinear, "field 'mapLinear'"), R.id.mapLinear, "field 'mapLinear'");

    // titleLine is declared as a plain View, so no cast step is needed.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");

    target.salesRecycler = finder.castView(view = finder.findRequiredView(source, R.id.salesRecycler, "field 'salesRecycler'"), R.id.salesRecycler, "field 'salesRecycler'");

    target.dateTv = finder.castView(view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");

    target.lineChart = finder.castView(view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'"), R.id.lineChart, "field 'lineChart'");

    target.customerChart = finder.castView(view = finder.findRequiredView(source, R.id.customerChart, "field 'customerChart'"), R.id.customerChart, "field 'customerChart'");

    target.filterExLv = finder.castView(view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");

    target.filterReset = finder.castView(view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'"), R.id.filterReset, "field 'filterReset'");
    viewBinding.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.filterSure = finder.castView(view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'"), R.id.filterSure, "field 'filterSure'");
    viewBinding.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.drawerLayout = finder.castView(view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    return viewBinding;
  }

  protected ActivityUnbinder<T> createUnbinder(final T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the target plus the five views that carry click listeners, because those listeners must
   * be removed on unbind.
   */
  protected static class ActivityUnbinder<T extends CustomerTraceReportActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleView;

    View rightView;

    View filterResetView;

    View filterSureView;

    protected ActivityUnbinder(final T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindViews(target);

      // Nulling target marks the bindings as released and arms the double-unbind check.
      this.target = null;
    }

    /**
     * Each listener is cleared on the view stored at bind time, next to nulling the matching
     * field. The stored view references themselves are left in place.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;

      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;

      titleView.setOnClickListener(null);
      target.titlelinear = null;
      target.rightIv = null;

      rightView.setOnClickListener(null);
      target.right = null;
      target.titleRightSure = null;
      target.mapLinear = null;
      target.titleLine = null;
      target.salesRecycler = null;
      target.dateTv = null;
      target.lineChart = null;
      target.customerChart = null;
      target.filterExLv = null;

      filterResetView.setOnClickListener(null);
      target.filterReset = null;

      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
    }
  }
}
