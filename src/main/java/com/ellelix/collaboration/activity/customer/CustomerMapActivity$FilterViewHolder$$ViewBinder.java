/*
 * Binds the two header views of a CustomerMapActivity.FilterViewHolder to its shaiGroupTo and
 * shaiGroupIcon fields, and returns an Unbinder that sets both fields back to null.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class CustomerMapActivity$FilterViewHolder$$ViewBinder<T extends CustomerMapActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // No listeners are attached here, so the holder only needs the target in order to clear it
    // later.
    FilterBindings<T> unbinder = createHolder(target);
    target.shaiGroupTo = finder.castView(finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"),
        R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = finder.castView(finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"),
        R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected FilterBindings<T> createHolder(T target) {
    return new FilterBindings(target);
  }

  protected static class FilterBindings<T extends CustomerMapActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws.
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
