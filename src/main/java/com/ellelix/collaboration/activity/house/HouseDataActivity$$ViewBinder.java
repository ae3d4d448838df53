/*
 * Connects a HouseDataActivity to its layout through ButterKnife. bind looks up each view by id in
 * source and assigns it to the matching activity field. For the eight clickable views it also
 * installs a debouncing listener that forwards to the activity's onClick. The returned
 * ActivityUnbinder keeps those clickable views, so a later unbind can detach their listeners and
 * null every field. bind must come before unbind, and unbind can succeed only once per binder.
 */
package com.ellelix.collaboration.activity.house;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

/**
 * The type parameter lets the same binder fill the inherited fields of any HouseDataActivity
 * subclass.
 */
public class HouseDataActivity$$ViewBinder<T extends HouseDataActivity> implements ViewBinder<T> {
  /**
   * target is final because each anonymous click listener captures it, so every listener holds the
   * activity until releaseViews removes it.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createBinder(target);
    // findRequiredView fails, quoting the field description, if the id is missing from source.
    // castView then checks the view against the field's declared type, so a layout that drops or
    // retypes a view fails at bind time.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // Reused for the views that also get a click listener; each one is saved into the unbinder
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Saved because releaseViews nulls the activity field but still needs the view itself to
    // detach its listener.
    unbinder.titleLeftlinearView = view;
    // The debouncing listener drops a click that follows too closely on the previous one, then
    // passes the view to onClick, which switches on its id.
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
    view = finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure' and method 'onClick'");
    target.titleRightSure = finder.castView(view, R.id.title_rightSure, "field 'titleRightSure'");
    unbinder.titleRightSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // No cast here because the titleLine field is declared as a plain View.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.fragmentContainer = finder.castView(finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'"), R.id.fragmentContainer, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.dataType, "field 'dataType' and method 'onClick'");
    target.dataType = finder.castView(view, R.id.dataType, "field 'dataType'");
    unbinder.dataTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.addHouse, "field 'addHouse' and method 'onClick'");
    target.addHouse = finder.castView(view, R.id.addHouse, "field 'addHouse'");
    unbinder.addHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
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
    target.houseDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.house_drawerLayout, "field 'houseDrawerLayout'"), R.id.house_drawerLayout, "field 'houseDrawerLayout'");
    view = finder.findRequiredView(source, R.id.mapLinear, "field 'mapLinear' and method 'onClick'");
    target.mapLinear = finder.castView(view, R.id.mapLinear, "field 'mapLinear'");
    unbinder.mapLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The caller keeps this unbinder; its unbind is the only path shown that removes the listeners
    // set above.
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can return an unbinder that releases more views.
   */
  protected ActivityUnbinder<T> createBinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the activity and the eight clickable views until unbind; a non-null activity field is
   * what marks the bindings as still live.
   */
  protected static class ActivityUnbinder<T extends HouseDataActivity> implements Unbinder {
    private T activity;

    View titleLeftlinearView;

    View titlelinearView;

    View titleRightSureView;

    View dataTypeView;

    View addHouseView;

    View filterResetView;

    View filterSureView;

    View mapLinearView;

    protected ActivityUnbinder(T target) {
      this.activity = target;
    }

    @Override
    public final void unbind() {
      T target = activity;
      // A null activity means unbind already ran, so a second call throws instead of clearing
      // twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      // Views are released before the activity reference is dropped, because releaseViews writes
      // into the target's fields.
      releaseViews(target);
      this.activity = null;
    }

    /**
     * 解除所有和控制绑定
     */
    protected void releaseViews(T target) {
      target.titleLeft = null;
      // Clearing the listener drops its captured reference to the activity, which the view would
      // otherwise keep reachable.
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.right = null;
      titleRightSureView.setOnClickListener(null);
      target.titleRightSure = null;
      target.titleLine = null;
      target.fragmentContainer = null;
      dataTypeView.setOnClickListener(null);
      target.dataType = null;
      addHouseView.setOnClickListener(null);
      target.addHouse = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.houseDrawerLayout = null;
      mapLinearView.setOnClickListener(null);
      target.mapLinear = null;
    }
  }
}
