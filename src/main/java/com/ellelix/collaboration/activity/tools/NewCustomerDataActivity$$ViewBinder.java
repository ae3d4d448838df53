/*
 * Connects NewCustomerDataActivity's annotated fields and its click handler to views found in a
 * layout source, and returns an unbinder that later undoes it. bind resolves each view id through
 * the Finder, casts it to the field's type and stores it on the target. The five clickable views
 * also get a debounced listener that forwards to the activity's onClick(View), which picks an
 * action by view id. Those five views are kept on the unbinder so that clearFields can detach
 * their listeners when it nulls the activity's fields.
 */
package com.ellelix.collaboration.activity.tools;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

public class NewCustomerDataActivity$$ViewBinder<T extends NewCustomerDataActivity>
    implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is absent from the
   * source, so a layout that lacks any of these ids makes bind throw before the later fields are
   * set and before any unbinder is returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for each clickable view, so the same instance gets the field, the
    // unbinder reference and the listener.
    View view;
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept on the unbinder because clearFields must remove this listener; nulling the field on the
    // target alone would leave the listener attached.
    unbinder.titleLeftView = view;
    // The debouncing listener drops rapid repeat clicks, then doClick hands the clicked view to
    // onClick(View), which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightIv = finder.castView(finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'"), R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRightSure = finder.castView(finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'"), R.id.title_rightSure, "field 'titleRightSure'");
    target.mapLinear = finder.castView(finder.findRequiredView(source, R.id.mapLinear, "field 'mapLinear'"), R.id.mapLinear, "field 'mapLinear'");
    // No cast is needed here because titleLine is declared as a plain View.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.salesRecycler = finder.castView(finder.findRequiredView(source, R.id.salesRecycler, "field 'salesRecycler'"), R.id.salesRecycler, "field 'salesRecycler'");
    target.dateTv = finder.castView(finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");
    target.lineChart = finder.castView(finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'"), R.id.lineChart, "field 'lineChart'");
    target.itemlinear = finder.castView(finder.findRequiredView(source, R.id.itemlinear, "field 'itemlinear'"), R.id.itemlinear, "field 'itemlinear'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the target and the five clickable views from bind until unbind runs.
   */
  protected static class ActivityUnbinder<T extends NewCustomerDataActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleView;

    View rightView;

    View filterResetView;

    View filterSureView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
    // A second unbind throws here, because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.drawerLayout = null;
      target.titleLeft = null;
      // These listener views are all set before bind returns, so clearFields relies on bind having
      // completed; listener removal is interleaved with the nulling of the matching fields.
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
      target.itemlinear = null;
      target.listRecycler = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
    }
  }
}
