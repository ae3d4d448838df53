/*
 * Binds the three header-row views (icon, title, value) of ProjectExpAdapter.ParentViewHolder from
 * a layout and returns an Unbinder that clears them again. bind must run before the fields are
 * read, and unbind may run only once.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ProjectExpAdapter$ParentViewHolder$$ViewBinder<T extends ProjectExpAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ParentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each view is looked up with findRequiredView, so a layout without the id fails here instead
    // of leaving a null field. The quoted field name is what appears in that error.
    target.icon = (ImageView) finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.title = (TextView) finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.value = (TextView) finder.castView(finder.findRequiredView(source, R.id.value, "field 'value'"), R.id.value, "field 'value'");
    return unbinder;
  }

  protected ParentViewHolderUnbinder<T> createUnbinder(T target) {
    return new ParentViewHolderUnbinder<>(target);
  }

  protected static class ParentViewHolderUnbinder<T extends ProjectExpAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ParentViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.icon = null;
      target.title = null;
      target.value = null;
    }
  }
}
