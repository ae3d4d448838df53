/*
 * Binds the three view fields of an InitDataLineFragment from a source through the Finder, failing
 * when any of the views is absent. It returns an unbinder that nulls those same fields, and it can
 * do that only once.
 */
package com.ellelix.collaboration.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class InitDataLineFragment$$ViewBinder<T extends InitDataLineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first and returned after all three lookups succeed. createUnbinder is
    // protected, so a subclass can supply its own FieldUnbinder.
    InitDataLineFragment$$ViewBinder.FieldUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used only in the error raised when the id is missing. castView
    // then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.titleItem, "field 'titleItem'");
    target.titleItem = finder.castView(view, R.id.titleItem, "field 'titleItem'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.pageTv, "field 'pageTv'");
    target.pageTv = finder.castView(view, R.id.pageTv, "field 'pageTv'");
    return unbinder;
  }

  protected InitDataLineFragment$$ViewBinder.FieldUnbinder<T> createUnbinder(T target) {
    return new InitDataLineFragment$$ViewBinder.FieldUnbinder<>(target);
  }

  protected static class FieldUnbinder<T extends InitDataLineFragment> implements Unbinder {
    private T target;

    protected FieldUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the target is set to null after its fields have
      // been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.titleItem = null;
      target.recycler = null;
      target.pageTv = null;
    }
  }
}
