package com.ellelix.collaboration.fragment.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * Binds container and questionNameTv. findRequiredView throws if either id is missing from the
 * layout.
 */
public class CustomerQuestionFragment$$ViewBinder<T extends CustomerQuestionFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BindingUnbinder binder = createUnbinder(target);



    target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");




    target.questionNameTv = finder.castView(finder.findRequiredView(source, R.id.questionNameTv, "field 'questionNameTv'"), R.id.questionNameTv, "field 'questionNameTv'");







    return binder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends CustomerQuestionFragment> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Both views are nulled so the fragment no longer holds them after unbind. unbind may run only
     * once.
     */
    protected void clearFields(T target) {
        target.container = null;

          target.questionNameTv = null;

    }
  }
}
