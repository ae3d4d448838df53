/*
 * Binds the tab strip and view pager of SaleProgressContainerFragment and clears both on unbind.
 * bind creates the holder first and then looks up each view; findRequiredView fails binding when
 * either id is absent from the layout.
 */
package com.ellelix.collaboration.fragment.tools;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.SlidingTabLayout;

public class SaleProgressContainerFragment$$ViewBinder<T extends SaleProgressContainerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SaleProgressContainerUnbinder<T> unbinder = createHolder(target);

    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");

    return unbinder;
  }

  protected SaleProgressContainerUnbinder<T> createHolder(T target) {
    return new SaleProgressContainerUnbinder<>(target);
  }

  protected static class SaleProgressContainerUnbinder<T extends SaleProgressContainerFragment> implements Unbinder {
    private T target;

    protected SaleProgressContainerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind: target is nulled after the fields are cleared, so a repeat
      // call throws instead of touching a released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindFields(target);

      target = null;
    }

    protected void unbindFields(T target) {

      // Both fields are cleared together, matching the set that bind fills.
      target.tabLayout = null;
      target.viewPager = null;
    }
  }
}
