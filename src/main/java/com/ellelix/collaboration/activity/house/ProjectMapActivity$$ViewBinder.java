/*
 * Binds ProjectMapActivity's title bar views and map view to its fields with ButterKnife's Finder,
 * and wires the two title containers to the activity's onClick through debouncing listeners. bind
 * looks up each required view, casts it to the field's type and returns an unbinder that keeps the
 * two clickable views. Calling unbind removes those listeners and nulls every bound field. A
 * second call throws IllegalStateException because the target has already been cleared.
 */
package com.ellelix.collaboration.activity.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.ellelix.collaboration.R;

public class ProjectMapActivity$$ViewBinder<T extends ProjectMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that the clickable views can be recorded in it as they are
    // bound.
    ProjectMapUnbinder<T> unbinder = createUnbinder(target);
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept on the unbinder so that releaseViews can reach this view and detach its listener,
    // separately from the target's field.
    unbinder.titleLeftlinearView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to onClick, which
    // tells the two containers apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.right = finder.castView(finder.findRequiredView(source, R.id.right, "field 'right'"), R.id.right, "field 'right'");
    target.titleRightSure = finder.castView(finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'"), R.id.title_rightSure, "field 'titleRightSure'");
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply an unbinder that releases further views.
   */
  protected ProjectMapUnbinder<T> createUnbinder(T target) {
    return new ProjectMapUnbinder<>(target);
  }

  protected static class ProjectMapUnbinder<T extends ProjectMapActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    protected ProjectMapUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a repeat call fails here instead of
      // touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.right = null;
      target.titleRightSure = null;
      target.titleLine = null;
      target.mapView = null;
    }
  }
}
