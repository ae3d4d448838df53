/*
 * Wires the fragment's annotated view fields and its click handler to the inflated layout, and
 * later undoes that wiring. bind looks up each required view by id in the source, casts it to the
 * field's type and assigns it to the target. For the seven clickable views it also keeps the view
 * in a BindingHolder and attaches a listener that forwards to the target's onClick. The returned
 * holder is the Unbinder: one call to unbind removes every listener it attached, nulls the same
 * fields and drops the holder's reference to the fragment.
 */
package com.ellelix.collaboration.fragment.decisionboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * The type parameter lets a subclass of the fragment reuse this wiring, because every field is
 * assigned through the target reference.
 */
public class JianYuanBoardFragment$$ViewBinder<T extends JianYuanBoardFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created first so the clickable views found below can be stored on it as they
    // are bound. It is also what the caller gets back to release the bindings.
    JianYuanBoardFragment$$ViewBinder.BindingHolder<T> viewBindingHolder = createUnbinder(target);
    // findRequiredView throws, naming the quoted field, when the id is absent from the source.
    // castView throws in the same way when the view is not of the field's declared type. A layout
    // edit that drops or retypes a view therefore fails here at bind time rather than later with a
    // null field.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    // titleLine is declared as a plain View, so it is assigned without a cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // The view is kept on the holder as well as cast into the field, so unbind can still reach it
    // to remove the listener.
    viewBindingHolder.preDayView = finder.findRequiredView(source, R.id.preDayTv, "field 'preDayTv' and method 'onClick'");
    target.preDayTv = finder.castView(viewBindingHolder.preDayView, R.id.preDayTv, "field 'preDayTv'");
    // Butter Knife's debouncing listener filters rapid repeated clicks before calling doClick.
    // Every clickable view here forwards to the same target.onClick, which tells them apart by
    // view id.
    viewBindingHolder.preDayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewBindingHolder.dateView = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onClick'");
    target.dateTv = finder.castView(viewBindingHolder.dateView, R.id.dateTv, "field 'dateTv'");
    viewBindingHolder.dateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewBindingHolder.nextDayView = finder.findRequiredView(source, R.id.nextDayTv, "field 'nextDayTv' and method 'onClick'");
    target.nextDayTv = finder.castView(viewBindingHolder.nextDayView, R.id.nextDayTv, "field 'nextDayTv'");
    viewBindingHolder.nextDayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.itemIcon = finder.castView(finder.findRequiredView(source, R.id.itemIcon, "field 'itemIcon'"), R.id.itemIcon, "field 'itemIcon'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.itemName, "field 'itemName'"), R.id.itemName, "field 'itemName'");
    viewBindingHolder.incomeOutcomeDetailView = finder.findRequiredView(source, R.id.income_outcome_detailTv, "field 'incomeOutcomeDetailTv' and method 'onClick'");
    target.incomeOutcomeDetailTv = finder.castView(viewBindingHolder.incomeOutcomeDetailView, R.id.income_outcome_detailTv, "field 'incomeOutcomeDetailTv'");
    viewBindingHolder.incomeOutcomeDetailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.dailyincomeTv = finder.castView(finder.findRequiredView(source, R.id.dailyincomeTv, "field 'dailyincomeTv'"), R.id.dailyincomeTv, "field 'dailyincomeTv'");
    target.dailyoutcomeTv = finder.castView(finder.findRequiredView(source, R.id.dailyoutcomeTv, "field 'dailyoutcomeTv'"), R.id.dailyoutcomeTv, "field 'dailyoutcomeTv'");
    viewBindingHolder.balanceDetailView = finder.findRequiredView(source, R.id.balance_detailTv, "field 'balanceDetailTv' and method 'onClick'");
    target.balanceDetailTv = finder.castView(viewBindingHolder.balanceDetailView, R.id.balance_detailTv, "field 'balanceDetailTv'");
    viewBindingHolder.balanceDetailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.newbalanceTv = finder.castView(finder.findRequiredView(source, R.id.newbalanceTv, "field 'newbalanceTv'"), R.id.newbalanceTv, "field 'newbalanceTv'");
    target.incomeOutcomeProgressBar = finder.castView(finder.findRequiredView(source, R.id.incomeOutcomeProgressBar, "field 'incomeOutcomeProgressBar'"), R.id.incomeOutcomeProgressBar, "field 'incomeOutcomeProgressBar'");
    target.saleProgressBar = finder.castView(finder.findRequiredView(source, R.id.saleProgressBar, "field 'saleProgressBar'"), R.id.saleProgressBar, "field 'saleProgressBar'");
    target.salePlanTv = finder.castView(finder.findRequiredView(source, R.id.salePlanTv, "field 'salePlanTv'"), R.id.salePlanTv, "field 'salePlanTv'");
    target.saleFinishTv = finder.castView(finder.findRequiredView(source, R.id.saleFinishTv, "field 'saleFinishTv'"), R.id.saleFinishTv, "field 'saleFinishTv'");
    target.paymentProgressBar = finder.castView(finder.findRequiredView(source, R.id.paymentProgressBar, "field 'paymentProgressBar'"), R.id.paymentProgressBar, "field 'paymentProgressBar'");
    target.paymentPlanTv = finder.castView(finder.findRequiredView(source, R.id.paymentPlanTv, "field 'paymentPlanTv'"), R.id.paymentPlanTv, "field 'paymentPlanTv'");
    target.paymentFinishTv = finder.castView(finder.findRequiredView(source, R.id.paymentFinishTv, "field 'paymentFinishTv'"), R.id.paymentFinishTv, "field 'paymentFinishTv'");
    target.saleListRecycler = finder.castView(finder.findRequiredView(source, R.id.saleListRecycler, "field 'saleListRecycler'"), R.id.saleListRecycler, "field 'saleListRecycler'");
    target.costRecycer = finder.castView(finder.findRequiredView(source, R.id.costRecycer, "field 'costRecycer'"), R.id.costRecycer, "field 'costRecycer'");
    target.accountClassfiyRecycer = finder.castView(finder.findRequiredView(source, R.id.accountClassfiyRecycer, "field 'accountClassfiyRecycer'"), R.id.accountClassfiyRecycer, "field 'accountClassfiyRecycer'");
    viewBindingHolder.monthCostYearMonthView = finder.findRequiredView(source, R.id.month_cost_yearMonthTv, "field 'month_cost_yearMonthTv' and method 'onClick'");
    target.month_cost_yearMonthTv = finder.castView(viewBindingHolder.monthCostYearMonthView, R.id.month_cost_yearMonthTv, "field 'month_cost_yearMonthTv'");
    viewBindingHolder.monthCostYearMonthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewBindingHolder.monthCostDetailView = finder.findRequiredView(source, R.id.month_cost_detailTv, "field 'month_cost_detailTv' and method 'onClick'");
    target.month_cost_detailTv = finder.castView(viewBindingHolder.monthCostDetailView, R.id.month_cost_detailTv, "field 'month_cost_detailTv'");
    viewBindingHolder.monthCostDetailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return viewBindingHolder;
  }

  /**
   * This is a protected factory, so a subclass binder can return a holder subclass that also
   * clears its own extra fields.
   */
  protected JianYuanBoardFragment$$ViewBinder.BindingHolder<T> createUnbinder(T target) {
    return new JianYuanBoardFragment$$ViewBinder.BindingHolder<>(target);
  }

  /**
   * Keeps the fragment and the clickable views so unbinding can detach the listeners. The target
   * field also records whether the bindings are still live.
   */
  protected static class BindingHolder<T extends JianYuanBoardFragment> implements Unbinder {
    /**
     * This is non-null while bound and set to null by unbind, which is how a second call is
     * detected.
     */
    private T target;

    /**
     * This and the six view fields below are filled by bind before any listener is set.
     * unbindFields can therefore call methods on them without a null check, provided bind
     * completed.
     */
    View preDayView;

    View dateView;

    View nextDayView;

    View incomeOutcomeDetailView;

    View balanceDetailView;

    View monthCostYearMonthView;

    View monthCostDetailView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of running unbindFields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Cleared after unbindFields so the holder no longer references the fragment.
      target = null;
    }

    /**
     * Follows the same order as bind. For each clickable view, the listener, which captures the
     * target, is removed before the fragment field is nulled.
     */
    protected void unbindFields(T target) {
      target.titleLeft = null;
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      // Uses the holder's stored view rather than target.preDayTv; after bind both refer to the
      // same view.
      preDayView.setOnClickListener(null);
      target.preDayTv = null;
      dateView.setOnClickListener(null);
      target.dateTv = null;
      nextDayView.setOnClickListener(null);
      target.nextDayTv = null;
      target.itemIcon = null;
      target.itemName = null;
      incomeOutcomeDetailView.setOnClickListener(null);
      target.incomeOutcomeDetailTv = null;
      target.dailyincomeTv = null;
      target.dailyoutcomeTv = null;
      balanceDetailView.setOnClickListener(null);
      target.balanceDetailTv = null;
      target.newbalanceTv = null;
      target.incomeOutcomeProgressBar = null;
      target.saleProgressBar = null;
      target.salePlanTv = null;
      target.saleFinishTv = null;
      target.paymentProgressBar = null;
      target.paymentPlanTv = null;
      target.paymentFinishTv = null;
      target.saleListRecycler = null;
      target.costRecycer = null;
      target.accountClassfiyRecycer = null;
      monthCostYearMonthView.setOnClickListener(null);
      target.month_cost_yearMonthTv = null;
      monthCostDetailView.setOnClickListener(null);
      target.month_cost_detailTv = null;
    }
  }
}
