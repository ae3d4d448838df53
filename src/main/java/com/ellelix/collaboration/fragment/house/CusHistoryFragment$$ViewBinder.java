/*
 * Binds the historyLv list view of a CusHistoryFragment from its layout and returns an unbinder
 * that sets that field back to null.
 */
package com.ellelix.collaboration.fragment.house;


import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class CusHistoryFragment$$ViewBinder<T extends CusHistoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CusHistoryUnbinder<T> unbinder = createUnbinder(target);
    // The lookup throws when the view id is missing, so bind never leaves the field unset.
    target.historyLv = finder.castView(finder.findRequiredView(source, R.id.historyLv, "field 'historyLv'"), R.id.historyLv, "field 'historyLv'");
    return unbinder;
  }

  protected CusHistoryUnbinder<T> createUnbinder(T target) {
    return new CusHistoryUnbinder<T>(target);
  }

  protected static class CusHistoryUnbinder<T extends CusHistoryFragment> implements Unbinder {
    private T target;

    protected CusHistoryUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the target reference is dropped after clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.historyLv = null;
    }
  }
}
