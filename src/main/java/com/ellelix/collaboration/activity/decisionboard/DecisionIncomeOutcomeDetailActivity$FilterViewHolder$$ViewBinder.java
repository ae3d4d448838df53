/*
 * Binds the two pinned-header views of a FilterViewHolder, the group label and the expand icon, by
 * id through ButterKnife's Finder. bind returns a FilterHolderBinding whose unbind nulls both
 * fields. It sets no click listeners, so the binding keeps no views of its own.
 */
package com.ellelix.collaboration.activity.decisionboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * The type bound lets bind write the holder's package-private shaiGroupTo and shaiGroupIcon
 * fields.
 */
public class DecisionIncomeOutcomeDetailActivity$FilterViewHolder$$ViewBinder<T extends com.ellelix.collaboration.activity.decisionboard.DecisionIncomeOutcomeDetailActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FilterHolderBinding<T> unbinder = createBinding(target);
    target.shaiGroupTo = finder.castView(finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = finder.castView(finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected FilterHolderBinding<T> createBinding(T target) {
    return new FilterHolderBinding<>(target);
  }

  protected static class FilterHolderBinding<T extends com.ellelix.collaboration.activity.decisionboard.DecisionIncomeOutcomeDetailActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterHolderBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
