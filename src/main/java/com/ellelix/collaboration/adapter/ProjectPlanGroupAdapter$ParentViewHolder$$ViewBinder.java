/*
 * Binds a ParentViewHolder's four view fields by resource id through a Finder, where every view is
 * required. It returns an Unbinder that sets the same fields back to null.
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

public class ProjectPlanGroupAdapter$ParentViewHolder$$ViewBinder<T extends ProjectPlanGroupAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, through the protected createUnbinder, so a subclass
    // can supply its own unbinder type.
    ParentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.colorView = finder.castView(finder.findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
    target.groupIcon = finder.castView(finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
    target.groupto = finder.castView(finder.findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
    target.groupCount = finder.castView(finder.findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
    return unbinder;
  }

  protected ParentViewHolderUnbinder<T> createUnbinder(T target) {
    return new ParentViewHolderUnbinder<T>(target);
  }

  protected static class ParentViewHolderUnbinder<T extends ProjectPlanGroupAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ParentViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each unbinder can clear the fields only once. After the first call target is null, so a
      // repeat call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned. It is protected so a subclass can also clear
     * extra fields.
     */
    protected void clearFields(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
