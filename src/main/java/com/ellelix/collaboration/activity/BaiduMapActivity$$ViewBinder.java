/*
 * Connects BaiduMapActivity's annotated view fields to views found in the source by resource id,
 * and sends clicks on the two title-bar containers to the activity's onClick. bind fills each
 * field in turn and returns a BindingHolder that keeps the two views that carry click listeners.
 * Calling unbind on that holder detaches both listeners and nulls every bound field, and a second
 * call throws IllegalStateException.
 */
package com.ellelix.collaboration.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class BaiduMapActivity$$ViewBinder<T extends BaiduMapActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent, so every id used here
   * must exist in the activity's layout. The holder is created first so the two clickable views
   * can be stored on it for later release.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    BindingHolder<T> holder = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    holder.titleLeftView = view;
    // Both title containers share target.onClick, which tells them apart by view id. The
    // debouncing listener passes clicks on through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    holder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.searchEt, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.searchEt, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.locTv, "field 'locTv'");
    target.locTv = finder.castView(view, R.id.locTv, "field 'locTv'");
    return holder;
  }

  /**
   * Protected, so a subclass binder can return a holder of its own type.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  /**
   * Holds the target only until unbind, and the target reference doubles as the already-unbound
   * flag.
   */
  protected static class BindingHolder<T extends BaiduMapActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleRightView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    /**
     * Views are released while the target is still known; setting target to null afterwards marks
     * the holder as spent.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.searchEt = null;
      target.mapView = null;
      target.locTv = null;
    }
  }
}
