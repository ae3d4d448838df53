/*
 * Binds the fragment's infoRecycler field to the view with id infoRecycler found in the given
 * source, and returns an unbinder that later nulls that field again. bind creates the unbinder
 * before assigning the field, and each unbinder can unbind only once.
 */
package com.ellelix.collaboration.fragment.house;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class BaseInfoFragment$$ViewBinder<T extends BaseInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BaseInfoFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);
    // The quoted field description names the field in the error raised when the view with this id
    // is absent or of the wrong type.
    target.infoRecycler = finder.castView(finder.findRequiredView(source, R.id.infoRecycler, "field 'infoRecycler'"), R.id.infoRecycler, "field 'infoRecycler'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears more fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends BaseInfoFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already set to null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.infoRecycler = null;
    }
  }
}
