/*
 * Binds the views of CostMainFragment's layout to its fields, sends clicks on twelve of them to
 * its single onViewClicked method, and undoes all of it on request. bind looks up each id through
 * the Finder, casts the view to the field's declared type and stores it on the target. Every view
 * that gets a click listener is also recorded on an InnerUnbinder, which bind returns. Calling
 * that unbinder's unbind nulls every field, removes every listener, and works only once per bind.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * The type parameter lets one binder serve CostMainFragment and its subclasses alike. The binder
 * itself keeps no state; everything that belongs to one bind lives in the InnerUnbinder it
 * returns.
 */
public class CostMainFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.CostMainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as binding goes along.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // found in source, so binding stops at the first missing view. castView then converts the
    // found view to the type of the target field.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // A description that names onViewClicked marks a view that also gets a listener. The view is
    // kept on the unbinder, so the listener can still be removed after the field has been nulled.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftView = view;
    // Every listener forwards to the same onViewClicked, which tells the views apart by their id.
    // DebouncingOnClickListener ignores further clicks until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so no cast is needed before storing it.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'");
    target.projecttv = finder.castView(view, R.id.projecttv, "field 'projecttv'");
    view = finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'");
    target.projectiv = finder.castView(view, R.id.projectiv, "field 'projectiv'");
    view = finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onViewClicked'");
    target.projectlinear = finder.castView(view, R.id.projectlinear, "field 'projectlinear'");
    unbinder.projectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.datetv, "field 'datetv'");
    target.datetv = finder.castView(view, R.id.datetv, "field 'datetv'");
    view = finder.findRequiredView(source, R.id.dateiv, "field 'dateiv'");
    target.dateiv = finder.castView(view, R.id.dateiv, "field 'dateiv'");
    view = finder.findRequiredView(source, R.id.datelinear, "field 'datelinear' and method 'onViewClicked'");
    target.datelinear = finder.castView(view, R.id.datelinear, "field 'datelinear'");
    unbinder.dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ywytv, "field 'ywytv'");
    target.ywytv = finder.castView(view, R.id.ywytv, "field 'ywytv'");
    view = finder.findRequiredView(source, R.id.ywyiv, "field 'ywyiv'");
    target.ywyiv = finder.castView(view, R.id.ywyiv, "field 'ywyiv'");
    view = finder.findRequiredView(source, R.id.ywylinear, "field 'ywylinear' and method 'onViewClicked'");
    target.ywylinear = finder.castView(view, R.id.ywylinear, "field 'ywylinear'");
    // ywylinear's view is kept in the unbinder field named saleView; both names refer to this one
    // view.
    unbinder.saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.allLiearLayout, "field 'allLiearLayout'");
    target.allLiearLayout = finder.castView(view, R.id.allLiearLayout, "field 'allLiearLayout'");
    view = finder.findRequiredView(source, R.id.searchProjectIv, "field 'searchProjectIv'");
    target.searchProjectIv = finder.castView(view, R.id.searchProjectIv, "field 'searchProjectIv'");
    view = finder.findRequiredView(source, R.id.projectTagRecycler, "field 'projectTagRecycler'");
    target.projectTagRecycler = finder.castView(view, R.id.projectTagRecycler, "field 'projectTagRecycler'");
    view = finder.findRequiredView(source, R.id.popProjectLinear, "field 'popProjectLinear'");
    target.popProjectLinear = finder.castView(view, R.id.popProjectLinear, "field 'popProjectLinear'");
    view = finder.findRequiredView(source, R.id.popStartDate, "field 'popStartDate' and method 'onViewClicked'");
    target.popStartDate = finder.castView(view, R.id.popStartDate, "field 'popStartDate'");
    unbinder.popStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.startLinear, "field 'startLinear'");
    target.startLinear = finder.castView(view, R.id.startLinear, "field 'startLinear'");
    view = finder.findRequiredView(source, R.id.popEndDate, "field 'popEndDate' and method 'onViewClicked'");
    target.popEndDate = finder.castView(view, R.id.popEndDate, "field 'popEndDate'");
    unbinder.popEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.yearMonthLinear, "field 'yearMonthLinear'");
    target.yearMonthLinear = finder.castView(view, R.id.yearMonthLinear, "field 'yearMonthLinear'");
    view = finder.findRequiredView(source, R.id.yearMonthDate, "field 'yearMonthDate' and method 'onViewClicked'");
    target.yearMonthDate = finder.castView(view, R.id.yearMonthDate, "field 'yearMonthDate'");
    unbinder.yearMonthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.endLinear, "field 'endLinear'");
    target.endLinear = finder.castView(view, R.id.endLinear, "field 'endLinear'");
    view = finder.findRequiredView(source, R.id.popDateSure, "field 'popDateSure' and method 'onViewClicked'");
    target.popDateSure = finder.castView(view, R.id.popDateSure, "field 'popDateSure'");
    unbinder.popDateSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.dateTagRecycler, "field 'dateTagRecycler'");
    target.dateTagRecycler = finder.castView(view, R.id.dateTagRecycler, "field 'dateTagRecycler'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = finder.castView(view, R.id.month, "field 'month'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'");
    // The WheelViews and the timepicker container are only stored here. Their setup and their
    // callbacks come from the fragment's date picker code.
    target.timepicker = finder.castView(view, R.id.timepicker, "field 'timepicker'");
    // dateCancel and dateSure get no click listener here; the fragment's onFilter switches
    // on their ids instead.
    view = finder.findRequiredView(source, R.id.dateCancel, "field 'dateCancel'");
    target.dateCancel = finder.castView(view, R.id.dateCancel, "field 'dateCancel'");
    view = finder.findRequiredView(source, R.id.dateSure, "field 'dateSure'");
    target.dateSure = finder.castView(view, R.id.dateSure, "field 'dateSure'");
    view = finder.findRequiredView(source, R.id.popDateLinear, "field 'popDateLinear'");
    target.popDateLinear = finder.castView(view, R.id.popDateLinear, "field 'popDateLinear'");
    view = finder.findRequiredView(source, R.id.saleTagRecycler, "field 'saleTagRecycler'");
    target.saleTagRecycler = finder.castView(view, R.id.saleTagRecycler, "field 'saleTagRecycler'");
    view = finder.findRequiredView(source, R.id.popSalelinear, "field 'popSalelinear'");
    target.popSalelinear = finder.castView(view, R.id.popSalelinear, "field 'popSalelinear'");
    view = finder.findRequiredView(source, R.id.filterCancel, "field 'filterCancel' and method 'onViewClicked'");
    target.filterCancel = finder.castView(view, R.id.filterCancel, "field 'filterCancel'");
    unbinder.filterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // popFilterSure gets no listener. The fragment's tab handling only switches its visibility.
    view = finder.findRequiredView(source, R.id.popFilterSure, "field 'popFilterSure'");
    target.popFilterSure = finder.castView(view, R.id.popFilterSure, "field 'popFilterSure'");
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onViewClicked'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    unbinder.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    // datePicker is declared as a plain View, like titleLine, so it is stored without a cast.
    target.datePicker = view;
    // If any lookup above fails, this return is never reached, and the fields bound up to that
    // point stay set on the target.
    return unbinder;
  }

  /**
   * This is a hook: a subclass binder can override it to return its own InnerUnbinder subclass,
   * while bind stays the same.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound target plus every view that received a click listener, so unbind can reach
   * those views without going through the target's fields.
   */
  protected static class InnerUnbinder<T extends com.ellelix.collaboration.fragment.CostMainFragment> implements Unbinder {
    /**
     * unbind sets this to null once clearing is done; a null value means the bindings are already
     * cleared.
     */
    private T target;

    /**
     * The twelve view fields below are filled only by bind, one for each listener it attaches.
     * unbindViews calls a method on each of them, so all twelve must be set.
     */
    View titleLeftView;

    View titleRightView;

    View projectView;

    View dateView;

    View saleView;

    View popStartDateView;

    View popEndDateView;

    View yearMonthDateView;

    View popDateSureView;

    View filterCancelView;

    View filterSureView;

    View filterLinearView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call to unbind throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // target is set to null only after unbindViews returns. If clearing throws part way through,
      // the unbinder still counts as bound.
      unbindViews(target);

      this.target = null;
    }

    /**
     * Protected, so a subclass unbinder can extend the clearing. It nulls every field that bind
     * set and removes each listener through the stored view. Each listener holds on to the target,
     * so removing it means the views no longer keep the target reachable.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.projecttv = null;
      target.projectiv = null;
      projectView.setOnClickListener(null);
      target.projectlinear = null;
      target.datetv = null;
      target.dateiv = null;
      dateView.setOnClickListener(null);
      target.datelinear = null;
      target.ywytv = null;
      target.ywyiv = null;
      saleView.setOnClickListener(null);
      target.ywylinear = null;
      target.allLiearLayout = null;
      target.searchProjectIv = null;
      target.projectTagRecycler = null;
      target.popProjectLinear = null;
      popStartDateView.setOnClickListener(null);
      target.popStartDate = null;
      target.startLinear = null;
      popEndDateView.setOnClickListener(null);
      target.popEndDate = null;
      target.yearMonthLinear = null;
      yearMonthDateView.setOnClickListener(null);
      target.yearMonthDate = null;
      target.endLinear = null;
      popDateSureView.setOnClickListener(null);
      target.popDateSure = null;
      target.dateTagRecycler = null;
      target.year = null;
      target.month = null;
      target.day = null;
      target.timepicker = null;
      target.dateCancel = null;
      target.dateSure = null;
      target.popDateLinear = null;
      target.saleTagRecycler = null;
      target.popSalelinear = null;
      filterCancelView.setOnClickListener(null);
      target.filterCancel = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.popFilterSure = null;
      filterLinearView.setOnClickListener(null);
      target.filterLinear = null;
      target.datePicker = null;
    }
  }
}
