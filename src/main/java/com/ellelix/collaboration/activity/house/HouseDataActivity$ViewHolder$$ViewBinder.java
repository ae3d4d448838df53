/*
 * Binds the label and arrow of a pinned filter-group header to a HouseDataActivity.ViewHolder
 * through ButterKnife, and returns an unbinder that nulls them again. Neither view gets a
 * listener, so the unbinder keeps only the holder.
 */
package com.ellelix.collaboration.activity.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class HouseDataActivity$ViewHolder$$ViewBinder<T extends HouseDataActivity.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createBinder(target);
    // Both lookups are required, so a header layout that lacks either id fails at bind time.
    target.shaiGroupTo = finder.castView(finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = finder.castView(finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createBinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends HouseDataActivity.ViewHolder> implements Unbinder {
    private T holder;

    protected ViewHolderUnbinder(T target) {
      this.holder = target;
    }

    @Override
    public final void unbind() {
      T target = holder;
      // A null holder means the bindings were already cleared, so a second unbind throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      releaseViews(target);
      // Cleared after releasing so that any later unbind is rejected.
      this.holder = null;
    }

    /**
     * 解除所有和控制绑定
     */
    protected void releaseViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
