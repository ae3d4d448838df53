/*
 * Finds the group title text and the group icon under the given root and stores them in a
 * FilterViewHolder's shaiGroupTo and shaiGroupIcon fields. FilterViewHolder's constructor triggers
 * this through ButterKnife.bind. The returned unbinder nulls both fields, and a second unbind
 * throws IllegalStateException.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class WithDrawingChooseActivity$FilterViewHolder$$ViewBinder<T extends WithDrawingChooseActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The root must contain both ids, because findRequiredView fails with the field name in its
    // message when one is absent.
    view = finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupTo = finder.castView(view, R.id.shai_group_to, "field 'shaiGroupTo'");
    view = finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    target.shaiGroupIcon = finder.castView(view, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder.
   */
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<>(target);
  }

  protected static class HolderUnbinder<T extends WithDrawingChooseActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind the target is null, so a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
