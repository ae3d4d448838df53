/*
 * Binds the two views of Home2Fragment.FilterViewHolder, a title text and an icon, from the given
 * source and returns an unbinder that nulls them again. No click listeners are set, so the
 * unbinder keeps only the target.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class Home2Fragment$FilterViewHolder$$ViewBinder<T extends Home2Fragment.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FilterViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.shaiGroupTo = finder.castView(finder.<View>findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = finder.castView(finder.<View>findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected FilterViewHolderUnbinder<T> createUnbinder(T target) {
    return new FilterViewHolderUnbinder<T>(target);
  }

  protected static class FilterViewHolderUnbinder<T extends Home2Fragment.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      this.target = null;
    }

    /**
     * Only the two view fields are reset, because no listeners were attached during bind.
     */
    protected void clearBindings(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
