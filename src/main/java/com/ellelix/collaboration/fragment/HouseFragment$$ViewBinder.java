/*
 * Connects a HouseFragment to its inflated layout. bind looks up each annotated view by resource
 * id under source, casts it to the field's declared type and stores it on the fragment. For the
 * nine clickable ids it also attaches a listener that forwards the tap to the fragment's single
 * onClick method. It returns a FragmentUnbinder that keeps those clickable views, so unbind can
 * later detach their listeners and null out every fragment field. bind has to finish before
 * fragment code reads these fields, and unbind works only once.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.zhy.autolayout.AutoLinearLayout;

public class HouseFragment$$ViewBinder<T extends HouseFragment> implements ViewBinder<T> {

  /**
   * Runs field binding and click wiring in one pass over the layout, in the same order that
   * clearFragmentFields later undoes them.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found. The factory method is protected, so a subclass can return its own unbinder
    // type.
    FragmentUnbinder<T> unbinder = createFragmentUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing under source, and castView throws when the
    // view is not the field's type. The quoted description appears in that error, so a layout
    // mismatch fails here at bind time instead of later as a null field.
    target.builderSearchEt = finder.castView(finder.findRequiredView(source, R.id.builderSearch_et, "field 'builderSearchEt'"), R.id.builderSearch_et, "field 'builderSearchEt'");
    // The description names both the field and the method because this one view backs both. The
    // same view object is then used for the field, the unbinder record and the listener.
    view = finder.findRequiredView(source, R.id.houseMap, "field 'houseMap' and method 'onClick'");
    target.houseMap = finder.castView(view, R.id.houseMap, "field 'houseMap'");
    // The unbinder keeps its own reference so the listener can still be detached after the
    // fragment field has been nulled.
    unbinder.houseMapView = view;
    // Every clickable view forwards to the same target.onClick, which tells the views apart by
    // getId. The debouncing base class runs doClick only for clicks it does not filter out as
    // rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.expandlistview = finder.castView(finder.findRequiredView(source, R.id.expandlistview, "field 'expandlistview'"), R.id.expandlistview, "field 'expandlistview'");
    target.pullToListView = finder.castView(finder.findRequiredView(source, R.id.pullToListView, "field 'pullToListView'"), R.id.pullToListView, "field 'pullToListView'");
    target.builerDrawer = finder.castView(finder.findRequiredView(source, R.id.builerDrawer, "field 'builerDrawer'"), R.id.builerDrawer, "field 'builerDrawer'");
    // No castView step is needed because the popline field is declared as a plain View.
    target.popline = finder.findRequiredView(source, R.id.popline, "field 'popline'");
    view = finder.findRequiredView(source, R.id.formatType, "field 'formatType' and method 'onClick'");
    target.formatType = finder.castView(view, R.id.formatType, "field 'formatType'");
    unbinder.formatTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.saleRentIv = finder.castView(finder.findRequiredView(source, R.id.saleRentIv, "field 'saleRentIv'"), R.id.saleRentIv, "field 'saleRentIv'");
    target.projecttv = finder.castView(finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'"), R.id.projecttv, "field 'projecttv'");
    target.projectiv = finder.castView(finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'"), R.id.projectiv, "field 'projectiv'");
    view = finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onClick'");
    target.projectlinear = finder.castView(view, R.id.projectlinear, "field 'projectlinear'");
    unbinder.projectLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.stagetv = finder.castView(finder.findRequiredView(source, R.id.stagetv, "field 'stagetv'"), R.id.stagetv, "field 'stagetv'");
    target.stageiv = finder.castView(finder.findRequiredView(source, R.id.stageiv, "field 'stageiv'"), R.id.stageiv, "field 'stageiv'");
    target.ywlctv = finder.castView(finder.findRequiredView(source, R.id.ywlctv, "field 'ywlctv'"), R.id.ywlctv, "field 'ywlctv'");
    target.ywlciv = finder.castView(finder.findRequiredView(source, R.id.ywlciv, "field 'ywlciv'"), R.id.ywlciv, "field 'ywlciv'");
    view = finder.findRequiredView(source, R.id.ywlclinear, "field 'ywlclinear' and method 'onClick'");
    target.ywlclinear = finder.castView(view, R.id.ywlclinear, "field 'ywlclinear'");
    unbinder.ywlcLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.checkTagRecycler = finder.castView(finder.findRequiredView(source, R.id.checkTagRecycler, "field 'checkTagRecycler'"), R.id.checkTagRecycler, "field 'checkTagRecycler'");
    view = finder.findRequiredView(source, R.id.clearTv, "field 'clearTv' and method 'onClick'");
    target.clearTv = finder.castView(view, R.id.clearTv, "field 'clearTv'");
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tagRecycler = finder.castView(finder.findRequiredView(source, R.id.tagRecycler, "field 'tagRecycler'"), R.id.tagRecycler, "field 'tagRecycler'");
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
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    unbinder.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.checkedLinear = finder.castView(finder.findRequiredView(source, R.id.checkedLinear, "field 'checkedLinear'"), R.id.checkedLinear, "field 'checkedLinear'");
    target.oldFilterLinear = finder.castView(finder.findRequiredView(source, R.id.oldFilterLinear, "field 'oldFilterLinear'"), R.id.oldFilterLinear, "field 'oldFilterLinear'");
    target.newFilterLinear = finder.castView(finder.findRequiredView(source, R.id.newFilterLinear, "field 'newFilterLinear'"), R.id.newFilterLinear, "field 'newFilterLinear'");
    // stagelinear has no field on the fragment and is bound for its click only. That makes the
    // unbinder field the only kept reference to it.
    view = finder.findRequiredView(source, R.id.stagelinear, "method 'onClick'");
    unbinder.stageLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The caller must hold this unbinder to release the bindings later.
    return unbinder;
  }

  protected FragmentUnbinder<T> createFragmentUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Holds the target and the nine clickable views. Once unbind has run, the nulled target marks
   * the bindings as already released.
   */
  protected static class FragmentUnbinder<T extends HouseFragment> implements Unbinder {
    View houseMapView;

    View formatTypeView;

    View projectLinearView;

    View ywlcLinearView;

    View clearView;

    View filterCancelView;

    View filterSureView;

    View filterLinearView;

    View stageLinearView;

    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared while target is still set; nulling target afterwards keeps the state
      // check above valid.
      clearFragmentFields(target);
      target = null;
    }
    /**
     * Nulls every view field that bind set and removes each click listener by setting it to null.
     * It assumes bind completed: the view references used here are set only by bind, so calling it
     * earlier would dereference null.
     */
    protected void clearFragmentFields(T target) {
      target.builderSearchEt = null;
      houseMapView.setOnClickListener(null);
      target.houseMap = null;
      target.expandlistview = null;
      target.pullToListView = null;
      target.builerDrawer = null;
      target.popline = null;
      formatTypeView.setOnClickListener(null);
      target.formatType = null;
      target.saleRentIv = null;
      target.projecttv = null;
      target.projectiv = null;
      projectLinearView.setOnClickListener(null);
      target.projectlinear = null;
      target.stagetv = null;
      target.stageiv = null;
      target.ywlctv = null;
      target.ywlciv = null;
      ywlcLinearView.setOnClickListener(null);
      target.ywlclinear = null;
      target.checkTagRecycler = null;
      clearView.setOnClickListener(null);
      target.clearTv = null;
      target.tagRecycler = null;
      filterCancelView.setOnClickListener(null);
      target.filterCancel = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      filterLinearView.setOnClickListener(null);
      target.filterLinear = null;
      target.checkedLinear = null;
      target.oldFilterLinear = null;
      target.newFilterLinear = null;
      // Only the listener is removed here because no fragment field exists for this view.
      stageLinearView.setOnClickListener(null);
    }
  }
}
