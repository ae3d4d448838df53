/*
 * Looks up the FrameLayout with id fragmentContainer in the source and stores it in
 * SaleFragmentActivity's field. The returned binding clears that field again on unbind.
 */
package com.ellelix.collaboration.activity.sale;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class SaleFragmentActivity$$ViewBinder<T extends SaleFragmentActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // If the id is missing or the view is not a FrameLayout, the lookup fails and no binding is
    // returned.
    target.fragmentContainer = finder.castView(finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'"), R.id.fragmentContainer, "field 'fragmentContainer'");
    return unbinder;
  }

  protected SaleFragmentBinding<T> createUnbinder(T target) {
    return new SaleFragmentBinding<T>(target);
  }

  protected static class SaleFragmentBinding<T extends SaleFragmentActivity> implements Unbinder {
    private T target;

    protected SaleFragmentBinding(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A binding can be unbound once; a second call throws because target is already null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.fragmentContainer = null;
    }
  }
}
