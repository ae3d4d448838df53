/*
 * Fills the five view fields of a HouseFragment.ViewHolder from a row layout. bind finds each id
 * under source, casts it to the field's type and assigns it, then returns an unbinder that can
 * null those fields once. No click listeners are attached, so the unbinder keeps only the target.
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

public class HouseFragment$ViewHolder$$ViewBinder<T extends HouseFragment.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createHolderUnbinder(target);
    // Each lookup throws if the id is missing or the view has the wrong type, so a header layout
    // that lacks one of the five views fails at bind time.
    target.colorView = finder.castView(finder.findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
    target.groupIcon = finder.castView(finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
    target.groupto = finder.castView(finder.findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
    target.groupCount = finder.castView(finder.findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
    target.statusTv = finder.castView(finder.findRequiredView(source, R.id.statusTv, "field 'statusTv'"), R.id.statusTv, "field 'statusTv'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createHolderUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends HouseFragment.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first clear makes any repeated unbind throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearHolderFields(target);
      target = null;
    }
    protected void clearHolderFields(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
      target.statusTv = null;
    }
  }
}
