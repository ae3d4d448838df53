/*
 * Wires ChartsActivity to its layout. bind looks up each required view by id, casts it and stores
 * it in the activity's field. On the screenshot text view it also installs a debounced click
 * listener that calls onViewClicked. The returned holder remembers that clickable view, so unbind
 * can detach the listener and then null every bound field; a second unbind throws.
 */
package com.ellelix.collaboration.charts;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ellelix.collaboration.R;

public class ChartsActivity$$ViewBinder<T extends ChartsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewBinderHolder<T> viewBinderHolder = createBinding(target);
    View view;
    // The description string is what the finder reports in its error if the id is missing from the
    // layout.
    target.barChart1 = finder.castView(finder.findRequiredView(source, R.id.barChart1, "field 'barChart1'"), R.id.barChart1, "field 'barChart1'");
    target.barChart2 = finder.castView(finder.findRequiredView(source, R.id.barChart2, "field 'barChart2'"), R.id.barChart2, "field 'barChart2'");
    target.lineChart1 = finder.castView(finder.findRequiredView(source, R.id.lineChart1, "field 'lineChart1'"), R.id.lineChart1, "field 'lineChart1'");
    target.lineChart2 = finder.castView(finder.findRequiredView(source, R.id.lineChart2, "field 'lineChart2'"), R.id.lineChart2, "field 'lineChart2'");
    target.combineChart2 = finder.castView(finder.findRequiredView(source, R.id.combine_chart2, "field 'combineChart2'"), R.id.combine_chart2, "field 'combineChart2'");
    view = finder.findRequiredView(source, R.id.cutScreenTv, "field 'cutScreenTv' and method 'onViewClicked'");
    target.cutScreenTv = finder.castView(view, R.id.cutScreenTv, "field 'cutScreenTv'");
    // Kept so that unbindViews can remove the listener from this exact view.
    viewBinderHolder.cutScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked();
      }
    });
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    return viewBinderHolder;
  }

  protected ViewBinderHolder<T> createBinding(T target) {
    return new ViewBinderHolder<T>(target);
  }

  protected static class ViewBinderHolder<T extends ChartsActivity> implements Unbinder {
    private T target;

    View cutScreenView;

    protected ViewBinderHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.barChart1 = null;
      target.barChart2 = null;
      target.lineChart1 = null;
      target.lineChart2 = null;
      target.combineChart2 = null;
      // Detaches the click listener so the view no longer calls back into the activity.
      cutScreenView.setOnClickListener(null);
      target.cutScreenTv = null;
      target.scrollView = null;
    }
  }
}
