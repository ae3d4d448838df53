/*
 * Connects each view in ConsultCustomerFragment's layout to the matching field of the fragment and
 * routes clicks on twelve of those views to the fragment's single onClick method. bind looks up
 * every required view in source by id, casts it, and assigns it to the target field. For each
 * clickable view it also installs a debouncing listener and records the view in a FragmentBindings
 * object. That object is returned as the Unbinder, and unbinding nulls the same fields and
 * detaches those listeners, so it must see the same views that bind found.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ConsultCustomerFragment$$ViewBinder<T extends ConsultCustomerFragment> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout without one of these ids makes bind
   * throw; the quoted description names the field or method in that error.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The bindings object is created before any lookup so each clickable view can be stored in it
    // as soon as it is found.
    FragmentBindings<T> result = createBindings(target);
    View view;

    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");

    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    // The view is kept on the bindings object as well as the fragment field, because clearFields
    // removes the listener through this reference after the fragment field is nulled.
    result.titleLinearView = view;
    // Every click handler forwards to the same target.onClick, which tells the views apart by id;
    // ButterKnife's debouncing listener drops a second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.searchLinear, "field 'searchLinear' and method 'onClick'");
    target.searchLinear = finder.castView(view, R.id.searchLinear, "field 'searchLinear'");
    result.searchLinearView = view;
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
    result.sortLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    result.filterLinearView = view;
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
    result.keywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.queryCancel, "field 'queryCancel' and method 'onClick'");
    target.queryCancel = finder.castView(view, R.id.queryCancel, "field 'queryCancel'");
    result.queryCancelView = view;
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
    result.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");

    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    result.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.checkMode, "field 'checkMode'");
    target.checkMode = finder.castView(view, R.id.checkMode, "field 'checkMode'");

    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    result.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.district, "field 'district' and method 'onClick'");
    target.district = finder.castView(view, R.id.district, "field 'district'");
    result.districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");

    view = finder.findRequiredView(source, R.id.mapLinear, "field 'mapLinear' and method 'onClick'");
    target.mapLinear = finder.castView(view, R.id.mapLinear, "field 'mapLinear'");
    result.mapLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");

    // This view has no field on the fragment and is bound only for its click, so the bindings
    // object holds the only reference used to detach its listener.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "method 'onClick'");
    result.leftLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });

    return result;
  }

  /**
   * A protected factory, so a subclass binder can return its own FragmentBindings subclass with
   * extra fields to clear.
   */
  protected FragmentBindings<T> createBindings(T target) {
    return new FragmentBindings<T>(target);
  }

  protected static class FragmentBindings<T extends ConsultCustomerFragment> implements Unbinder {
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
    /**
     * Non-null from construction until the first unbind; unbind nulls it, so it also records
     * whether unbinding has already happened.
     */
    private T target;

    protected FragmentBindings(T target) {
      this.target = target;
    }

    /**
     * A second call throws IllegalStateException instead of clearing fields on an already released
     * fragment.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * For each clickable view the listener is set to null through the stored reference, and each
     * bound field of the fragment is nulled; title_leftlinear only loses its listener because it
     * has no field.
     */
    protected void clearFields(T target) {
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
      leftLinearView.setOnClickListener(null);
    }
  }
}
