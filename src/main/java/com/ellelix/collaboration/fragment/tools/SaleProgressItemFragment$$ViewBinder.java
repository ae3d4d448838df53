/*
 * Binds and clears SaleProgressItemFragment's listView. The lookup uses findRequiredView, so
 * binding fails when the layout lacks that id, and the holder keeps the target only until unbind.
 */
package com.ellelix.collaboration.fragment.tools;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class SaleProgressItemFragment$$ViewBinder<T extends SaleProgressItemFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SaleProgressItemUnbinder<T> unbinder = createHolder(target);

    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");

    return unbinder;
  }

  protected SaleProgressItemUnbinder<T> createHolder(T target) {
    return new SaleProgressItemUnbinder<>(target);
  }

  protected static class SaleProgressItemUnbinder<T extends SaleProgressItemFragment> implements Unbinder {
    private T target;

    protected SaleProgressItemUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws IllegalStateException because target is nulled after the first
      // call. unbindFields is where a subclass clears more fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindFields(target);

      target = null;
    }

    protected void unbindFields(T target) {

      target.listView = null;
    }
  }
}
