/*
 * Binds the two views of a filter group header row into a CustomerFragment.FilterViewHolder by id,
 * failing if either is missing, and returns an Unbinder whose unbind nulls those two fields once
 * and throws on a second call.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class CustomerFragment$FilterViewHolder$$ViewBinder<T extends CustomerFragment.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // No views here get listeners, so the holder only needs the target.
    FilterViewHolderBinder<T> viewBinder = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupTo = finder.castView(view, R.id.shai_group_to, "field 'shaiGroupTo'");
    view = finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    target.shaiGroupIcon = finder.castView(view, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return viewBinder;
  }

  protected FilterViewHolderBinder<T> createHolder(T target) {
    return new FilterViewHolderBinder<T>(target);
  }

  protected static class FilterViewHolderBinder<T extends CustomerFragment.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderBinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws if the bindings were already cleared, after nulling target on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
