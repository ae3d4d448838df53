/*
 * Binds DecisionBoardFragment's views and click handlers after the parent ProjectDateViewFragment
 * binder has bound its own. bind looks up each required view in source by id, casts it into the
 * matching field on the target, and sends clicks on six views to target.onViewClicked through
 * debouncing listeners. Each view that gets a listener is also kept on a
 * DecisionBoardViewBinderState, which createHolder supplies. unbindViews later uses those
 * references to detach the listeners and null the target's fields, after the parent's unbinding
 * has run.
 */
package com.ellelix.collaboration.fragment.decisionboard;

import android.view.View;

import com.ellelix.collaboration.R;

/**
 * Sits in the fragment's package because it writes the fragment's package-private fields directly;
 * the bound T gives typed access to them.
 */
public class DecisionBoardFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.decisionboard.DecisionBoardFragment> extends com.ellelix.collaboration.fragment.ProjectDateViewFragment$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // super.bind binds the parent's views first and returns its holder. The cast succeeds only if
    // that holder came from createHolder below; any other holder type throws ClassCastException
    // here.
    DecisionBoardFragment$$ViewBinder.DecisionBoardViewBinderState<T> viewBinderState = (DecisionBoardFragment$$ViewBinder.DecisionBoardViewBinderState<T>) super.bind(finder, target, source);
    // Reused for each view that needs both a field and a listener, so one lookup serves both
    // bindings.
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field in that error; castView then casts the view to the field's declared type.
    target.listContainer = finder.castView(finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'"), R.id.listContainer, "field 'listContainer'");
    target.filterIv = finder.castView(finder.findRequiredView(source, R.id.filterIv, "field 'filterIv'"), R.id.filterIv, "field 'filterIv'");
    target.itemIcon = finder.castView(finder.findRequiredView(source, R.id.itemIcon, "field 'itemIcon'"), R.id.itemIcon, "field 'itemIcon'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.itemName, "field 'itemName'"), R.id.itemName, "field 'itemName'");
    target.saleProgressBar = finder.castView(finder.findRequiredView(source, R.id.saleProgressBar, "field 'saleProgressBar'"), R.id.saleProgressBar, "field 'saleProgressBar'");
    target.salePlanTv = finder.castView(finder.findRequiredView(source, R.id.salePlanTv, "field 'salePlanTv'"), R.id.salePlanTv, "field 'salePlanTv'");
    target.saleFinishTv = finder.castView(finder.findRequiredView(source, R.id.saleFinishTv, "field 'saleFinishTv'"), R.id.saleFinishTv, "field 'saleFinishTv'");
    target.paymentProgressBar = finder.castView(finder.findRequiredView(source, R.id.paymentProgressBar, "field 'paymentProgressBar'"), R.id.paymentProgressBar, "field 'paymentProgressBar'");
    target.paymentPlanTv = finder.castView(finder.findRequiredView(source, R.id.paymentPlanTv, "field 'paymentPlanTv'"), R.id.paymentPlanTv, "field 'paymentPlanTv'");
    target.paymentFinishTv = finder.castView(finder.findRequiredView(source, R.id.paymentFinishTv, "field 'paymentFinishTv'"), R.id.paymentFinishTv, "field 'paymentFinishTv'");
    target.dBoard_saleRecycler = finder.castView(finder.findRequiredView(source, R.id.dBoard_saleRecycler, "field 'dBoard_saleRecycler'"), R.id.dBoard_saleRecycler, "field 'dBoard_saleRecycler'");
    target.dailyincomeTv = finder.castView(finder.findRequiredView(source, R.id.dailyincomeTv, "field 'dailyincomeTv'"), R.id.dailyincomeTv, "field 'dailyincomeTv'");
    target.dailyoutcomeTv = finder.castView(finder.findRequiredView(source, R.id.dailyoutcomeTv, "field 'dailyoutcomeTv'"), R.id.dailyoutcomeTv, "field 'dailyoutcomeTv'");
    target.newbalanceTv = finder.castView(finder.findRequiredView(source, R.id.newbalanceTv, "field 'newbalanceTv'"), R.id.newbalanceTv, "field 'newbalanceTv'");
    // The description names both the field and the click method because this single lookup feeds
    // both.
    view = finder.findRequiredView(source, R.id.income_outcome_detailTv, "field 'income_outcome_detailTv' and method 'onViewClicked'");
    target.income_outcome_detailTv = finder.castView(view, R.id.income_outcome_detailTv, "field 'income_outcome_detailTv'");
    // Kept on the holder so that unbindViews can remove this listener later.
    viewBinderState.incomeOutcomeDetailView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap starts the detail activity once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All six listeners call the same method, which branches on v.getId().
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sale_detailTv, "field 'sale_detailTv' and method 'onViewClicked'");
    target.sale_detailTv = finder.castView(view, R.id.sale_detailTv, "field 'sale_detailTv'");
    viewBinderState.saleDetailView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.balance_detailTv, "field 'balance_detailTv' and method 'onViewClicked'");
    target.balance_detailTv = finder.castView(view, R.id.balance_detailTv, "field 'balance_detailTv'");
    viewBinderState.balanceDetailView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.incomeOutcomeProgressBar = finder.castView(finder.findRequiredView(source, R.id.incomeOutcomeProgressBar, "field 'incomeOutcomeProgressBar'"), R.id.incomeOutcomeProgressBar, "field 'incomeOutcomeProgressBar'");
    view = finder.findRequiredView(source, R.id.cost_detailTv, "field 'cost_detailTv' and method 'onViewClicked'");
    target.cost_detailTv = finder.castView(view, R.id.cost_detailTv, "field 'cost_detailTv'");
    viewBinderState.costDetailView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewRecycler = finder.castView(finder.findRequiredView(source, R.id.viewRecycler, "field 'viewRecycler'"), R.id.viewRecycler, "field 'viewRecycler'");
    target.viewRecycler2 = finder.castView(finder.findRequiredView(source, R.id.viewRecycler2, "field 'viewRecycler2'"), R.id.viewRecycler2, "field 'viewRecycler2'");
    // datelinear has no field on the fragment, so the holder's reference is the only handle
    // unbindViews has for clearing its listener.
    view = finder.findRequiredView(source, R.id.datelinear, "method 'onViewClicked'");
    viewBinderState.dateLinearView2 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rightlinear, "method 'onViewClicked'");
    viewBinderState.titleRightView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Returned so the caller can unbind through the same holder later.
    return viewBinderState;
  }

  /**
   * Supplies the subclass holder; the cast in bind depends on the parent building its holder
   * through this factory.
   */
  @Override protected com.ellelix.collaboration.fragment.decisionboard.DecisionBoardFragment$$ViewBinder.DecisionBoardViewBinderState<T> createHolder(T target) {
    return new com.ellelix.collaboration.fragment.decisionboard.DecisionBoardFragment$$ViewBinder.DecisionBoardViewBinderState<T>(target);
  }

  /**
   * Holds the views that bind gave click listeners, for the span of one binding, so unbindViews
   * can reach them.
   */
  protected static class DecisionBoardViewBinderState<T extends com.ellelix.collaboration.fragment.decisionboard.DecisionBoardFragment> extends com.ellelix.collaboration.fragment.ProjectDateViewFragment$$ViewBinder.BindingHolder<T> {
    View incomeOutcomeDetailView;
    View saleDetailView;
    View balanceDetailView;
    View costDetailView;
    View dateLinearView2;
    View titleRightView;

    protected DecisionBoardViewBinderState(T target) {
      super(target);
    }

    /**
     * Runs the parent's unbinding first, then nulls every field bind set and detaches every
     * listener bind attached. Detaching matters because each anonymous listener captures target,
     * so a view that stayed alive would otherwise keep the fragment alive.
     */
    @Override protected void unbindViews(T target) {
      super.unbindViews(target);
      target.listContainer = null;
      target.filterIv = null;
      target.itemIcon = null;
      target.itemName = null;
      target.saleProgressBar = null;
      target.salePlanTv = null;
      target.saleFinishTv = null;
      target.paymentProgressBar = null;
      target.paymentPlanTv = null;
      target.paymentFinishTv = null;
      target.dBoard_saleRecycler = null;
      target.dailyincomeTv = null;
      target.dailyoutcomeTv = null;
      target.newbalanceTv = null;
      incomeOutcomeDetailView.setOnClickListener(null);
      target.income_outcome_detailTv = null;
      saleDetailView.setOnClickListener(null);
      target.sale_detailTv = null;
      balanceDetailView.setOnClickListener(null);
      target.balance_detailTv = null;
      target.incomeOutcomeProgressBar = null;
      costDetailView.setOnClickListener(null);
      target.cost_detailTv = null;
      target.viewRecycler = null;
      target.viewRecycler2 = null;
      // These two views have no fragment field, so clearing their listeners is all the unbinding
      // they need.
      dateLinearView2.setOnClickListener(null);
      titleRightView.setOnClickListener(null);
    }
  }
}
