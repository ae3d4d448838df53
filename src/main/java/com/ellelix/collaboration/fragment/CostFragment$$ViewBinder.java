/*
 * Binds the cost fragment's views by id and wires its click handlers, then undoes both on unbind.
 * `bind` looks up each required view in `source`, casts it to the target field's type and stores
 * it on the `CostFragment`. For the clickable views it also keeps a copy in the returned
 * `ViewBindings` and attaches a listener that forwards to `target.onClick`. `ViewBindings.unbind`
 * later uses those copies to drop the listeners and null every field. It may run only once, after
 * `bind`.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.pickerview.lib.WheelView;
import com.github.mikephil.charting.charts.PieChart;
import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Implements ButterKnife's `ViewBinder` for any `CostFragment` subtype, so `bind` can write
 * straight into the fragment's package-visible fields.
 */
public class CostFragment$$ViewBinder<T extends CostFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is made first so each click-bound view can be recorded in it as it is found;
    // `bind` returns it as the `Unbinder`.
    ViewBindings<T> unbinder = createHolder(target);
    View view;
    // `findRequiredView` fails when the id is absent from `source`, and the quoted description
    // names the field in that error, so a layout missing any of these ids stops binding at that
    // view.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    // `castView` converts the found `View` to the field's declared type, here a `TextView`, and
    // reports the same description if the view is of another class.
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // The description mentions the method as well as the field because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept in the holder so `unbindFields` can remove the listener from this exact view without
    // reading the target's field.
    unbinder.titleLeftView = view;
    // `DebouncingOnClickListener` ignores further clicks until the main thread has re-enabled it
    // after the first, so a quick double tap reaches `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every clickable view forwards to the single `CostFragment.onClick`, which tells the
        // sources apart by `view.getId()`.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // No cast is needed because the `titleLine` field is declared as a plain `View`.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'");
    target.projecttv = finder.castView(view, R.id.projecttv, "field 'projecttv'");
    view = finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'");
    target.projectiv = finder.castView(view, R.id.projectiv, "field 'projectiv'");
    view = finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onClick'");
    target.projectlinear = finder.castView(view, R.id.projectlinear, "field 'projectlinear'");
    unbinder.projectLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.datetv, "field 'datetv'");
    target.datetv = finder.castView(view, R.id.datetv, "field 'datetv'");
    view = finder.findRequiredView(source, R.id.dateiv, "field 'dateiv'");
    target.dateiv = finder.castView(view, R.id.dateiv, "field 'dateiv'");
    view = finder.findRequiredView(source, R.id.datelinear, "field 'datelinear' and method 'onClick'");
    target.datelinear = finder.castView(view, R.id.datelinear, "field 'datelinear'");
    unbinder.dateLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ywytv, "field 'ywytv'");
    target.ywytv = finder.castView(view, R.id.ywytv, "field 'ywytv'");
    view = finder.findRequiredView(source, R.id.ywyiv, "field 'ywyiv'");
    target.ywyiv = finder.castView(view, R.id.ywyiv, "field 'ywyiv'");
    view = finder.findRequiredView(source, R.id.ywylinear, "field 'ywylinear' and method 'onClick'");
    target.ywylinear = finder.castView(view, R.id.ywylinear, "field 'ywylinear'");
    unbinder.ywyLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.itemIcon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.itemIcon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.itemName, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.itemName, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.pieChart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.pieChart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.costTv, "field 'costTv'");
    target.costTv = finder.castView(view, R.id.costTv, "field 'costTv'");
    view = finder.findRequiredView(source, R.id.productTv, "field 'productTv'");
    target.productTv = finder.castView(view, R.id.productTv, "field 'productTv'");
    view = finder.findRequiredView(source, R.id.applyTv, "field 'applyTv'");
    target.applyTv = finder.castView(view, R.id.applyTv, "field 'applyTv'");
    view = finder.findRequiredView(source, R.id.paymentedTv, "field 'paymentedTv'");
    target.paymentedTv = finder.castView(view, R.id.paymentedTv, "field 'paymentedTv'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.searchProjectIv, "field 'searchProjectIv'");
    target.searchProjectIv = finder.castView(view, R.id.searchProjectIv, "field 'searchProjectIv'");
    view = finder.findRequiredView(source, R.id.projectTagRecycler, "field 'projectTagRecycler'");
    target.projectTagRecycler = finder.castView(view, R.id.projectTagRecycler, "field 'projectTagRecycler'");
    view = finder.findRequiredView(source, R.id.popProjectLinear, "field 'popProjectLinear'");
    target.popProjectLinear = finder.castView(view, R.id.popProjectLinear, "field 'popProjectLinear'");
    view = finder.findRequiredView(source, R.id.popStartDate, "field 'popStartDate' and method 'onClick'");
    target.popStartDate = finder.castView(view, R.id.popStartDate, "field 'popStartDate'");
    unbinder.popStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.startLinear, "field 'startLinear'");
    target.startLinear = finder.castView(view, R.id.startLinear, "field 'startLinear'");
    view = finder.findRequiredView(source, R.id.popEndDate, "field 'popEndDate' and method 'onClick'");
    target.popEndDate = finder.castView(view, R.id.popEndDate, "field 'popEndDate'");
    unbinder.popEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.endLinear, "field 'endLinear'");
    target.endLinear = finder.castView(view, R.id.endLinear, "field 'endLinear'");
    view = finder.findRequiredView(source, R.id.popDateSure, "field 'popDateSure' and method 'onClick'");
    target.popDateSure = finder.castView(view, R.id.popDateSure, "field 'popDateSure'");
    unbinder.popDateSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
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
    view = finder.findRequiredView(source, R.id.dateCancel, "field 'dateCancel'");
    target.dateCancel = finder.castView(view, R.id.dateCancel, "field 'dateCancel'");
    view = finder.findRequiredView(source, R.id.dateSure, "field 'dateSure'");
    target.dateSure = finder.castView(view, R.id.dateSure, "field 'dateSure'");
    view = finder.findRequiredView(source, R.id.popDateLinear, "field 'popDateLinear'");
    target.popDateLinear = finder.castView(view, R.id.popDateLinear, "field 'popDateLinear'");
    view = finder.findRequiredView(source, R.id.ywzlist, "field 'ywzlist'");
    target.ywzlist = finder.castView(view, R.id.ywzlist, "field 'ywzlist'");
    view = finder.findRequiredView(source, R.id.saleTagRecycler, "field 'saleTagRecycler'");
    target.saleTagRecycler = finder.castView(view, R.id.saleTagRecycler, "field 'saleTagRecycler'");
    view = finder.findRequiredView(source, R.id.popSalelinear, "field 'popSalelinear'");
    target.popSalelinear = finder.castView(view, R.id.popSalelinear, "field 'popSalelinear'");
    view = finder.findRequiredView(source, R.id.filterCancel, "field 'filterCancel' and method 'onClick'");
    target.filterCancel = finder.castView(view, R.id.filterCancel, "field 'filterCancel'");
    unbinder.filterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.popFilterSure, "field 'popFilterSure'");
    target.popFilterSure = finder.castView(view, R.id.popFilterSure, "field 'popFilterSure'");
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    unbinder.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    // `datePicker` is also a plain `View` field, so it is assigned directly; `DatePickerUtil`
    // later treats it as a container.
    target.datePicker = view;
    view = finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'");
    target.timepicker = finder.castView(view, R.id.timepicker, "field 'timepicker'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbarLayout, "field 'toolbarLayout'");
    // By this point all required views are bound; any missing id or wrong type has already ended
    // `bind` with an error.
    return unbinder;
  }

  /**
   * Returns the holder that `bind` fills with click-bound views and hands back as the `Unbinder`.
   */
  protected ViewBindings<T> createHolder(T target) {
    return new ViewBindings<T>(target);
  }

  /**
   * Holds the target fragment plus one reference for each view that got a click listener, 11 in
   * all, which is what `unbind` needs to detach them.
   */
  protected static class ViewBindings<T extends CostFragment> implements Unbinder {
    /**
     * Null after the first `unbind`, which is how a second call is detected.
     */
    private T target;

    /**
     * Each of these view fields mirrors one listener attached in `bind` and is read only by
     * `unbindFields`.
     */
    View titleLeftView;

    View titleRightView;

    View projectLinearView;

    View dateLinearView;

    View ywyLinearView;

    View popStartDateView;

    View popEndDateView;

    View popDateSureView;

    View filterCancelView;

    View filterSureView;

    View filterLinearView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second `unbind` would otherwise try to null fields through a null target, so it fails
      // loudly instead.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields and listeners are cleared before the target reference is dropped, because
      // `unbindFields` needs the target to write nulls into.
      unbindFields(target);
      // Dropping the target marks the bindings as spent and releases the holder's hold on the
      // fragment.
      target = null;
    }

    /**
     * Undoes `bind` in the same field order: each clickable view loses its listener via the
     * holder's copy, and every bound field on the target is set to null.
     */
    protected void unbindFields(T target) {
      target.titleLeft = null;
      // The listener is removed through the holder's reference, so this still works when the
      // target's field is nulled on the next line.
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.projecttv = null;
      target.projectiv = null;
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
      target.itemIcon = null;
      target.itemName = null;
      target.pieChart = null;
      target.costTv = null;
      target.productTv = null;
      target.applyTv = null;
      target.paymentedTv = null;
      target.appBarLayout = null;
      target.recyclerView = null;
      target.searchProjectIv = null;
      target.projectTagRecycler = null;
      target.popProjectLinear = null;
      popStartDateView.setOnClickListener(null);
      target.popStartDate = null;
      target.startLinear = null;
      popEndDateView.setOnClickListener(null);
      target.popEndDate = null;
      target.endLinear = null;
      popDateSureView.setOnClickListener(null);
      target.popDateSure = null;
      target.dateTagRecycler = null;
      target.year = null;
      target.month = null;
      target.day = null;
      target.dateCancel = null;
      target.dateSure = null;
      target.popDateLinear = null;
      target.ywzlist = null;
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
      target.timepicker = null;
      target.swipeLayout = null;
      target.toolbarLayout = null;
    }
  }
}
