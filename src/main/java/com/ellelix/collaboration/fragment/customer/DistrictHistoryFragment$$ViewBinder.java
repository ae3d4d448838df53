/*
 * Binds the district history fragment's list view, refresh layout and empty-state text view to the
 * views with the matching ids in the source, and returns an unbinder that sets all three fields
 * back to null. Each view is required, and a missing one fails with that field's name. After
 * unbind, refreshLayout is null, which the fragment's network-error path checks before use.
 */
package com.ellelix.collaboration.fragment.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class DistrictHistoryFragment$$ViewBinder<T extends DistrictHistoryFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and keeps the same target, so unbind clears exactly the fields
    // bound below.
    BindingUnbinder binder = createUnbinder(target);



    target.districtLv = finder.castView(finder.findRequiredView(source, R.id.districtLv, "field 'districtLv'"), R.id.districtLv, "field 'districtLv'");





    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");





    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'"), R.id.emptyView, "field 'emptyView'");







    return binder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends DistrictHistoryFragment> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind works once; the target is dropped after the first call, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
        target.districtLv = null;

          target.refreshLayout = null;

          target.emptyView = null;

    }
  }
}
