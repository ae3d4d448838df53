/*
 * Binds the four view fields of a DailypaperFragment to views found in a source by resource id,
 * using ButterKnife's Finder. It returns an Unbinder that later sets those fields back to null.
 * bind looks up each required view, casts it to the field's type and assigns it. The returned
 * FragmentBinding holds the target until unbind clears the fields, and it can do this only once.
 */
package com.ellelix.collaboration.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class DailypaperFragment$$ViewBinder<T extends DailypaperFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The binding is created before any lookup. If a required view is missing, findRequiredView
    // throws and no Unbinder is returned.
    FragmentBinding<T> unbinder = createBinding(target);
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected FragmentBinding<T> createBinding(T target) {
    return new FragmentBinding<>(target);
  }

  protected static class FragmentBinding<T extends DailypaperFragment> implements Unbinder {
    private T target;

    protected FragmentBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);
      this.target = null;
    }

    /**
     * This must clear the same fields that bind assigns, so the fragment keeps no views after
     * unbinding.
     */
    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.recyclerView = null;
      target.refreshLayout = null;
    }
  }
}
