/*
 * Binds the views of CustomerMapActivity's layout to its fields and sends clicks on five of them
 * to the activity's onClick. It returns an Unbinder that undoes both. bind looks up each view by
 * id, casts it to the field's type and, for the clickable ones, also keeps the raw view in an
 * ActivityBindings holder. clearViews later uses those stored views to detach the listeners.
 * unbind may run only once after bind, since a second call throws.
 */
package com.ellelix.collaboration.activity.customer;

import android.support.v4.widget.DrawerLayout;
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
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

public class CustomerMapActivity$$ViewBinder<T extends CustomerMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found.
    ActivityBindings<T> unbinder = createHolder(target);
    View view;
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"),
        R.id.drawerLayout, "field 'drawerLayout'");
    // findRequiredView fails for a missing id instead of returning null, and the description
    // string is used in that failure's message. The one view reference then serves the cast, the
    // holder and the listener.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftView = view;
    // DebouncingOnClickListener only passes on clicks that don't come right after an earlier one.
    // All five clickable views forward to the same target.onClick, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titleLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.rightIv = finder.castView(finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'"), R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.titleRightSure = finder.castView(finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'"),
        R.id.title_rightSure, "field 'titleRightSure'");
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply its own holder type; bind only relies on it
   * implementing Unbinder and having the five view slots.
   */
  protected ActivityBindings<T> createHolder(T target) {
    return new ActivityBindings(target);
  }

  /**
   * Keeps the target and the five clickable views so that unbind can remove their listeners even
   * though the matching target fields are nulled in the same pass.
   */
  protected static class ActivityBindings<T extends CustomerMapActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleLinearView;

    View rightView;

    View filterResetView;

    View filterSureView;

    protected ActivityBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after clearing, so a repeated unbind throws
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Listeners are removed through the holder's own view references, not the target's fields.
     * Fields and listeners are cleared in the same order they were bound.
     */
    protected void clearViews(T target) {
      target.drawerLayout = null;
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titleLinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.rightIv = null;
      rightView.setOnClickListener(null);
      target.right = null;
      target.titleRightSure = null;
      target.mapView = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
    }
  }
}
