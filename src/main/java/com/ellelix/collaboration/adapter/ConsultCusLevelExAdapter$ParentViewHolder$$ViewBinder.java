/*
 * Applies the same binding scheme to the group header holder. bind looks up the colour circle, the
 * expand icon, the title and the count views by id, casts each into ParentViewHolder, and returns
 * an unbinder. That unbinder nulls those four fields once and rejects a second unbind.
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

public class ConsultCusLevelExAdapter$ParentViewHolder$$ViewBinder<T extends ConsultCusLevelExAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ParentViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.colorView, "field 'colorView'");
    target.colorView = finder.castView(view, R.id.colorView, "field 'colorView'");
    view = finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'");
    target.groupIcon = finder.castView(view, R.id.groupIcon, "field 'groupIcon'");
    view = finder.findRequiredView(source, R.id.groupto, "field 'groupto'");
    target.groupto = finder.castView(view, R.id.groupto, "field 'groupto'");
    // The layout id uses an underscore while the field is groupCount; the quoted label names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.group_count, "field 'groupCount'");
    target.groupCount = finder.castView(view, R.id.group_count, "field 'groupCount'");
    return unbinder;
  }

  protected ParentViewUnbinder<T> createUnbinder(T target) {
    return new ParentViewUnbinder<>(target);
  }

  protected static class ParentViewUnbinder<T extends ConsultCusLevelExAdapter.ParentViewHolder>
      implements Unbinder {
    private T target;

    protected ParentViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);

      this.target = null;
    }

    /**
     * Must clear exactly the fields bind sets; a field added to ParentViewHolder needs both a
     * lookup in bind and a null here.
     */
    protected void clearViews(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
