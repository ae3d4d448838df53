/*
 * Binds the filter list's pinned group header into a FilterViewHolder, filling its title text view
 * and its expand/collapse icon by id. Neither view gets a listener, so the unbinder keeps only the
 * holder and, on unbind, nulls both fields. A second unbind throws because the target has already
 * been dropped.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class SaleReportActivity$FilterViewHolder$$ViewBinder<T extends com.ellelix.collaboration.activity.tools.SaleReportActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FilterViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: binding fails if the inflated header lacks this id.
    view = finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupTo = finder.castView(view, R.id.shai_group_to, "field 'shaiGroupTo'");
    view = finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    target.shaiGroupIcon = finder.castView(view, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected FilterViewHolderUnbinder<T> createUnbinder(T target) {
    return new FilterViewHolderUnbinder<T>(target);
  }

  protected static class FilterViewHolderUnbinder<T extends com.ellelix.collaboration.activity.tools.SaleReportActivity.FilterViewHolder> implements Unbinder {
    private T target;

    /**
     * The holder is kept so unbind can tell whether bindings were already cleared.
     */
    protected FilterViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so repeating the call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
