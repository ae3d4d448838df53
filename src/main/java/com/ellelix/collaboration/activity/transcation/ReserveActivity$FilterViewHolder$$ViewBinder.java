/*
 * Looks up the title text and expand icon of a filter list header by id and stores them in a
 * ReserveActivity.FilterViewHolder. The holder returned by bind clears both fields on unbind and
 * throws IllegalStateException if unbind is called a second time.
 */
package com.ellelix.collaboration.activity.transcation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ReserveActivity$FilterViewHolder$$ViewBinder<T extends ReserveActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ReserveActivity$FilterViewHolder$$ViewBinder.FilterBindingHolder<T> bindingHolder = createHolder(target);
    View view;
    // Both views are required: a header view lacking either id fails here, with the description
    // text in the error.
    view = finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupTo = finder.castView(view, R.id.shai_group_to, "field 'shaiGroupTo'");
    view = finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    target.shaiGroupIcon = finder.castView(view, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return bindingHolder;
  }

  protected ReserveActivity$FilterViewHolder$$ViewBinder.FilterBindingHolder<T> createHolder(T target) {
    return new ReserveActivity$FilterViewHolder$$ViewBinder.FilterBindingHolder<T>(target);
  }

  protected static class FilterBindingHolder<T extends ReserveActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterBindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which is what this check detects.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
