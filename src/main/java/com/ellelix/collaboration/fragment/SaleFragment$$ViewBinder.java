/*
 * Wires SaleFragment's annotated fields to the views of its inflated layout, and sends clicks on
 * nine of those views to the fragment's single onClick. bind looks up every view in the source by
 * resource id, casts it to the field's type and stores it on the target. For each clickable view
 * it also keeps the raw View in a Bindings object. The Bindings returned by bind is the only way
 * to undo this: its unbind detaches those nine listeners and nulls every field, and it may run
 * only once.
 */
package com.ellelix.collaboration.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.ColorArcProgressBar;

/**
 * Binder for SaleFragment or a subclass of it; the type bound lets the same code assign fields
 * declared on SaleFragment whatever the concrete fragment class is.
 */
public class SaleFragment$$ViewBinder<T extends SaleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The Bindings is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found.
    Bindings<T> unbinder = createBinding(target);
    View view;
    target.projecttv = finder.castView(finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'"), R.id.projecttv, "field 'projecttv'");
    target.projectiv = finder.castView(finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'"), R.id.projectiv, "field 'projectiv'");
    // For a clickable view the lookup is done once into view, which then serves three uses: the
    // cast field on the target, the raw reference kept in the Bindings, and the listener
    // registration.
    view = finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onClick'");
    target.projectlinear = finder.castView(view, R.id.projectlinear, "field 'projectlinear'");
    unbinder.projectLinearView = view;
    // The debouncing listener passes a tap on through doClick but ignores further clicks until the
    // main thread has handled the first one, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All nine listeners forward the clicked view to the same onClick, which tells them apart
        // by view id; a new clickable view needs both a listener here and a case in that switch.
        target.onClick(view);
      }
    });
    target.datetv = finder.castView(finder.findRequiredView(source, R.id.datetv, "field 'datetv'"), R.id.datetv, "field 'datetv'");
    target.dateiv = finder.castView(finder.findRequiredView(source, R.id.dateiv, "field 'dateiv'"), R.id.dateiv, "field 'dateiv'");
    view = finder.findRequiredView(source, R.id.datelinear, "field 'datelinear' and method 'onClick'");
    target.datelinear = finder.castView(view, R.id.datelinear, "field 'datelinear'");
    unbinder.dateLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ywytv = finder.castView(finder.findRequiredView(source, R.id.ywytv, "field 'ywytv'"), R.id.ywytv, "field 'ywytv'");
    target.ywyiv = finder.castView(finder.findRequiredView(source, R.id.ywyiv, "field 'ywyiv'"), R.id.ywyiv, "field 'ywyiv'");
    view = finder.findRequiredView(source, R.id.ywylinear, "field 'ywylinear' and method 'onClick'");
    target.ywylinear = finder.castView(view, R.id.ywylinear, "field 'ywylinear'");
    unbinder.ywyLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.saleProgressBar = finder.castView(finder.findRequiredView(source, R.id.saleProgressBar, "field 'saleProgressBar'"), R.id.saleProgressBar, "field 'saleProgressBar'");
    target.paymentProgressBar = finder.castView(finder.findRequiredView(source, R.id.paymentProgressBar, "field 'paymentProgressBar'"), R.id.paymentProgressBar, "field 'paymentProgressBar'");
    target.salePlanTv = finder.castView(finder.findRequiredView(source, R.id.salePlanTv, "field 'salePlanTv'"), R.id.salePlanTv, "field 'salePlanTv'");
    target.saleFinishTv = finder.castView(finder.findRequiredView(source, R.id.saleFinishTv, "field 'saleFinishTv'"), R.id.saleFinishTv, "field 'saleFinishTv'");
    target.paymentPlanTv = finder.castView(finder.findRequiredView(source, R.id.paymentPlanTv, "field 'paymentPlanTv'"), R.id.paymentPlanTv, "field 'paymentPlanTv'");
    target.paymentFinishTv = finder.castView(finder.findRequiredView(source, R.id.paymentFinishTv, "field 'paymentFinishTv'"), R.id.paymentFinishTv, "field 'paymentFinishTv'");
    target.saleRecycler = finder.castView(finder.findRequiredView(source, R.id.saleRecycler, "field 'saleRecycler'"), R.id.saleRecycler, "field 'saleRecycler'");
    target.searchProjectIv = finder.castView(finder.findRequiredView(source, R.id.searchProjectIv, "field 'searchProjectIv'"), R.id.searchProjectIv, "field 'searchProjectIv'");
    target.projectTagRecycler = finder.castView(finder.findRequiredView(source, R.id.projectTagRecycler, "field 'projectTagRecycler'"), R.id.projectTagRecycler, "field 'projectTagRecycler'");
    target.popProjectLinear = finder.castView(finder.findRequiredView(source, R.id.popProjectLinear, "field 'popProjectLinear'"), R.id.popProjectLinear, "field 'popProjectLinear'");
    view = finder.findRequiredView(source, R.id.popStartDate, "field 'popStartDate' and method 'onClick'");
    target.popStartDate = finder.castView(view, R.id.popStartDate, "field 'popStartDate'");
    unbinder.popStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.popEndDate, "field 'popEndDate' and method 'onClick'");
    target.popEndDate = finder.castView(view, R.id.popEndDate, "field 'popEndDate'");
    unbinder.popEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.startLinear = finder.castView(finder.findRequiredView(source, R.id.startLinear, "field 'startLinear'"), R.id.startLinear, "field 'startLinear'");
    target.endLinear = finder.castView(finder.findRequiredView(source, R.id.endLinear, "field 'endLinear'"), R.id.endLinear, "field 'endLinear'");
    target.dateTagRecycler = finder.castView(finder.findRequiredView(source, R.id.dateTagRecycler, "field 'dateTagRecycler'"), R.id.dateTagRecycler, "field 'dateTagRecycler'");
    view = finder.findRequiredView(source, R.id.popDateSure, "field 'popDateSure' and method 'onClick'");
    target.popDateSure = finder.castView(view, R.id.popDateSure, "field 'popDateSure'");
    unbinder.popDateSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.popDateLinear = finder.castView(finder.findRequiredView(source, R.id.popDateLinear, "field 'popDateLinear'"), R.id.popDateLinear, "field 'popDateLinear'");
    target.ywzlist = finder.castView(finder.findRequiredView(source, R.id.ywzlist, "field 'ywzlist'"), R.id.ywzlist, "field 'ywzlist'");
    target.saleTagRecycler = finder.castView(finder.findRequiredView(source, R.id.saleTagRecycler, "field 'saleTagRecycler'"), R.id.saleTagRecycler, "field 'saleTagRecycler'");
    target.popSalelinear = finder.castView(finder.findRequiredView(source, R.id.popSalelinear, "field 'popSalelinear'"), R.id.popSalelinear, "field 'popSalelinear'");
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterCancel, "field 'filterCancel' and method 'onClick'");
    target.filterCancel = finder.castView(view, R.id.filterCancel, "field 'filterCancel'");
    unbinder.filterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    unbinder.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // datePicker is stored without a cast because the field is declared as a plain View; the
    // date-picker helper that receives it in onLoadData works from that reference.
    target.datePicker = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    target.timepicker = finder.castView(finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'"), R.id.timepicker, "field 'timepicker'");
    target.swipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'"), R.id.swipeLayout, "field 'swipeLayout'");
    target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'");
    target.toolbarLayout = finder.castView(finder.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'"), R.id.toolbarLayout, "field 'toolbarLayout'");
    // Returns the Bindings holding the target and the nine clickable views; the caller must keep
    // it in order to call unbind when the fragment's views go away.
    return unbinder;
  }

  /**
   * Factory for the object that bind fills and returns; because it is protected, a subclass binder
   * can return a Bindings subclass with its own clearFields.
   */
  protected Bindings<T> createBinding(T target) {
    return new Bindings<T>(target);
  }

  /**
   * Holds what unbind needs: the target, and the views that received click listeners, kept here
   * rather than read back from the target's fields.
   */
  protected static class Bindings<T extends SaleFragment> implements Unbinder {
    /**
     * Non-null until unbind runs; the null left afterwards marks these bindings as spent.
     */
    private T target;

    /**
     * Package-visible so bind can fill it directly. Each of these nine fields is assigned in bind
     * next to its listener registration, and clearFields uses it to remove that listener.
     */
    View projectLinearView;

    View dateLinearView;

    View ywyLinearView;

    View popStartDateView;

    View popEndDateView;

    View popDateSureView;

    View filterSureView;

    View filterCancelView;

    View filterLinearView;

    protected Bindings(final T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here, since the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearFields gets the target as an argument before the field is nulled, so it still has the
      // fragment to work on.
      clearFields(target);
      target = null;
    }

    /**
     * Walks the same fields in the same order as bind. Each clickable view first loses its
     * listener through the reference kept in Bindings, and then the target's field is set to null;
     * plain fields are only nulled.
     */
    protected void clearFields(T target) {
      target.projecttv = null;
      target.projectiv = null;
      // The listener is removed through projectLinearView rather than target.projectlinear, which
      // is nulled on the next line, so the view stops holding the anonymous listener that refers
      // to target.
      projectLinearView.setOnClickListener(null);
      target.projectlinear = null;
      target.datetv = null;
      target.dateiv = null;
      dateLinearView.setOnClickListener(null);
      target.datelinear = null;
      target.ywytv = null;
      target.ywyiv = null;
      ywyLinearView.setOnClickListener(null);
      target.ywylinear = null;
      target.saleProgressBar = null;
      target.paymentProgressBar = null;
      target.salePlanTv = null;
      target.saleFinishTv = null;
      target.paymentPlanTv = null;
      target.paymentFinishTv = null;
      target.saleRecycler = null;
      target.searchProjectIv = null;
      target.projectTagRecycler = null;
      target.popProjectLinear = null;
      popStartDateView.setOnClickListener(null);
      target.popStartDate = null;
      popEndDateView.setOnClickListener(null);
      target.popEndDate = null;
      target.startLinear = null;
      target.endLinear = null;
      target.dateTagRecycler = null;
      popDateSureView.setOnClickListener(null);
      target.popDateSure = null;
      target.popDateLinear = null;
      target.ywzlist = null;
      target.saleTagRecycler = null;
      target.popSalelinear = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      filterCancelView.setOnClickListener(null);
      target.filterCancel = null;
      filterLinearView.setOnClickListener(null);
      target.filterLinear = null;
      target.datePicker = null;
      target.timepicker = null;
      target.swipeLayout = null;
      target.appBarLayout = null;
      target.toolbarLayout = null;
    }
  }
}
