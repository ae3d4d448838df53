/*
 * Binds the sale report fragment's fourteen extra views once the base binder has bound its own,
 * and supplies an unbinder that clears them again. bind calls super.bind first, then looks up each
 * view by ID and casts it into the matching fragment field. The holder from createHolder later
 * nulls the same fields after the base unbinding has run. The fields are therefore valid only
 * between bind and unbind.
 */
package com.ellelix.collaboration.fragment.salereport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.fragment.ProjectDateViewFragment$$ViewBinder;
import com.ellelix.collaboration.weight.ColorArcProgressBar;
import com.zhy.autolayout.AutoLinearLayout;

public class SaleReportFragment$$ViewBinder<T extends SaleReportFragment> extends ProjectDateViewFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast succeeds only if the base bind returns the holder built by createHolder, which this
    // class overrides to make a SaleReportUnbinder. The base views are bound before any of the
    // lookups below.
    SaleReportUnbinder unbinder = (SaleReportUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView throws when the ID is missing from the source, and its message uses the
    // quoted field description, so every one of these views must exist in the layout. castView
    // fails in the same way when the view is the wrong type: saleProgressBar, for example, must be
    // a ColorArcProgressBar.
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.listContainer, "field 'listContainer'");
    view = finder.findRequiredView(source, R.id.filterIv, "field 'filterIv'");
    target.filterIv = finder.castView(view, R.id.filterIv, "field 'filterIv'");
    view = finder.findRequiredView(source, R.id.itemIcon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.itemIcon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.itemName, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.itemName, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.saleProgressBar, "field 'saleProgressBar'");
    target.saleProgressBar = finder.castView(view, R.id.saleProgressBar, "field 'saleProgressBar'");
    view = finder.findRequiredView(source, R.id.salePlanTv, "field 'salePlanTv'");
    target.salePlanTv = finder.castView(view, R.id.salePlanTv, "field 'salePlanTv'");
    view = finder.findRequiredView(source, R.id.saleFinishTv, "field 'saleFinishTv'");
    target.saleFinishTv = finder.castView(view, R.id.saleFinishTv, "field 'saleFinishTv'");
    view = finder.findRequiredView(source, R.id.paymentProgressBar, "field 'paymentProgressBar'");
    target.paymentProgressBar = finder.castView(view, R.id.paymentProgressBar, "field 'paymentProgressBar'");
    view = finder.findRequiredView(source, R.id.paymentPlanTv, "field 'paymentPlanTv'");
    target.paymentPlanTv = finder.castView(view, R.id.paymentPlanTv, "field 'paymentPlanTv'");
    view = finder.findRequiredView(source, R.id.paymentFinishTv, "field 'paymentFinishTv'");
    target.paymentFinishTv = finder.castView(view, R.id.paymentFinishTv, "field 'paymentFinishTv'");
    view = finder.findRequiredView(source, R.id.saleRecycler, "field 'saleRecycler'");
    target.saleRecycler = finder.castView(view, R.id.saleRecycler, "field 'saleRecycler'");
    view = finder.findRequiredView(source, R.id.checkTagRecycler, "field 'checkTagRecycler'");
    target.checkTagRecycler = finder.castView(view, R.id.checkTagRecycler, "field 'checkTagRecycler'");
    view = finder.findRequiredView(source, R.id.clearTv, "field 'clearTv'");
    target.clearTv = finder.castView(view, R.id.clearTv, "field 'clearTv'");
    view = finder.findRequiredView(source, R.id.checkedLinear, "field 'checkedLinear'");
    target.checkedLinear = finder.castView(view, R.id.checkedLinear, "field 'checkedLinear'");
    return unbinder;
  }

  /**
   * Overridden so that the unbinder returned from bind clears this class's fields as well as the
   * base fields.
   */
  @Override protected SaleReportUnbinder<T> createHolder(T target) {
    return new SaleReportUnbinder<>(target);
  }

  protected static class SaleReportUnbinder<T extends SaleReportFragment> extends ProjectDateViewFragment$$ViewBinder.BindingHolder<T> {
    protected SaleReportUnbinder(T target) {
      super(target);
    }

    @Override protected void unbindViews(T target) {
      // Base fields are cleared first, then this class's own. After unbinding, fragment code must
      // check for null, as handleSuccess does with saleProgressBar.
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
      target.saleRecycler = null;
      target.checkTagRecycler = null;
      target.clearTv = null;
      target.checkedLinear = null;
    }
  }
}
