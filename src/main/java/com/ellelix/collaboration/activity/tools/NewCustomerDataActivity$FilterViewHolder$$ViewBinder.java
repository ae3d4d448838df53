/*
 * Binds the title text and the arrow icon of the filter list's group header row onto a
 * FilterViewHolder, and clears both fields on unbind. bind throws if either id is missing from the
 * source view, and the returned unbinder works only once, as a second unbind throws.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class NewCustomerDataActivity$FilterViewHolder$$ViewBinder<T extends NewCustomerDataActivity.FilterViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    FilterViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.shaiGroupTo = finder.castView(finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = finder.castView(finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected FilterViewHolderUnbinder<T> createUnbinder(T target) {
    return new FilterViewHolderUnbinder<>(target);
  }

  /**
   * No view references are kept here because neither bound view gets a listener, so clearing only
   * nulls the holder's two fields.
   */
  protected static class FilterViewHolderUnbinder<T extends NewCustomerDataActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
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
