/*
 * Binds TreasureFragment's layout views into its fields and sends six clickable views to
 * onViewClicked, then returns an Unbinder that undoes both. bind finds each id in source through
 * the Finder, casts the view to the field's declared type and assigns it. Views that get click
 * listeners are also stored on a BoundViews object, which is the returned Unbinder. Calling unbind
 * nulls the fragment's fields and detaches those listeners, and it may be called only once per
 * bind.
 */
package com.ellelix.collaboration.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.PieChart;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Generic over T, so the same binder serves TreasureFragment and any subclass; it keeps no state
 * of its own, so each bind call makes an independent BoundViews.
 */
public class TreasureFragment$$ViewBinder<T extends TreasureFragment> implements ViewBinder<T> {
  /**
   * Assigns the fields in a fixed order; findRequiredView throws if an id is absent from source,
   * so a layout lacking any of these ids fails here rather than leaving a null field. The quoted
   * strings only label the member in that error message.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each view given a click listener can be recorded on it as soon as it
    // is found.
    BoundViews<T> viewBinding = createBinding(target);
    View view;
    view = finder.findRequiredView(source, R.id.projectPieChart, "field 'projectPieChart'");
    // castView casts to the declared field type and throws if the view's class does not match, for
    // example if this id pointed at a TextView instead of a PieChart.
    target.projectPieChart = finder.castView(view, R.id.projectPieChart, "field 'projectPieChart'");
    view = finder.findRequiredView(source, R.id.projectCountTv, "field 'projectCountTv'");
    target.projectCountTv = finder.castView(view, R.id.projectCountTv, "field 'projectCountTv'");
    view = finder.findRequiredView(source, R.id.traceCountTv, "field 'traceCountTv'");
    target.traceCountTv = finder.castView(view, R.id.traceCountTv, "field 'traceCountTv'");
    view = finder.findRequiredView(source, R.id.projectRecycler, "field 'projectRecycler'");
    target.projectRecycler = finder.castView(view, R.id.projectRecycler, "field 'projectRecycler'");
    view = finder.findRequiredView(source, R.id.numberPieChart, "field 'numberPieChart'");
    target.numberPieChart = finder.castView(view, R.id.numberPieChart, "field 'numberPieChart'");
    view = finder.findRequiredView(source, R.id.signAreaTv, "field 'signAreaTv'");
    target.signAreaTv = finder.castView(view, R.id.signAreaTv, "field 'signAreaTv'");
    view = finder.findRequiredView(source, R.id.signNumberTv, "field 'signNumberTv'");
    target.signNumberTv = finder.castView(view, R.id.signNumberTv, "field 'signNumberTv'");
    view = finder.findRequiredView(source, R.id.numberRecycler, "field 'numberRecycler'");
    target.numberRecycler = finder.castView(view, R.id.numberRecycler, "field 'numberRecycler'");
    view = finder.findRequiredView(source, R.id.rankRecycler, "field 'rankRecycler'");
    target.rankRecycler = finder.castView(view, R.id.rankRecycler, "field 'rankRecycler'");
    view = finder.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbarLayout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.departmentRb, "field 'departmentRb'");
    target.departmentRb = finder.castView(view, R.id.departmentRb, "field 'departmentRb'");
    view = finder.findRequiredView(source, R.id.personRb, "field 'personRb'");
    target.personRb = finder.castView(view, R.id.personRb, "field 'personRb'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so the found view is stored without a cast.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.filterKeywordEt, "field 'filterKeywordEt'");
    target.filterKeywordEt = finder.castView(view, R.id.filterKeywordEt, "field 'filterKeywordEt'");
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    // Keeping this separate reference lets unbind detach the listener without reading the
    // fragment's field back.
    viewBinding.resetView = view;
    // Every handler forwards to the single onViewClicked, which branches on the view's id; the
    // debouncing base class filters rapid repeated taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    viewBinding.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    // numberChartLinear and projectChartLinear are plain View fields, so like titleLine they skip
    // castView but still get a click listener.
    view = finder.findRequiredView(source, R.id.numberChartLinear, "field 'numberChartLinear' and method 'onViewClicked'");
    target.numberChartLinear = view;
    viewBinding.numberChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.projectChartLinear, "field 'projectChartLinear' and method 'onViewClicked'");
    target.projectChartLinear = view;
    viewBinding.projectChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // filterIv and shareIv have no field on the fragment, so the binding's references are the only
    // handle for removing their listeners later.
    view = finder.findRequiredView(source, R.id.filterIv, "method 'onViewClicked'");
    viewBinding.filterIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shareIv, "method 'onViewClicked'");
    viewBinding.shareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The caller must keep this Unbinder and call unbind exactly once when the views go away.
    return viewBinding;
  }

  /**
   * Overridable factory: a subclass binder can return its own BoundViews subclass that clears
   * extra fields.
   */
  protected BoundViews<T> createBinding(T target) {
    return new BoundViews<>(target);
  }

  /**
   * Holds the bound fragment and the six clicked views; a null fragment marks the binding as
   * already released.
   */
  protected static class BoundViews<T extends TreasureFragment> implements Unbinder {
    private T fragment;

    /**
     * Package-private so that bind in the enclosing class can fill these fields directly.
     */
    View resetView;

    View sureView;

    View numberChartView;

    View projectChartView;

    View filterIconView;

    View shareIconView;

    protected BoundViews(T target) {
      this.fragment = target;
    }

    /**
     * Final, so subclasses extend the clearing through clearFields and cannot change the once-only
     * guard.
     */
    @Override
    public final void unbind() {
      T target = this.fragment;
      // A second call finds fragment null and throws, so unbinding twice is an error rather than a
      // no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference after clearing lets the fragment be collected even while this
      // Unbinder is still held.
      this.fragment = null;
    }

    /**
     * Nulls each field that bind assigned and removes each listener it set; the click views must
     * be non-null here, which holds because bind stores every one before it returns.
     */
    protected void clearFields(T target) {
      target.projectPieChart = null;
      target.projectCountTv = null;
      target.traceCountTv = null;
      target.projectRecycler = null;
      target.numberPieChart = null;
      target.signAreaTv = null;
      target.signNumberTv = null;
      target.numberRecycler = null;
      target.rankRecycler = null;
      target.toolbarLayout = null;
      target.appBarLayout = null;
      target.departmentRb = null;
      target.personRb = null;
      target.radioGroup = null;
      target.titleLeft = null;
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.filterKeywordEt = null;
      target.filterExLv = null;
      resetView.setOnClickListener(null);
      target.filterReset = null;
      sureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
      numberChartView.setOnClickListener(null);
      target.numberChartLinear = null;
      projectChartView.setOnClickListener(null);
      target.projectChartLinear = null;
      // These two listeners are removed even though the fragment has no matching fields to clear.
      filterIconView.setOnClickListener(null);
      shareIconView.setOnClickListener(null);
    }
  }
}
