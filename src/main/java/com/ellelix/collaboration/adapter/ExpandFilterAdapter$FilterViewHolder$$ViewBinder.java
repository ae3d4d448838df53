/*
 * Looks up a FilterViewHolder's title TextView and arrow ImageView through the Finder, casts each
 * to its type and stores it on the target, then hands back an Unbinder that nulls both fields
 * again. bind must run before the holder's fields are read. unbind works only once, because it
 * clears its own reference to the target.
 */
package com.ellelix.collaboration.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ExpandFilterAdapter$FilterViewHolder$$ViewBinder<T extends ExpandFilterAdapter.FilterViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
      ViewUnbinder<T> unbinder = createUnbinder(target);
      target.shaiGroupTo = (TextView) finder.castView(finder.findRequiredView(source, R.id.shai_group_to,
              "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
      target.shaiGroupIcon = (ImageView) finder.castView(finder.findRequiredView(source, R.id.shai_group_Icon,
              "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
      return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more fields. bind creates it
   * before any view lookup, so a failed lookup throws before the unbinder is returned.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ExpandFilterAdapter.FilterViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds the target already cleared and throws, rather than silently doing
      // nothing.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
