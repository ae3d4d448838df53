/*
 * Binds a FilterViewHolder's two header views, the group label text and the expand icon, from the
 * given source into its fields. No click listeners are set, so the FilterUnbinder keeps only the
 * holder and nulls both fields when unbind is called. Unbinding is allowed once, and a second call
 * throws.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class SaleProgressActivity$FilterViewHolder$$ViewBinder<T extends SaleProgressActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first and returned after both required views have been found and
    // cast into the holder.
    FilterUnbinder<T> unbinder = createHolder(target);
    View view;
    // The label view is required, so a header layout without it fails during the bind rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupTo = finder.castView(view, R.id.shai_group_to, "field 'shaiGroupTo'");
    view = finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    target.shaiGroupIcon = finder.castView(view, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  /** Creates the unbinder for the given view holder. */
  protected FilterUnbinder<T> createHolder(T target) {
      return new FilterUnbinder<T>(target);
  }

  /** Simple unbinder that holds the bound view holder. */
  protected static class FilterUnbinder<T extends SaleProgressActivity.FilterViewHolder> implements Unbinder {
    /**
     * The holder reference is nulled by unbind and doubles as the already-cleared flag.
     */
    private T holder;

    protected FilterUnbinder(T holder) {
      this.holder = holder;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws IllegalStateException instead of silently running again.
      if (this.holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(holder);
      this.holder = null;
    }

    /*unbind view elements, sub-classes can override this to unbind views*/
    protected void unbindViews(T target) {
      // Only fields are cleared here because this binder never attaches listeners.
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
