/*
 * Binds the four group-header views of ParentViewHolder by id, casting each to its field's type,
 * and returns an unbinder that nulls them again. It keeps the same one-shot bind and unbind
 * contract as the child-row binder, and its field list must stay in step with clearViews.
 */
package com.ellelix.collaboration.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.CircleView;

public class SaleContactExpandableAdapter$ParentViewHolder$$ViewBinder<T extends SaleContactExpandableAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    SaleContactExpandableAdapter$ParentViewHolder$$ViewBinder.ParentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.colorView = (CircleView) finder.castView(finder.findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
    target.groupIcon = (ImageView) finder.castView(finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
    target.groupto = (TextView) finder.castView(finder.findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
    // The field groupCount is found under the id group_count, so here the field name and the id
    // name differ.
    target.groupCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
    return unbinder;
  }

  protected SaleContactExpandableAdapter$ParentViewHolder$$ViewBinder.ParentViewHolderUnbinder<T> createUnbinder(T target) {
    return new SaleContactExpandableAdapter$ParentViewHolder$$ViewBinder.ParentViewHolderUnbinder(target);
  }

  /**
   * Keeps the target only until unbind and then drops the reference.
   */
  protected static class ParentViewHolderUnbinder<T extends SaleContactExpandableAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ParentViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws IllegalStateException instead of quietly doing nothing.
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearViews(target);
        this.target = null;
      }
    }

    /**
     * Clears exactly the four fields that bind set.
     */
    protected void clearViews(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
