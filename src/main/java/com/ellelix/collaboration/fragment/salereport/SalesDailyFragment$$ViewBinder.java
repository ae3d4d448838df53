/*
 * Binds the daily sales fragment's list container on top of the bindings its parent view binder
 * already manages. bind lets the parent bind first and then adds listContainer. The holder's
 * unbindViews clears the parent's fields before listContainer.
 */
package com.ellelix.collaboration.fragment.salereport;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.fragment.ProjectDateViewFragment$$ViewBinder;

public class SalesDailyFragment$$ViewBinder<T extends SalesDailyFragment> extends ProjectDateViewFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only if super.bind builds its holder through createHolder, which is
    // overridden below to return this subclass.
    SalesDailyUnbinder<T> unbinder = (SalesDailyUnbinder<T>) super.bind(finder, target, source);

    target.listContainer = finder.castView(finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'"), R.id.listContainer, "field 'listContainer'");

    return unbinder;
  }

  @Override
  protected SalesDailyUnbinder<T> createHolder(T target) {
    return new SalesDailyUnbinder<>(target);
  }

  protected static class SalesDailyUnbinder<T extends SalesDailyFragment> extends ProjectDateViewFragment$$ViewBinder.BindingHolder<T> {
    protected SalesDailyUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindViews(T target) {
      super.unbindViews(target);

      target.listContainer = null;
    }
  }
}
