/*
 * Binds the fragment's layout views into its fields, wires their clicks, and returns a holder that
 * undoes both. bind looks up each required view by id in source, casts it to the field's type and
 * stores it on target. The three clickable views (viewTypeTv, dtLinear, hgLinear) are also kept in
 * the holder and given a DebouncingOnClickListener that forwards to target.onViewClicked. The
 * holder's unbind may run only once: it removes the listeners, nulls the fields and then drops the
 * target, so a second call throws.
 */
package com.ellelix.collaboration.fragment.cost;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class DynamicCostMonitoringFragment$$ViewBinder<T extends DynamicCostMonitoringFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded in it as soon
    // as it is found.
    BindingHolder holder = createBinding(target);
    View view;
    target.predictionDateTv = finder.castView(finder.findRequiredView(source, R.id.predictionDateTv, "field 'predictionDateTv'"), R.id.predictionDateTv, "field 'predictionDateTv'");
    // The description text names both the field and the handler because this one view serves both;
    // findRequiredView uses it to report a missing id.
    view = finder.findRequiredView(source, R.id.viewTypeTv, "field 'viewTypeTv' and method 'onViewClicked'");
    target.viewTypeTv = finder.castView(view, R.id.viewTypeTv, "field 'viewTypeTv'");
    // The raw view is kept here so clearFields can still remove its listener after the target's
    // field has been nulled.
    holder.viewTypeView = view;
    // Debouncing drops rapid repeat clicks, so one tap leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked( p0);
      }
    });
    target.viewRecycler = finder.castView(finder.findRequiredView(source, R.id.viewRecycler, "field 'viewRecycler'"), R.id.viewRecycler, "field 'viewRecycler'");
    target.viewPieChart = finder.castView(finder.findRequiredView(source, R.id.viewPieChart, "field 'viewPieChart'"), R.id.viewPieChart, "field 'viewPieChart'");
    target.combineChart = finder.castView(finder.findRequiredView(source, R.id.combineChart, "field 'combineChart'"), R.id.combineChart, "field 'combineChart'");
    target.allLiearLayout = finder.castView(finder.findRequiredView(source, R.id.allLiearLayout, "field 'allLiearLayout'"), R.id.allLiearLayout, "field 'allLiearLayout'");
    target.iconIv = finder.castView(finder.findRequiredView(source, R.id.iconIv, "field 'iconIv'"), R.id.iconIv, "field 'iconIv'");
    // dtLinear is wired the same way and reaches the same onViewClicked, which tells the views
    // apart by id.
    view = finder.findRequiredView(source, R.id.dtLinear, "field 'dtLinear' and method 'onViewClicked'");
    target.dtLinear = finder.castView(view, R.id.dtLinear, "field 'dtLinear'");
    holder.dtLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked( p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hgLinear, "field 'hgLinear' and method 'onViewClicked'");
    target.hgLinear = finder.castView(view, R.id.hgLinear, "field 'hgLinear'");
    holder.hgLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked( p0);
      }
    });
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    return holder;
  }

  /**
   * A protected hook, so a subclass binder can supply its own holder subtype.
   */
  protected BindingHolder<T> createBinding(T target) {
    return new BindingHolder(target);
  }

  protected static class BindingHolder<T extends DynamicCostMonitoringFragment> implements Unbinder {
    private T target;

    View viewTypeView;

    View dtLinearView;

    View hgLinearView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A cleared holder has a null target, which is how a repeated unbind is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);

      // Dropping the target after clearing leaves the holder with no reference to the fragment.
      this.target = null;
    }

    /**
     * Listeners are removed through the holder's saved views because the matching target fields
     * are set to null in the same pass.
     */
    protected void clearFields(T target) {
      target.predictionDateTv = null;
      this.viewTypeView.setOnClickListener(null);
      target.viewTypeTv = null;
      target.viewRecycler = null;
      target.viewPieChart = null;
      target.combineChart = null;
      target.allLiearLayout = null;
      target.iconIv = null;
      this.dtLinearView.setOnClickListener(null);
      target.dtLinear = null;
      this.hgLinearView.setOnClickListener(null);
      target.hgLinear = null;
      target.scrollView = null;
    }


  }
}
