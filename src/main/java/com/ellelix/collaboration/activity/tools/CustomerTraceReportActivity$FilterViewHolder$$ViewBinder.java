/*
 * Binds the group-name text and the expand-state icon of a filter header holder to its fields, and
 * returns an unbinder that nulls them. No listeners are attached, so unbinding only clears the two
 * fields. The unbinder allows one unbind call.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class CustomerTraceReportActivity$FilterViewHolder$$ViewBinder<T extends CustomerTraceReportActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FilterViewHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Both views are required: a header layout without either id makes bind fail rather than leave
    // a null field.
    target.shaiGroupTo = finder.castView(view = finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");

    target.shaiGroupIcon = finder.castView(view = finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return viewBinding;
  }

  protected FilterViewHolderUnbinder<T> createUnbinder(final T target) {
    return new FilterViewHolderUnbinder<>(target);
  }

  protected static class FilterViewHolderUnbinder<T extends CustomerTraceReportActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderUnbinder(final T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Once target is cleared, a repeat unbind throws IllegalStateException instead of silently
      // doing nothing.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
