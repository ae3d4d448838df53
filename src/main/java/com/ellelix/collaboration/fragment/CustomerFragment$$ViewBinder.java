/*
 * Binds CustomerFragment's views for ButterKnife. bind looks up each required view in source by
 * id, casts it into the matching fragment field and, for clickable views, attaches a
 * DebouncingOnClickListener that forwards to the fragment's single onClick. Each clickable view is
 * also stored on the returned ViewRefBinder, so unbind can detach the listeners after the
 * fragment's fields have been nulled. An Unbinder can be used once; a second unbind throws.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The type bound T lets a subclass of CustomerFragment reuse this binder, because every field it
 * writes is declared on CustomerFragment.
 */
public class CustomerFragment$$ViewBinder<T extends CustomerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created before any lookup so that each clickable view can be recorded on it as
    // soon as it is found.
    ViewRefBinder<T> viewBinder = createHolder(target);
    View view;
    // findRequiredView fails with an exception that includes the description text if the id is
    // missing from source, so a layout without any of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description names both the field and the method because this view is assigned to a field
    // and also given a click listener.
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    // The listener-bearing view is kept here as well as in the fragment field, because clearViews
    // nulls the field but still needs the view to remove its listener.
    viewBinder.titleLinearView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // Every clickable view shares target.onClick, which chooses the action by switching on
        // view.getId().
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.searchLinear, "field 'searchLinear' and method 'onClick'");
    target.searchLinear = finder.castView(view, R.id.searchLinear, "field 'searchLinear'");
    viewBinder.searchLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sortTv, "field 'sortTv'");
    target.sortTv = finder.castView(view, R.id.sortTv, "field 'sortTv'");
    view = finder.findRequiredView(source, R.id.sortIv, "field 'sortIv'");
    target.sortIv = finder.castView(view, R.id.sortIv, "field 'sortIv'");
    view = finder.findRequiredView(source, R.id.sortLinear, "field 'sortLinear' and method 'onClick'");
    target.sortLinear = finder.castView(view, R.id.sortLinear, "field 'sortLinear'");
    viewBinder.sortLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    viewBinder.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.threeLinear, "field 'threeLinear'");
    target.threeLinear = finder.castView(view, R.id.threeLinear, "field 'threeLinear'");
    view = finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear' and method 'onClick'");
    target.keywordClear = finder.castView(view, R.id.keywordClear, "field 'keywordClear'");
    viewBinder.keywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.queryCancel, "field 'queryCancel' and method 'onClick'");
    target.queryCancel = finder.castView(view, R.id.queryCancel, "field 'queryCancel'");
    viewBinder.queryCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.keywordlinear, "field 'keywordlinear'");
    target.keywordlinear = finder.castView(view, R.id.keywordlinear, "field 'keywordlinear'");
    view = finder.findRequiredView(source, R.id.levelElv, "field 'levelElv'");
    target.levelElv = finder.castView(view, R.id.levelElv, "field 'levelElv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.customerLv, "field 'customerLv'");
    target.customerLv = finder.castView(view, R.id.customerLv, "field 'customerLv'");
    view = finder.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onClick'");
    target.addIv = finder.castView(view, R.id.addIv, "field 'addIv'");
    viewBinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    viewBinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.checkMode, "field 'checkMode'");
    target.checkMode = finder.castView(view, R.id.checkMode, "field 'checkMode'");
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    viewBinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.district, "field 'district' and method 'onClick'");
    target.district = finder.castView(view, R.id.district, "field 'district'");
    viewBinder.districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.mapLinear, "field 'mapLinear' and method 'onClick'");
    target.mapLinear = finder.castView(view, R.id.mapLinear, "field 'mapLinear'");
    viewBinder.mapLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // title_leftlinear has no field on the fragment, so here the view only gets a listener and is
    // remembered in leftLinearView.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "method 'onClick'");
    viewBinder.leftLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The caller keeps this Unbinder and calls unbind when the views go away.
    return viewBinder;
  }

  /**
   * Overridable hook that supplies the holder bind fills in, letting a subclass return a holder
   * with its own clearViews.
   */
  protected ViewRefBinder<T> createHolder(T target) {
    return new ViewRefBinder<T>(target);
  }

  /**
   * Holds the bound fragment and the twelve views that received click listeners, and undoes the
   * binding on unbind.
   */
  protected static class ViewRefBinder<T extends CustomerFragment> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as already cleared.
     */
    private T target;

    View titleLinearView;
    View searchLinearView;
    View sortLinearView;
    View filterLinearView;
    View keywordClearView;
    View queryCancelView;
    View addView;
    View filterResetView;
    View filterSureView;
    View districtView;
    View mapLinearView;
    View leftLinearView;

    protected ViewRefBinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of touching views that were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearViews runs before target is nulled because it needs the fragment to clear its fields.
      clearViews(target);
      target = null;
    }

    /**
     * Nulls each bound field in the order bind set them and removes the listener from each stored
     * clickable view.
     */
    protected void clearViews(T target) {
      target.title = null;
      titleLinearView.setOnClickListener(null);
      target.titlelinear = null;
      searchLinearView.setOnClickListener(null);
      target.searchLinear = null;
      target.sortTv = null;
      target.sortIv = null;
      sortLinearView.setOnClickListener(null);
      target.sortLinear = null;
      filterLinearView.setOnClickListener(null);
      target.filterLinear = null;
      target.threeLinear = null;
      target.keywordEt = null;
      keywordClearView.setOnClickListener(null);
      target.keywordClear = null;
      queryCancelView.setOnClickListener(null);
      target.queryCancel = null;
      target.keywordlinear = null;
      target.levelElv = null;
      target.refreshLayout = null;
      target.customerLv = null;
      addView.setOnClickListener(null);
      target.addIv = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      target.checkMode = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      districtView.setOnClickListener(null);
      target.district = null;
      target.drawerLayout = null;
      mapLinearView.setOnClickListener(null);
      target.mapLinear = null;
      target.right = null;
      // leftLinearView has no fragment field, so only its listener is removed.
      leftLinearView.setOnClickListener(null);
    }
  }
}
