/*
 * Binds and unbinds CostContractFragment's five view fields for ButterKnife. bind looks up each
 * view by id in source, casts it to the field's declared type and stores it on the target, then
 * returns an unbinder holding that target. unbind nulls the same five fields and drops its target,
 * so a second unbind throws IllegalStateException. CostContractFragment checks refreshLayout for
 * null to tell whether these bindings are in place.
 */
package com.ellelix.collaboration.fragment.cost;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.BarChart;
import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CostContractFragment$$ViewBinder<T extends CostContractFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent; castView then casts to the field's type, here a
    // TextView.
    view = finder.findRequiredView(source, R.id.contractNumberTv, "field 'contractNumberTv'");
    target.contractNumberTv = finder.castView(view, R.id.contractNumberTv, "field 'contractNumberTv'");
    view = finder.findRequiredView(source, R.id.barChart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.barChart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply an unbinder that clears additional fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends CostContractFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind after the target reference has already been dropped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);
      target = null;
    }

    /**
     * Must mirror bind exactly; nulling refreshLayout is what makes the fragment's null checks
     * skip late network responses.
     */
    protected void clearFields(T target) {
      target.contractNumberTv = null;
      target.barChart = null;
      target.recyclerView = null;
      target.nestedScrollView = null;
      target.refreshLayout = null;
    }
  }
}
