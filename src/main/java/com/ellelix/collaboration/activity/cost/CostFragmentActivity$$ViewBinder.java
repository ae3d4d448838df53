/*
 * Binds CostFragmentActivity's one container field to its view and clears it again: bind looks the
 * view up, fails with the field's description when it is missing, and returns a holder whose
 * unbind nulls the field.
 */
package com.ellelix.collaboration.activity.cost;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * Binds the container that holds the CostMainFragment.
 */
public class CostFragmentActivity$$ViewBinder<T extends CostFragmentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CostFragmentActivity$$ViewBinder.BindingHolder<T> bindingHolder = this.createHolder(target);
    // No listener is set here, so the holder needs only the target to clear the field.
    target.costMainContainer = finder.castView(finder.findRequiredView(source, R.id.costMainContainer, "field \'costMainContainer\'"), R.id.costMainContainer, "field \'costMainContainer\'");
    return bindingHolder;
  }

  protected CostFragmentActivity$$ViewBinder.BindingHolder<T> createHolder(T target) {
    return new CostFragmentActivity$$ViewBinder.BindingHolder<>(target);
  }

  protected static class BindingHolder<T extends CostFragmentActivity> implements Unbinder {
    private T target;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once; a second call finds the target already nulled and throws.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      target.costMainContainer = null;
    }
  }
}
