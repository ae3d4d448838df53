/*
 * Binds the four views of a group header row of CusLevelExAdapter to its ParentViewHolder and
 * clears them on unbind. bind finds each view by resource id in the source, casts it and stores it
 * on the holder. The returned unbinder nulls those fields once and then refuses a second call.
 */
package com.ellelix.collaboration.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.CircleView;

public class CusLevelExAdapter$ParentViewHolder$$ViewBinder<T extends CusLevelExAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ParentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.colorView = (CircleView) finder.castView(finder.findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
    target.groupIcon = (ImageView) finder.castView(finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
    target.groupto = (TextView) finder.castView(finder.findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
    // The field groupCount maps to the id group_count, so the field name and the id name differ
    // here.
    target.groupCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
    return unbinder;
  }

  protected ParentViewHolderUnbinder<T> createUnbinder(T target) {
    return new ParentViewHolderUnbinder<>(target);
  }

  protected static class ParentViewHolderUnbinder<T extends CusLevelExAdapter.ParentViewHolder> implements Unbinder {
    private T holder;

    protected ParentViewHolderUnbinder(T target) {
      this.holder = target;
    }

    @Override
    public final void unbind() {
      // Fails when unbind is called again after the fields were already cleared.
      if (holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearFields(holder);
      holder = null;
    }

    /**
     * Must null the same four fields that bind assigns.
     */
    protected void clearFields(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
