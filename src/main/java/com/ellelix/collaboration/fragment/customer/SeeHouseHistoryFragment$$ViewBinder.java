/*
 * Binds SeeHouseHistoryFragment's list view and empty-state text view into its fields, and returns
 * a binding whose unbind clears them again.
 */
package com.ellelix.collaboration.fragment.customer;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class SeeHouseHistoryFragment$$ViewBinder<T extends SeeHouseHistoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SeeHouseHistoryBinding<T> viewBinding = createBinding(target);
    // Both views are required, so binding fails if either id is missing from the layout. No
    // listeners are attached here, which is why unbindViews only nulls the fields.
    target.houseLv = finder.castView(finder.findRequiredView(source, R.id.houseLv, "field 'houseLv'"), R.id.houseLv, "field 'houseLv'");
    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'"), R.id.emptyView, "field 'emptyView'");
    return viewBinding;
  }

  protected SeeHouseHistoryBinding<T> createBinding(T target) {
    return new SeeHouseHistoryBinding<T>(target);
  }

  protected static class SeeHouseHistoryBinding<T extends SeeHouseHistoryFragment> implements Unbinder {
    private T target;

    protected SeeHouseHistoryBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws instead of clearing fields on a released target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.houseLv = null;
      target.emptyView = null;
    }
  }
}
