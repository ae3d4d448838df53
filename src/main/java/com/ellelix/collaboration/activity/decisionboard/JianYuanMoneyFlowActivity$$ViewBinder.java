/*
 * Binds the money flow screen's views into the activity's fields, hooks the clickable ones to the
 * activity's onClick, and returns an unbinder that reverses both. Each view is looked up by id,
 * cast to the field's type and assigned. The back container, the two date views and the query view
 * each get a debounced listener, and those views are also kept on the unbinder. clearFields later
 * detaches the four listeners and nulls every field; unbind allows this once and throws if called
 * again.
 */
package com.ellelix.collaboration.activity.decisionboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class JianYuanMoneyFlowActivity$$ViewBinder<T extends JianYuanMoneyFlowActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    JianYuanMoneyFlowUnbinder<T> unbinder = createUnbinder(target);
    // If an id is absent from the layout, findRequiredView fails with this description naming the
    // field, so the layout must contain every id bound here.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.leftClickView = view;
    // The debouncing listener ignores a tap that arrives before it re-enables itself after the
    // previous click, so one quick double tap on a date view opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    // The right title container is bound without a listener, matching the activity's onClick,
    // which has no case for it.
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    view = finder.findRequiredView(source, R.id.startDateTv, "field 'startDateTv' and method 'onClick'");
    target.startDateTv = finder.castView(view, R.id.startDateTv, "field 'startDateTv'");
    // Kept on the unbinder so its listener can be detached even after the matching field is
    // nulled.
    unbinder.startDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endDateTv, "field 'endDateTv' and method 'onClick'");
    target.endDateTv = finder.castView(view, R.id.endDateTv, "field 'endDateTv'");
    unbinder.endDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onClick'");
    target.queryTv = finder.castView(view, R.id.queryTv, "field 'queryTv'");
    unbinder.queryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    target.detailRecycler = finder.castView(finder.findRequiredView(source, R.id.detailRecycler, "field 'detailRecycler'"), R.id.detailRecycler, "field 'detailRecycler'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected JianYuanMoneyFlowUnbinder<T> createUnbinder(T target) {
    return new JianYuanMoneyFlowUnbinder<T>(target);
  }

  protected static class JianYuanMoneyFlowUnbinder<T extends JianYuanMoneyFlowActivity> implements Unbinder {
    private T target;

    View leftClickView;

    View startDateClickView;

    View endDateClickView;

    View queryClickView;

    protected JianYuanMoneyFlowUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so a repeat call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      // Listeners are removed through the views saved at bind time, not the target fields nulled
      // around them, so this order does not matter.
      leftClickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      startDateClickView.setOnClickListener(null);
      target.startDateTv = null;
      endDateClickView.setOnClickListener(null);
      target.endDateTv = null;
      queryClickView.setOnClickListener(null);
      target.queryTv = null;
      target.recycler = null;
      target.detailRecycler = null;
    }
  }
}
