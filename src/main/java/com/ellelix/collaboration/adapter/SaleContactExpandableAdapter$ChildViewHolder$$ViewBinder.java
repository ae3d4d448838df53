/*
 * Binds the seven child-row views of SaleContactExpandableAdapter.ChildViewHolder by finding each
 * one by id in the source view and casting it to its field's type. It returns an unbinder that
 * later nulls those same fields. bind and clearViews must list the same fields, so adding a bound
 * field means updating both.
 */
package com.ellelix.collaboration.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.BorderTextView;
import com.zhy.autolayout.AutoLinearLayout;

public class SaleContactExpandableAdapter$ChildViewHolder$$ViewBinder<T extends SaleContactExpandableAdapter.ChildViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first and holds the target, but it is returned only after every
    // required view has been found and assigned.
    SaleContactExpandableAdapter$ChildViewHolder$$ViewBinder.ChildViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // The quoted field description is what the lookup and the cast report when the view with this
    // id is missing or has an unexpected type.
    target.itemTv1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.itemTv1, "field 'itemTv1'"), R.id.itemTv1, "field 'itemTv1'");
    target.itemTv2 = (BorderTextView) finder.castView(finder.findRequiredView(source, R.id.itemTv2, "field 'itemTv2'"), R.id.itemTv2, "field 'itemTv2'");
    target.itemTv3 = (TextView) finder.castView(finder.findRequiredView(source, R.id.itemTv3, "field 'itemTv3'"), R.id.itemTv3, "field 'itemTv3'");
    target.itemTv4 = (TextView) finder.castView(finder.findRequiredView(source, R.id.itemTv4, "field 'itemTv4'"), R.id.itemTv4, "field 'itemTv4'");
    target.itemTv5 = (TextView) finder.castView(finder.findRequiredView(source, R.id.itemTv5, "field 'itemTv5'"), R.id.itemTv5, "field 'itemTv5'");
    target.itemTv6 = (TextView) finder.castView(finder.findRequiredView(source, R.id.itemTv6, "field 'itemTv6'"), R.id.itemTv6, "field 'itemTv6'");
    target.itemLinear = (AutoLinearLayout) finder.castView(finder.findRequiredView(source, R.id.itemLinear, "field 'itemLinear'"), R.id.itemLinear, "field 'itemLinear'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an unbinder that also clears any fields it
   * adds.
   */
  protected SaleContactExpandableAdapter$ChildViewHolder$$ViewBinder.ChildViewHolderUnbinder<T> createUnbinder(T target) {
    return new SaleContactExpandableAdapter$ChildViewHolder$$ViewBinder.ChildViewHolderUnbinder(target);
  }

  protected static class ChildViewHolderUnbinder<T extends SaleContactExpandableAdapter.ChildViewHolder> implements Unbinder {
    private T target;

    protected ChildViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so a second call throws and each unbinder works
      // exactly once.
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearViews(target);
        this.target = null;
      }
    }

    /**
     * Nulls every field that bind assigned, so the holder no longer refers to the row's views.
     */
    protected void clearViews(T target) {
      target.itemTv1 = null;
      target.itemTv2 = null;
      target.itemTv3 = null;
      target.itemTv4 = null;
      target.itemTv5 = null;
      target.itemTv6 = null;
      target.itemLinear = null;
    }
  }
}
