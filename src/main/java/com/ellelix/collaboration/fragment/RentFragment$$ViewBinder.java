/*
 * Connects the widgets of an inflated RentFragment layout to the fragment's fields and click
 * handler, and returns an object that later undoes that wiring. bind looks up each view by id
 * through the Finder, casts it to the type of the matching field and assigns it on the target.
 * Views that also accept taps get a debouncing listener that forwards to target.onClick, and the
 * raw view is also kept in the returned Bindings. Calling unbind on that Bindings removes those
 * listeners and nulls the target's view fields, so it belongs after bind and is allowed only once.
 */
package com.ellelix.collaboration.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.pickerview.lib.WheelView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.ColorArcProgressBar;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets this binder serve RentFragment and any subclass of it; subclasses can
 * swap in their own Bindings through createBindings.
 */
public class RentFragment$$ViewBinder<T extends RentFragment> implements ViewBinder<T> {
  /**
   * Source is whatever the Finder searches, typically the fragment's root view. Each
   * findRequiredView call carries a description string that the library puts into its error when
   * the id is absent, so a layout missing any of these ids makes bind throw before returning a
   * Bindings.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Bindings<T> unbinder = createBindings(target);
    // Reused for each clickable view so that the same object is cast into the field, recorded in
    // the Bindings and given the listener.
    View view;
    target.projecttv = finder.castView(finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'"), R.id.projecttv, "field 'projecttv'");
    target.projectiv = finder.castView(finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'"), R.id.projectiv, "field 'projectiv'");
    // Clickable views follow a fixed order: look up once, cast into the field, remember the raw
    // view in the Bindings, then attach the listener. The Bindings copy is what clearFields later
    // uses to detach the listener, because the target's field is nulled there.
    view = finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onClick'");
    target.projectlinear = finder.castView(view, R.id.projectlinear, "field 'projectlinear'");
    unbinder.projectLinearView = view;
    // The library's debouncing listener ignores a second tap that arrives before the first one's
    // handling is finished, so a quick double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the single onClick on the fragment, which tells them
        // apart by view id.
        target.onClick(p0);
      }
    });
    // The date header follows the same pattern as the project header above: a text and an icon
    // bound as plain fields, then the clickable container.
    target.datetv = finder.castView(finder.findRequiredView(source, R.id.datetv, "field 'datetv'"), R.id.datetv, "field 'datetv'");
    target.dateiv = finder.castView(finder.findRequiredView(source, R.id.dateiv, "field 'dateiv'"), R.id.dateiv, "field 'dateiv'");
    view = finder.findRequiredView(source, R.id.datelinear, "field 'datelinear' and method 'onClick'");
    target.datelinear = finder.castView(view, R.id.datelinear, "field 'datelinear'");
    unbinder.dateLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Third header of the filter bar; same three-part pattern as the project and date headers.
    target.ywytv = finder.castView(finder.findRequiredView(source, R.id.ywytv, "field 'ywytv'"), R.id.ywytv, "field 'ywytv'");
    target.ywyiv = finder.castView(finder.findRequiredView(source, R.id.ywyiv, "field 'ywyiv'"), R.id.ywyiv, "field 'ywyiv'");
    view = finder.findRequiredView(source, R.id.ywylinear, "field 'ywylinear' and method 'onClick'");
    target.ywylinear = finder.castView(view, R.id.ywylinear, "field 'ywylinear'");
    unbinder.ywyLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, plain fields are only looked up and cast; none of them gets a listener.
    target.itemIcon = finder.castView(finder.findRequiredView(source, R.id.itemIcon, "field 'itemIcon'"), R.id.itemIcon, "field 'itemIcon'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.itemName, "field 'itemName'"), R.id.itemName, "field 'itemName'");
    target.colorArcProgressBar = finder.castView(finder.findRequiredView(source, R.id.colorArcProgressBar, "field 'colorArcProgressBar'"), R.id.colorArcProgressBar, "field 'colorArcProgressBar'");
    // The field name and the layout id differ here: emptyTv is bound to R.id.salePlanTv. The id,
    // not the field name, decides which widget is found.
    target.emptyTv = finder.castView(finder.findRequiredView(source, R.id.salePlanTv, "field 'emptyTv'"), R.id.salePlanTv, "field 'emptyTv'");
    // rentedTv is likewise bound to the id R.id.saleFinishTv.
    target.rentedTv = finder.castView(finder.findRequiredView(source, R.id.saleFinishTv, "field 'rentedTv'"), R.id.saleFinishTv, "field 'rentedTv'");
    target.signlinear = finder.castView(finder.findRequiredView(source, R.id.signlinear, "field 'signlinear'"), R.id.signlinear, "field 'signlinear'");
    target.rentMoneyTv = finder.castView(finder.findRequiredView(source, R.id.rentMoneyTv, "field 'rentMoneyTv'"), R.id.rentMoneyTv, "field 'rentMoneyTv'");
    target.dlMoneyTv = finder.castView(finder.findRequiredView(source, R.id.dlMoneyTv, "field 'dlMoneyTv'"), R.id.dlMoneyTv, "field 'dlMoneyTv'");
    target.signAreaTv = finder.castView(finder.findRequiredView(source, R.id.signAreaTv, "field 'signAreaTv'"), R.id.signAreaTv, "field 'signAreaTv'");
    target.signCountTv = finder.castView(finder.findRequiredView(source, R.id.signCountTv, "field 'signCountTv'"), R.id.signCountTv, "field 'signCountTv'");
    target.newHouseProgressBar = finder.castView(finder.findRequiredView(source, R.id.newHouseProgressBar, "field 'newHouseProgressBar'"), R.id.newHouseProgressBar, "field 'newHouseProgressBar'");
    target.newCustomerProgressBar = finder.castView(finder.findRequiredView(source, R.id.newCustomerProgressBar, "field 'newCustomerProgressBar'"), R.id.newCustomerProgressBar, "field 'newCustomerProgressBar'");
    target.newHouseCountTv = finder.castView(finder.findRequiredView(source, R.id.newHouseCountTv, "field 'newHouseCountTv'"), R.id.newHouseCountTv, "field 'newHouseCountTv'");
    target.houseCountTv = finder.castView(finder.findRequiredView(source, R.id.houseCountTv, "field 'houseCountTv'"), R.id.houseCountTv, "field 'houseCountTv'");
    target.newCusCountTv = finder.castView(finder.findRequiredView(source, R.id.newCusCountTv, "field 'newCusCountTv'"), R.id.newCusCountTv, "field 'newCusCountTv'");
    target.cusCountTv = finder.castView(finder.findRequiredView(source, R.id.cusCountTv, "field 'cusCountTv'"), R.id.cusCountTv, "field 'cusCountTv'");
    target.expireCountTv = finder.castView(finder.findRequiredView(source, R.id.expireCountTv, "field 'expireCountTv'"), R.id.expireCountTv, "field 'expireCountTv'");
    // The expiring-contract row is both a field and a click target; its tap opens the contract
    // list in the fragment's onClick.
    view = finder.findRequiredView(source, R.id.expireLinear, "field 'expireLinear' and method 'onClick'");
    target.expireLinear = finder.castView(view, R.id.expireLinear, "field 'expireLinear'");
    unbinder.expireLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.districtCountTv = finder.castView(finder.findRequiredView(source, R.id.districtCountTv, "field 'districtCountTv'"), R.id.districtCountTv, "field 'districtCountTv'");
    view = finder.findRequiredView(source, R.id.districtLinear, "field 'districtLinear' and method 'onClick'");
    target.districtLinear = finder.castView(view, R.id.districtLinear, "field 'districtLinear'");
    unbinder.districtLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // searchProjectIv is cast to the EditText declared on the fragment, which receives the
    // fragment as its text watcher.
    target.searchProjectIv = finder.castView(finder.findRequiredView(source, R.id.searchProjectIv, "field 'searchProjectIv'"), R.id.searchProjectIv, "field 'searchProjectIv'");
    target.projectTagRecycler = finder.castView(finder.findRequiredView(source, R.id.projectTagRecycler, "field 'projectTagRecycler'"), R.id.projectTagRecycler, "field 'projectTagRecycler'");
    target.popProjectLinear = finder.castView(finder.findRequiredView(source, R.id.popProjectLinear, "field 'popProjectLinear'"), R.id.popProjectLinear, "field 'popProjectLinear'");
    // The start-date field is clickable so that tapping it opens the wheel picker in place of the
    // date tags.
    view = finder.findRequiredView(source, R.id.popStartDate, "field 'popStartDate' and method 'onClick'");
    target.popStartDate = finder.castView(view, R.id.popStartDate, "field 'popStartDate'");
    unbinder.popStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.startLinear = finder.castView(finder.findRequiredView(source, R.id.startLinear, "field 'startLinear'"), R.id.startLinear, "field 'startLinear'");
    view = finder.findRequiredView(source, R.id.popEndDate, "field 'popEndDate' and method 'onClick'");
    target.popEndDate = finder.castView(view, R.id.popEndDate, "field 'popEndDate'");
    unbinder.popEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.endLinear = finder.castView(finder.findRequiredView(source, R.id.endLinear, "field 'endLinear'"), R.id.endLinear, "field 'endLinear'");
    // The confirm button of the date panel; in the fragment it falls through to the same refresh
    // path as filterSure.
    view = finder.findRequiredView(source, R.id.popDateSure, "field 'popDateSure' and method 'onClick'");
    target.popDateSure = finder.castView(view, R.id.popDateSure, "field 'popDateSure'");
    unbinder.popDateSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateTagRecycler = finder.castView(finder.findRequiredView(source, R.id.dateTagRecycler, "field 'dateTagRecycler'"), R.id.dateTagRecycler, "field 'dateTagRecycler'");
    target.year = finder.castView(finder.findRequiredView(source, R.id.year, "field 'year'"), R.id.year, "field 'year'");
    target.month = finder.castView(finder.findRequiredView(source, R.id.month, "field 'month'"), R.id.month, "field 'month'");
    target.day = finder.castView(finder.findRequiredView(source, R.id.day, "field 'day'"), R.id.day, "field 'day'");
    target.timepicker = finder.castView(finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'"), R.id.timepicker, "field 'timepicker'");
    target.dateCancel = finder.castView(finder.findRequiredView(source, R.id.dateCancel, "field 'dateCancel'"), R.id.dateCancel, "field 'dateCancel'");
    target.dateSure = finder.castView(finder.findRequiredView(source, R.id.dateSure, "field 'dateSure'"), R.id.dateSure, "field 'dateSure'");
    target.popDateLinear = finder.castView(finder.findRequiredView(source, R.id.popDateLinear, "field 'popDateLinear'"), R.id.popDateLinear, "field 'popDateLinear'");
    target.ywzlist = finder.castView(finder.findRequiredView(source, R.id.ywzlist, "field 'ywzlist'"), R.id.ywzlist, "field 'ywzlist'");
    target.saleTagRecycler = finder.castView(finder.findRequiredView(source, R.id.saleTagRecycler, "field 'saleTagRecycler'"), R.id.saleTagRecycler, "field 'saleTagRecycler'");
    target.popSalelinear = finder.castView(finder.findRequiredView(source, R.id.popSalelinear, "field 'popSalelinear'"), R.id.popSalelinear, "field 'popSalelinear'");
    // filterCancel doubles as the select-all and clear button, and its label is read back in
    // onClick to decide which action to take.
    view = finder.findRequiredView(source, R.id.filterCancel, "field 'filterCancel' and method 'onClick'");
    target.filterCancel = finder.castView(view, R.id.filterCancel, "field 'filterCancel'");
    unbinder.filterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.popFilterSure = finder.castView(finder.findRequiredView(source, R.id.popFilterSure, "field 'popFilterSure'"), R.id.popFilterSure, "field 'popFilterSure'");
    // filterLinear is the panel's backdrop; tapping it closes the panel.
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    unbinder.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No castView is needed because the field is declared as a plain View.
    target.datePicker = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    target.swipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'"), R.id.swipeLayout, "field 'swipeLayout'");
    target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'");
    // These three ids have no field on the fragment, so the description names only the method. The
    // view is kept in the Bindings solely so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.signCountLinear, "method 'onClick'");
    unbinder.signCountLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newHouseLinear, "method 'onClick'");
    unbinder.newHouseLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newCusLinear, "method 'onClick'");
    unbinder.newCusLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this object and call unbind on it to release the views and the
    // listeners that capture the target.
    return unbinder;
  }

  /**
   * Protected factory, so a binder for a subclass can return a Bindings subclass that clears extra
   * fields.
   */
  protected Bindings<T> createBindings(T target) {
    return new Bindings<>(target);
  }

  /**
   * Holds the bound target plus every view that received a click listener, which is exactly what
   * unbind needs to reverse bind.
   */
  protected static class Bindings<T extends RentFragment> implements Unbinder {
    /**
     * Set from construction until unbind; null marks the bindings as already cleared.
     */
    private T target;

    /**
     * Each of these View fields mirrors a clickable view from bind. They are not cleared by
     * clearFields, only their listeners are.
     */
    View projectLinearView;

    View dateLinearView;

    View ywyLinearView;

    View expireLinearView;

    View districtLinearView;

    View popStartDateView;

    View popEndDateView;

    View popDateSureView;

    View filterCancelView;

    View filterSureView;

    View filterLinearView;

    /**
     * The last three have no counterpart field on the fragment; these references are the only
     * handle on those views.
     */
    View signCountLinearView;

    View newHouseLinearView;

    View newCusLinearView;

    /**
     * Protected so only this binder or a subclass creates one.
     */
    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws IllegalStateException instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs before target is nulled so clearFields still receives the live fragment.
      clearFields(target);
      target = null;
    }

    /**
     * Mirrors bind in the same order: for each clickable view the listener is removed through the
     * saved view, then the fragment's field is nulled.
     */
    protected void clearFields(T target) {
      target.projecttv = null;
      target.projectiv = null;
      // Detaching the listener removes the view's reference to the anonymous listener, which
      // captured the target.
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
      target.colorArcProgressBar = null;
      target.emptyTv = null;
      target.rentedTv = null;
      target.signlinear = null;
      target.rentMoneyTv = null;
      target.dlMoneyTv = null;
      target.signAreaTv = null;
      target.signCountTv = null;
      target.newHouseProgressBar = null;
      target.newCustomerProgressBar = null;
      target.newHouseCountTv = null;
      target.houseCountTv = null;
      target.newCusCountTv = null;
      target.cusCountTv = null;
      target.expireCountTv = null;
      expireLinearView.setOnClickListener(null);
      target.expireLinear = null;
      target.districtCountTv = null;
      districtLinearView.setOnClickListener(null);
      target.districtLinear = null;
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
      target.timepicker = null;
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
      // datePicker is nulled like the cast fields, although it was bound without castView.
      target.datePicker = null;
      target.swipeLayout = null;
      target.appBarLayout = null;
      // These three views have no field to null; detaching their listeners is all that is needed.
      signCountLinearView.setOnClickListener(null);
      newHouseLinearView.setOnClickListener(null);
      newCusLinearView.setOnClickListener(null);
    }
  }
}
