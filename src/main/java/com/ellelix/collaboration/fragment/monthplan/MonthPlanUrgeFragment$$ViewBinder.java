/*
 * Looks up the fragment's list view and refresh layout in the inflated source and stores them in
 * the fragment's fields. It returns an unbinder that later sets both fields back to null. A
 * required view that is missing fails inside the finder's lookup, so it never gets this far.
 */
package com.ellelix.collaboration.fragment.monthplan;


import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class MonthPlanUrgeFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.monthplan.MonthPlanUrgeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    UrgeFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected UrgeFragmentUnbinder<T> createUnbinder(T target) {
    return new UrgeFragmentUnbinder<T>(target);
  }

  protected static class UrgeFragmentUnbinder<T extends com.ellelix.collaboration.fragment.monthplan.MonthPlanUrgeFragment> implements Unbinder {
    private T target;

    protected UrgeFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder drops its target after the first call, so a second unbind throws instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.recyclerView = null;
      target.refreshLayout = null;
    }
  }
}
