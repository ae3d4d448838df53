/*
 * Binds the icon, title and value views of a ProjectJobFragment.ViewHolder by id and returns an
 * Unbinder that nulls those three fields again. Unlike the fragment's binder, none of these views
 * takes a click, so the unbinder keeps only the target.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ProjectJobFragment$ViewHolder$$ViewBinder<T extends ProjectJobFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each view is required; a missing id makes findRequiredView fail with the quoted field
    // description.
    target.icon = finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.value = finder.castView(finder.findRequiredView(source, R.id.value, "field 'value'"), R.id.value, "field 'value'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  /**
   * target is nulled by the first unbind, so calling unbind a second time throws
   * IllegalStateException.
   */
  protected static class ViewHolderUnbinder<T extends ProjectJobFragment.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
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
