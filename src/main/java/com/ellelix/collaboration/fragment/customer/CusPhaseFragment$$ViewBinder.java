/*
 * Binds the fragment's list field to the view with id phaseLv in the given source, and returns an
 * unbinder that later sets that field back to null. findRequiredView fails with the field's name
 * when the layout has no such view, so the layout must contain it.
 */
package com.ellelix.collaboration.fragment.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class CusPhaseFragment$$ViewBinder<T extends CusPhaseFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the same target that receives the field, so unbind clears exactly what
    // this call set.
    BindingUnbinder binder = createUnbinder(target);



    target.phaseLv = finder.castView(finder.findRequiredView(source, R.id.phaseLv, "field 'phaseLv'"), R.id.phaseLv, "field 'phaseLv'");






    return binder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends CusPhaseFragment> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind works once: the first call drops the target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
        target.phaseLv = null;

    }
  }
}
