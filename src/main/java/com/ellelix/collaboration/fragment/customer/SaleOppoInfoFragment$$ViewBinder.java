/*
 * Binds SaleOppoInfoFragment's editLinear row and routes its clicks to the fragment's onClick. The
 * returned binding remembers the row so that unbind can detach the listener and clear the field.
 */
package com.ellelix.collaboration.fragment.customer;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class SaleOppoInfoFragment$$ViewBinder<T extends SaleOppoInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SaleOppoInfoBinding<T> viewBinding = createBinding(target);
    View view;
    // The row must exist in the layout. It is both stored on the target and kept as rootView for
    // unbinding.
    view = finder.findRequiredView(source, R.id.editLinear, "field 'editLinear' and method 'onClick'");
    target.editLinear = finder.castView(view, R.id.editLinear, "field 'editLinear'");
    viewBinding.rootView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    return viewBinding;
  }

  protected SaleOppoInfoBinding<T> createBinding(T target) {
    return new SaleOppoInfoBinding<T>(target);
  }

  protected static class SaleOppoInfoBinding<T extends SaleOppoInfoFragment> implements Unbinder {
    private T target;

    View rootView;

    protected SaleOppoInfoBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      rootView.setOnClickListener(null);
      target.editLinear = null;
    }
  }
}
