/*
 * Binds and clears InterestFragment's interestRecycler field. findRequiredView makes binding fail
 * when the layout lacks that id. The holder's unbind clears the field once and throws
 * IllegalStateException if called again.
 */
package com.ellelix.collaboration.fragment.tools;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class InterestFragment$$ViewBinder<T extends InterestFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is made before the view lookup and keeps the target until unbind nulls it.
    InterestUnbinder<T> unbinder = createHolder(target);

    target.interestRecycler = finder.castView(finder.findRequiredView(source, R.id.interestRecycler, "field 'interestRecycler'"), R.id.interestRecycler, "field 'interestRecycler'");

    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply a holder that clears more fields.
   */
  protected InterestUnbinder<T> createHolder(T target) {
    return new InterestUnbinder<>(target);
  }

  protected static class InterestUnbinder<T extends InterestFragment> implements Unbinder {
    private T target;

    protected InterestUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindFields(target);

      target = null;
    }

    protected void unbindFields(T target) {

      target.interestRecycler = null;
    }
  }
}
