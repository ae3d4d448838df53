/*
 * Binds the sale-opportunity message fragment's list view and refresh layout into its fields, and
 * returns an unbinder that clears them again. bind looks up each required view by id and casts it
 * to the field's type. The FragmentUnbinder it returns keeps the fragment until unbind nulls both
 * fields and drops its reference, so each bind allows exactly one unbind.
 */
package com.ellelix.collaboration.fragment.message;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SaleOpporunityMessageFragment$$ViewBinder<T extends SaleOpporunityMessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so it holds the target before any view lookup runs.
    Unbinder unbinder = createUnbinder(target);

    View view;
    // The description string names the field in the error the finder reports when the id is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.msgLv, "field 'msgLv'");
    target.msgLv = finder.castView(view, R.id.msgLv, "field 'msgLv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return an unbinder that also clears its own extra fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends SaleOpporunityMessageFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindFields(target);

      // Dropping the reference marks this unbinder as spent and stops it holding the fragment.
      target = null;
    }

    protected void unbindFields(T target) {
      target.msgLv = null;
      target.refreshLayout = null;
    }
  }
}
