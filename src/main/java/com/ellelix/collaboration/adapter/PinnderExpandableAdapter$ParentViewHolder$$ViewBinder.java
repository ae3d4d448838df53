/*
 * Binds the three views of a group header row (icon, title and value) into a ParentViewHolder's
 * fields, and later clears them. bind looks up each required view by id in the source, casts it
 * into the matching field, and returns an unbinder. That unbinder keeps the holder until unbind
 * sets the same three fields back to null.
 */
package com.ellelix.collaboration.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class PinnderExpandableAdapter$ParentViewHolder$$ViewBinder<T extends PinnderExpandableAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ParentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.icon = finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.value = finder.castView(finder.findRequiredView(source, R.id.value, "field 'value'"), R.id.value, "field 'value'");
    return unbinder;
  }

  protected ParentViewHolderUnbinder<T> createUnbinder(T target) {
    return new ParentViewHolderUnbinder<T>(target);
  }

  protected static class ParentViewHolderUnbinder<T extends PinnderExpandableAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ParentViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works only once per unbinder. The first call nulls the fields and drops the target, so a
     * second call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.icon = null;
      target.title = null;
      target.value = null;
    }
  }
}
