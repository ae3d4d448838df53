/*
 * Binds the two views of a filter group header, its title text and its expand icon, to a
 * FilterViewHolder. It also supplies an Unbinder that sets those fields back to null, and that
 * Unbinder may be used only once.
 */
package com.ellelix.collaboration.activity.decisionboard;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class DecisionBalanceDetailActivity$FilterViewHolder$$ViewBinder<T extends DecisionBalanceDetailActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder stores only the target, because neither view here gets a listener.
    FilterViewHolderBindingHolder<T> viewBinding = createBinding(target);
    target.shaiGroupTo = finder.castView(finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = finder.castView(finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return viewBinding;
  }

  protected FilterViewHolderBindingHolder<T> createBinding(T target) {
    return new FilterViewHolderBindingHolder<T>(target);
  }

  protected static class FilterViewHolderBindingHolder<T extends DecisionBalanceDetailActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderBindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after unbindViews, so a repeated unbind throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

    protected void unbindViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
