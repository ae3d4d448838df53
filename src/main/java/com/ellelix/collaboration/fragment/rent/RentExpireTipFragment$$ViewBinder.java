/*
 * Looks up the fragment's recycler and refresh layout in the inflated source and assigns them to
 * its fields. It returns an unbinder that nulls both fields. After one unbind the unbinder has
 * dropped its target, so a second call throws IllegalStateException.
 */
package com.ellelix.collaboration.fragment.rent;


import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class RentExpireTipFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.rent.RentExpireTipFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and returned after both fields are set.
    RentTipFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected RentTipFragmentUnbinder<T> createUnbinder(T target) {
    return new RentTipFragmentUnbinder<T>(target);
  }

  protected static class RentTipFragmentUnbinder<T extends com.ellelix.collaboration.fragment.rent.RentExpireTipFragment> implements Unbinder {
    private T target;

    protected RentTipFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.recycler = null;
      target.refreshLayout = null;
    }
  }
}
