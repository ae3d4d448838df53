/*
 * Binds Home2Fragment's views by resource id and sends clicks on five of them to its onClick. It
 * returns an unbinder that undoes all of this later. bind looks up each required view through the
 * Finder and casts it into the target's field. For each clickable view it also keeps the view on
 * the unbinder so the listener can be removed again. unbind works once: it nulls its target
 * reference after clearing, so a second call throws.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class Home2Fragment$$ViewBinder<T extends Home2Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is bound.
    Home2FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.drawerLayout = finder.castView(finder.<View>findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    // One lookup serves both the field and the click method, so the description text names both
    // and any lookup failure reports both uses.
    view = finder.<View>findRequiredView(source, R.id.filterIv, "field 'filterIv' and method 'onClick'");
    target.filterIv = finder.castView(view, R.id.filterIv, "field 'filterIv'");
    // The view is held here as well as on the target, because clearBindings nulls the target's
    // field and still needs the view to remove its listener.
    unbinder.filterIvView = view;
    // Each tap goes through a debouncing listener and then passes the clicked view to
    // target.onClick, which picks the action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.menuIv, "field 'menuIv' and method 'onClick'");
    target.menuIv = finder.castView(view, R.id.menuIv, "field 'menuIv'");
    unbinder.menuIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // topline is declared as a plain View, so it is assigned straight from the lookup with no
    // castView step.
    target.topline = finder.<View>findRequiredView(source, R.id.topline, "field 'topline'");
    target.rbSale = finder.castView(finder.<View>findRequiredView(source, R.id.rb_sale, "field 'rbSale'"), R.id.rb_sale, "field 'rbSale'");
    target.rbRent = finder.castView(finder.<View>findRequiredView(source, R.id.rb_rent, "field 'rbRent'"), R.id.rb_rent, "field 'rbRent'");
    target.radioGroup = finder.castView(finder.<View>findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
    target.viewPager = finder.castView(finder.<View>findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.filterExLv = finder.castView(finder.<View>findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.<View>findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.shareIv, "field 'shareIv' and method 'onClick'");
    target.shareIv = finder.castView(view, R.id.shareIv, "field 'shareIv'");
    unbinder.shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this hook to supply a different unbinder for the same bindings.
   */
  protected Home2FragmentUnbinder<T> createUnbinder(T target) {
    return new Home2FragmentUnbinder<T>(target);
  }

  protected static class Home2FragmentUnbinder<T extends Home2Fragment> implements Unbinder {
    private T target;

    /**
     * These five fields hold the views that received click listeners, so unbind can detach those
     * listeners.
     */
    View filterIvView;

    View menuIvView;

    View filterResetView;

    View filterSureView;

    View shareIvView;

    protected Home2FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails instead of clearing the
      // bindings twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // Dropping the target marks this unbinder as spent and releases its hold on the fragment.
      this.target = null;
    }

    /**
     * Each clickable view loses its listener first, and then the target field pointing to it is
     * set to null.
     */
    protected void clearBindings(T target) {
      target.drawerLayout = null;

      filterIvView.setOnClickListener(null);
      target.filterIv = null;

      menuIvView.setOnClickListener(null);
      target.menuIv = null;

      target.topline = null;
      target.rbSale = null;
      target.rbRent = null;
      target.radioGroup = null;
      target.viewPager = null;
      target.filterExLv = null;

      filterResetView.setOnClickListener(null);
      target.filterReset = null;

      filterSureView.setOnClickListener(null);
      target.filterSure = null;

      shareIvView.setOnClickListener(null);
      target.shareIv = null;
    }
  }
}
