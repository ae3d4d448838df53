/*
 * Connects a TraceHistoryFragment to its layout: bind looks up four required views in the source
 * by id, casts each into the matching field of the fragment, and puts a debounced click listener
 * on createNewTrace that calls the fragment's onClick. It returns an unbinder that holds the
 * fragment and the clicked view. Calling unbind once nulls the four fields and removes the
 * listener; a second call throws IllegalStateException.
 */
package com.ellelix.collaboration.fragment.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TraceHistoryFragment$$ViewBinder<T extends TraceHistoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    TraceHistoryFragment$$ViewBinder.TraceHistoryUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.traceLv, "field 'traceLv'");
    target.traceLv = finder.castView(view, R.id.traceLv, "field 'traceLv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.createNewTrace, "field 'createNewTrace' and method 'onClick'");
    target.createNewTrace = finder.castView(view, R.id.createNewTrace, "field 'createNewTrace'");
    // Kept here so that clearFields can remove the click listener later; the unbinder holds no
    // other view.
    unbinder.clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected and overridable, so a subclass binder can return its own unbinder type.
   */
  protected TraceHistoryUnbinder<T> createUnbinder(T target) {
    return new TraceHistoryUnbinder<T>(target);
  }

  protected static class TraceHistoryUnbinder<T extends TraceHistoryFragment> implements Unbinder {
    private T target;

    View clickedView;

    protected TraceHistoryUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after clearing makes unbind single-use, so a repeat call throws
      // instead of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.traceLv = null;
      target.refreshLayout = null;
      target.empty = null;
      // Removing the listener means the view no longer reaches the fragment through the anonymous
      // DebouncingOnClickListener.
      clickedView.setOnClickListener(null);
      target.createNewTrace = null;
    }
  }
}
