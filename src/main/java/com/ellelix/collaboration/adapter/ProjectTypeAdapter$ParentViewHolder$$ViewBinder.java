/*
 * Connects a group header holder's five view fields to views found by id in the source, and
 * returns an unbinder that later nulls them. The unbinder is created before the lookups. Its
 * unbind clears the fields once and then drops its target.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.CircleView;

public class ProjectTypeAdapter$ParentViewHolder$$ViewBinder<T extends ProjectTypeAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ProjectTypeAdapter$ParentViewHolder$$ViewBinder.ParentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.colorView, "field 'colorView'");
    // castView checks that the view found under colorView's id is a CircleView, the type of the
    // target field; any other view type there is reported as an error.
    target.colorView = finder.castView(view, R.id.colorView, "field 'colorView'");
    view = finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'");
    target.groupIcon = finder.castView(view, R.id.groupIcon, "field 'groupIcon'");
    view = finder.findRequiredView(source, R.id.groupto, "field 'groupto'");
    target.groupto = finder.castView(view, R.id.groupto, "field 'groupto'");
    view = finder.findRequiredView(source, R.id.group_count, "field 'groupCount'");
    target.groupCount = finder.castView(view, R.id.group_count, "field 'groupCount'");
    view = finder.findRequiredView(source, R.id.statusTv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.statusTv, "field 'statusTv'");
    return unbinder;
  }

  protected ParentUnbinder<T> createUnbinder(T target) {
    return new ParentUnbinder<>(target);
  }

  protected static class ParentUnbinder<T extends ProjectTypeAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ParentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so calling unbind again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    /**
     * Clears the same five fields that bind sets, in the same order.
     */
    protected void clearViews(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
      target.statusTv = null;
    }
  }
}
