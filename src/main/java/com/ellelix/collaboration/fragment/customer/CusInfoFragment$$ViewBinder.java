/*
 * Binds CusInfoFragment's edit row to its editLinear field and sends taps on it, debounced, to the
 * fragment's onClick. The returned CusInfoBindings keeps the row so unbind can remove the listener
 * and clear the field; a second unbind throws IllegalStateException.
 */
package com.ellelix.collaboration.fragment.customer;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class CusInfoFragment$$ViewBinder<T extends CusInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    CusInfoBindings<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.editLinear, "field 'editLinear' and method 'onClick'");
    target.editLinear = finder.castView(view, R.id.editLinear, "field 'editLinear'");
    // Held on the unbinder so the listener can still be removed after editLinear is nulled.
    unbinder.clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View innerView) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected CusInfoFragment$$ViewBinder.CusInfoBindings<T> createUnbinder(T target) {
    return new CusInfoFragment$$ViewBinder.CusInfoBindings<>(target);
  }

  protected static class CusInfoBindings<T extends CusInfoFragment> implements Unbinder {
    private T target;
    View clickedView;

    protected CusInfoBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so unbinding twice fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      // The listener is detached before the field is cleared, so the fragment receives no clicks
      // after unbinding.
      clickedView.setOnClickListener(null);
      target.editLinear = null;
    }
  }
}
