/*
 * Binds the four views of a level group header row (colour dot, expand icon, group text and count)
 * into a CustomerFragment.ViewHolder by id. Each lookup fails if the id is missing. The returned
 * Unbinder nulls the four fields once and throws if unbind is called again.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.CircleView;

public class CustomerFragment$ViewHolder$$ViewBinder<T extends CustomerFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder only keeps the target, because none of these views receive click listeners.
    ViewHolderBinder<T> viewBinder = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.colorView, "field 'colorView'");
    target.colorView = finder.castView(view, R.id.colorView, "field 'colorView'");
    view = finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'");
    target.groupIcon = finder.castView(view, R.id.groupIcon, "field 'groupIcon'");
    view = finder.findRequiredView(source, R.id.groupto, "field 'groupto'");
    target.groupto = finder.castView(view, R.id.groupto, "field 'groupto'");
    view = finder.findRequiredView(source, R.id.group_count, "field 'groupCount'");
    target.groupCount = finder.castView(view, R.id.group_count, "field 'groupCount'");
    return viewBinder;
  }

  protected ViewHolderBinder<T> createHolder(T target) {
    return new ViewHolderBinder<T>(target);
  }

  protected static class ViewHolderBinder<T extends CustomerFragment.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderBinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so the call fails instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
