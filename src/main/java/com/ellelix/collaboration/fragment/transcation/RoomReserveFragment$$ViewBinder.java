/*
 * Fills a RoomReserveFragment's listRecycler and refreshLayout fields with views found by id in a
 * source. It returns an Unbinder that nulls both fields, which limits their use to the span
 * between bind and unbind.
 */
package com.ellelix.collaboration.fragment.transcation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RoomReserveFragment$$ViewBinder<T extends RoomReserveFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The Binding comes from the overridable createBinding, so a subclass can supply one that
    // clears extra fields.
    Unbinder unbinder = createBinding(target);
    
    View view;
    // If the id is missing, findRequiredView fails with a message naming the quoted field;
    // castView then types the view for the field.
    view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    
    return unbinder;
  }
  
  protected Binding<T> createBinding(T target) {
    return new Binding<T>(target);
  }
  
  protected static class Binding<T extends RoomReserveFragment> implements Unbinder {
    private T target;
    
    protected Binding(T target) {
      this.target = target;
    }
    
    @Override
    public final void unbind() {
      // A Binding unbinds once; after target is nulled, a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
    
    protected void clearFields(T target) {
      	target.listRecycler = null;
      	target.refreshLayout = null;
    }
  }
}
