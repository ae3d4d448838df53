/*
 * Connects each view field of RealCostAnalysisFragment to its view in the inflated layout, and
 * sends taps on twelve of those views to the fragment's single onClick method. bind looks up every
 * id through the Finder and casts the view to the field's type. For each clickable view it also
 * records the view in the FragmentUnbinder it returns and attaches a debouncing listener. The
 * FragmentUnbinder keeps the fragment and those twelve views so that unbind can later remove the
 * listeners and null every field. unbind works only once after bind, because a second call throws.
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
 * Typed on T so the same bindings also serve any subclass of the fragment. Field access goes
 * straight to package-visible fields, so these fields must not become private.
 */
public class RealCostAnalysisFragment$$ViewBinder<T extends RealCostAnalysisFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be stored in it as soon as its
    // listener is attached.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    // castView checks the found view against the field's declared type. If a view's class changes
    // in the layout but the field type does not, binding fails here instead of at first use.
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept in the unbinder because unbindViews nulls the fragment field. It still needs this
    // reference afterwards to remove the listener.
    unbinder.titleLeftClickView = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onClick once. Every clickable view in this method goes
    // to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so the fragment's switch on getId sees
        // R.id.title_leftlinear.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleLine is declared as a plain View, so no cast is needed and the found view is stored
    // directly.
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.titleLine = view;
    // Text, arrow icon and clickable row of the project tab. The date and ywy tabs below follow
    // the same three-part pattern, and only the row gets a listener.
    view = finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'");
    target.projecttv = finder.castView(view, R.id.projecttv, "field 'projecttv'");
    view = finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'");
    target.projectiv = finder.castView(view, R.id.projectiv, "field 'projectiv'");
    view = finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onClick'");
    target.projectlinear = finder.castView(view, R.id.projectlinear, "field 'projectlinear'");
    unbinder.projectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.datetv, "field 'datetv'");
    target.datetv = finder.castView(view, R.id.datetv, "field 'datetv'");
    view = finder.findRequiredView(source, R.id.dateiv, "field 'dateiv'");
    target.dateiv = finder.castView(view, R.id.dateiv, "field 'dateiv'");
    view = finder.findRequiredView(source, R.id.datelinear, "field 'datelinear' and method 'onClick'");
    target.datelinear = finder.castView(view, R.id.datelinear, "field 'datelinear'");
    unbinder.dateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ywytv, "field 'ywytv'");
    target.ywytv = finder.castView(view, R.id.ywytv, "field 'ywytv'");
    view = finder.findRequiredView(source, R.id.ywyiv, "field 'ywyiv'");
    target.ywyiv = finder.castView(view, R.id.ywyiv, "field 'ywyiv'");
    view = finder.findRequiredView(source, R.id.ywylinear, "field 'ywylinear' and method 'onClick'");
    target.ywylinear = finder.castView(view, R.id.ywylinear, "field 'ywylinear'");
    unbinder.ywyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields for the summary area: icon, name, pie chart and the four amount lines that the
    // fragment's request callback fills.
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
    // appBarLayout must be bound before the fragment's initViews, which adds an offset listener to
    // it to switch pull to refresh on and off.
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // Bound as an EditText, matching the fragment field; the fragment uses it as the project
    // search box.
    view = finder.findRequiredView(source, R.id.searchProjectIv, "field 'searchProjectIv'");
    target.searchProjectIv = finder.castView(view, R.id.searchProjectIv, "field 'searchProjectIv'");
    view = finder.findRequiredView(source, R.id.projectTagRecycler, "field 'projectTagRecycler'");
    target.projectTagRecycler = finder.castView(view, R.id.projectTagRecycler, "field 'projectTagRecycler'");
    view = finder.findRequiredView(source, R.id.popProjectLinear, "field 'popProjectLinear'");
    target.popProjectLinear = finder.castView(view, R.id.popProjectLinear, "field 'popProjectLinear'");
    // popStartDate, popEndDate and popDateSure are the clickable parts of the date panel. Their
    // containers startLinear and endLinear are bound without listeners.
    view = finder.findRequiredView(source, R.id.popStartDate, "field 'popStartDate' and method 'onClick'");
    target.popStartDate = finder.castView(view, R.id.popStartDate, "field 'popStartDate'");
    unbinder.popStartDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.startLinear, "field 'startLinear'");
    target.startLinear = finder.castView(view, R.id.startLinear, "field 'startLinear'");
    view = finder.findRequiredView(source, R.id.popEndDate, "field 'popEndDate' and method 'onClick'");
    target.popEndDate = finder.castView(view, R.id.popEndDate, "field 'popEndDate'");
    unbinder.popEndDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endLinear, "field 'endLinear'");
    target.endLinear = finder.castView(view, R.id.endLinear, "field 'endLinear'");
    view = finder.findRequiredView(source, R.id.popDateSure, "field 'popDateSure' and method 'onClick'");
    target.popDateSure = finder.castView(view, R.id.popDateSure, "field 'popDateSure'");
    unbinder.popDateSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dateTagRecycler, "field 'dateTagRecycler'");
    target.dateTagRecycler = finder.castView(view, R.id.dateTagRecycler, "field 'dateTagRecycler'");
    // The three wheel fields are bound, but this binder attaches no listeners to them.
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = finder.castView(view, R.id.month, "field 'month'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    // dateCancel and dateSure get no click listener here, unlike the other buttons. In the
    // fragment their taps arrive through the FilterCallback registered with the date picker, not
    // through onClick.
    view = finder.findRequiredView(source, R.id.dateCancel, "field 'dateCancel'");
    target.dateCancel = finder.castView(view, R.id.dateCancel, "field 'dateCancel'");
    view = finder.findRequiredView(source, R.id.dateSure, "field 'dateSure'");
    target.dateSure = finder.castView(view, R.id.dateSure, "field 'dateSure'");
    view = finder.findRequiredView(source, R.id.popDateLinear, "field 'popDateLinear'");
    target.popDateLinear = finder.castView(view, R.id.popDateLinear, "field 'popDateLinear'");
    // ywzlist is bound even though the fragment hides it, because a required lookup still needs
    // the id to be present.
    view = finder.findRequiredView(source, R.id.ywzlist, "field 'ywzlist'");
    target.ywzlist = finder.castView(view, R.id.ywzlist, "field 'ywzlist'");
    view = finder.findRequiredView(source, R.id.saleTagRecycler, "field 'saleTagRecycler'");
    target.saleTagRecycler = finder.castView(view, R.id.saleTagRecycler, "field 'saleTagRecycler'");
    view = finder.findRequiredView(source, R.id.popSalelinear, "field 'popSalelinear'");
    target.popSalelinear = finder.castView(view, R.id.popSalelinear, "field 'popSalelinear'");
    view = finder.findRequiredView(source, R.id.filterCancel, "field 'filterCancel' and method 'onClick'");
    target.filterCancel = finder.castView(view, R.id.filterCancel, "field 'filterCancel'");
    unbinder.filterCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // popFilterSure is only a container that the fragment shows or hides. The clickable confirm
    // inside it is filterSure.
    view = finder.findRequiredView(source, R.id.popFilterSure, "field 'popFilterSure'");
    target.popFilterSure = finder.castView(view, R.id.popFilterSure, "field 'popFilterSure'");
    // filterLinear is the whole filter overlay, so tapping it outside the panels reaches onClick
    // and closes the panel.
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    unbinder.filterLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // datePicker is kept as a plain View; the fragment passes it to DatePickerUtil, which builds
    // the picker inside it.
    view = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    target.datePicker = view;
    view = finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'");
    target.timepicker = finder.castView(view, R.id.timepicker, "field 'timepicker'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbarLayout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.yearMonthLinear, "field 'yearMonthLinear'");
    target.yearMonthLinear = finder.castView(view, R.id.yearMonthLinear, "field 'yearMonthLinear'");
    // The last clickable view; yearMonthDateClickView is the twelfth click field the unbinder must
    // clear.
    view = finder.findRequiredView(source, R.id.yearMonthDate, "field 'yearMonthDate' and method 'onClick'");
    target.yearMonthDate = finder.castView(view, R.id.yearMonthDate, "field 'yearMonthDate'");
    unbinder.yearMonthDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this object and calls unbind when the views go away. Without that, the
    // fragment keeps references to views it no longer shows.
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass of this binder can return its own FragmentUnbinder
   * subclass, for example one whose unbindViews clears extra fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  /**
   * Holds what unbinding needs: the bound fragment and the twelve views that received click
   * listeners.
   */
  protected static class FragmentUnbinder<T extends RealCostAnalysisFragment> implements Unbinder {
    /**
     * Set to null once unbind has run, and that null is the check that rejects a second unbind.
     */
    private T fragment;

    /**
     * Each click field refers to the same view as the matching fragment field. It is kept
     * separately because unbindViews nulls the fragment fields in the same pass in which it
     * removes listeners.
     */
    View titleLeftClickView;

    View titleRightClickView;

    View projectClickView;

    View dateClickView;

    View ywyClickView;

    View popStartDateClickView;

    View popEndDateClickView;

    View popDateSureClickView;

    View filterCancelClickView;

    View filterSureClickView;

    View filterLinearClickView;

    View yearMonthDateClickView;

    /**
     * Stores only the fragment; the click fields are filled in one by one by bind.
     */
    protected FragmentUnbinder(T target) {
      this.fragment = target;
    }

    @Override
    public final void unbind() {
      T target = this.fragment;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs while the click fields are still set, because unbindViews calls setOnClickListener on
      // them. Nulling them first would make it throw a NullPointerException.
      unbindViews(target);

      // Dropping the fragment and view references lets them be garbage collected even if something
      // still holds this unbinder.
      this.fragment = null;
      titleLeftClickView = null;
      titleRightClickView = null;
      projectClickView = null;
      dateClickView = null;
      ywyClickView = null;
      popStartDateClickView = null;
      popEndDateClickView = null;
      popDateSureClickView = null;
      filterCancelClickView = null;
      filterSureClickView = null;
      filterLinearClickView = null;
      yearMonthDateClickView = null;
    }

    /**
     * Removes every click listener so the views stop calling into the fragment, and nulls every
     * bound field. Code that reaches a view after unbind then sees null instead of a detached
     * view, which is why the fragment's request callback checks swipeLayout for null. The order
     * within each pair does not matter, because listener and field use separate references.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      // Only valid after bind has filled this field; a FragmentUnbinder built without bind would
      // throw here.
      titleLeftClickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightClickView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.projecttv = null;
      target.projectiv = null;
      projectClickView.setOnClickListener(null);
      target.projectlinear = null;
      target.datetv = null;
      target.dateiv = null;
      dateClickView.setOnClickListener(null);
      target.datelinear = null;
      target.ywytv = null;
      target.ywyiv = null;
      ywyClickView.setOnClickListener(null);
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
      popStartDateClickView.setOnClickListener(null);
      target.popStartDate = null;
      target.startLinear = null;
      popEndDateClickView.setOnClickListener(null);
      target.popEndDate = null;
      target.endLinear = null;
      popDateSureClickView.setOnClickListener(null);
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
      filterCancelClickView.setOnClickListener(null);
      target.filterCancel = null;
      filterSureClickView.setOnClickListener(null);
      target.filterSure = null;
      target.popFilterSure = null;
      filterLinearClickView.setOnClickListener(null);
      target.filterLinear = null;
      target.datePicker = null;
      target.timepicker = null;
      target.swipeLayout = null;
      target.toolbarLayout = null;
      target.yearMonthLinear = null;
      yearMonthDateClickView.setOnClickListener(null);
      // yearMonthDate is the last field cleared, matching the last binding made in bind.
      target.yearMonthDate = null;
    }
  }
}
