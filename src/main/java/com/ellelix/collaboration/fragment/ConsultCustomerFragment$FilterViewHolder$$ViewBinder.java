/*
 * Fills the two views of the drawer's pinned filter header, the group title text and the expand
 * icon, into a ConsultCustomerFragment.FilterViewHolder. bind finds each required view by id in
 * source and casts it into the holder field. The returned Unbinder can null both fields once and
 * throws on a second call.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ConsultCustomerFragment$FilterViewHolder$$ViewBinder<T extends ConsultCustomerFragment.FilterViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    FilterHolderBindings<T> result = createBindings(target);
    View view;

    view = finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupTo = finder.castView(view, R.id.shai_group_to, "field 'shaiGroupTo'");

    view = finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    target.shaiGroupIcon = finder.castView(view, R.id.shai_group_Icon, "field 'shaiGroupIcon'");

    return result;
  }

  /**
   * A protected factory, so a subclass binder can return its own bindings type.
   */
  protected FilterHolderBindings<T> createBindings(T target) {
    return new FilterHolderBindings<T>(target);
  }

  protected static class FilterHolderBindings<T extends ConsultCustomerFragment.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterHolderBindings(T target) {
      this.target = target;
    }

    /**
     * The target reference is nulled after clearing, so a repeated unbind fails fast with
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
