/*
 * Binds and unbinds ActualCostFragment's four view fields for ButterKnife. bind looks up each view
 * by id in source, casts it to the field's type and stores it on the target, then returns an
 * unbinder holding that target. unbind nulls the same four fields and drops its target, so calling
 * it twice throws IllegalStateException.
 */
package com.ellelix.collaboration.fragment.cost;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.PieChart;
import com.ellelix.collaboration.R;

public class ActualCostFragment$$ViewBinder<T extends ActualCostFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.viewRecycler, "field 'viewRecycler'");
    target.viewRecycler = finder.castView(view, R.id.viewRecycler, "field 'viewRecycler'");
    view = finder.findRequiredView(source, R.id.viewPieChart, "field 'viewPieChart'");
    target.viewPieChart = finder.castView(view, R.id.viewPieChart, "field 'viewPieChart'");
    view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.allLiearLayout, "field 'allLiearLayout'");
    // allLiearLayout is declared as a plain View, so it is stored without a cast.
    target.allLiearLayout = view;
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return a ViewUnbinder that also clears its own
   * extra fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends ActualCostFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);
      target = null;
    }

    /**
     * Must list the same fields that bind sets, or an unbound fragment keeps references to its old
     * views.
     */
    protected void clearFields(T target) {
      target.viewRecycler = null;
      target.viewPieChart = null;
      target.listRecycler = null;
      target.allLiearLayout = null;
    }
  }
}
