/*
 * Binds the balance screen's views into the activity's fields, hooks two of them to the activity's
 * onClick, and returns an unbinder that reverses both. bind looks up each required view by id,
 * casts it to the field's type and assigns it on the target. The two title containers also get
 * debounced listeners, and those same views are kept on the unbinder so clearFields can detach
 * them later. unbind may run only once: a second call finds the target already cleared and throws.
 */
package com.ellelix.collaboration.activity.decisionboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class JianYuanBalaceActivity$$ViewBinder<T extends JianYuanBalaceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    JianYuanBalaceUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description naming the field when the layout lacks
    // the id, so every id bound here must exist in the activity's layout.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept on the unbinder so clearFields can remove the listener even though it nulls the
    // matching target field.
    unbinder.leftClickView = view;
    // The debouncing listener ignores a tap that arrives before it has re-enabled itself after the
    // previous click, so a fast double tap on back or refresh reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleLine is held as a plain View, so it needs no cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    target.detailRecycler = finder.castView(finder.findRequiredView(source, R.id.detailRecycler, "field 'detailRecycler'"), R.id.detailRecycler, "field 'detailRecycler'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected JianYuanBalaceUnbinder<T> createUnbinder(T target) {
    return new JianYuanBalaceUnbinder<T>(target);
  }

  protected static class JianYuanBalaceUnbinder<T extends JianYuanBalaceActivity> implements Unbinder {
    private T target;

    View leftClickView;

    View rightClickView;

    protected JianYuanBalaceUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so a repeat call lands here instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      // Listeners are removed through the views saved at bind time, not through the target fields,
      // so their order relative to the nulling does not matter.
      leftClickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightClickView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.recycler = null;
      target.detailRecycler = null;
    }
  }
}
