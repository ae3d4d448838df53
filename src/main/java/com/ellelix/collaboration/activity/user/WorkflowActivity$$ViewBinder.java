/*
 * Connects the workflow screen's layout views and click handlers to the activity at runtime, using
 * ButterKnife's generated-binder pattern. bind looks up each required view in the source, casts it
 * and stores it in the activity's matching field. Clickable views get a debouncing listener that
 * forwards the click to the activity's single onViewClicked method. The views that carry listeners
 * are also recorded in a ViewUnbinder, and bind returns that ViewUnbinder. Calling unbind on it
 * detaches those listeners and nulls the activity's fields, and it may be called only once.
 */
package com.ellelix.collaboration.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class WorkflowActivity$$ViewBinder<T extends WorkflowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created before any lookup so that each clickable view can be recorded in it as
    // soon as it is found.
    ViewUnbinder<T> unbinder = createHolder(target);
    // findRequiredView fails with an error that includes the quoted description if the layout has
    // no view with this id. castView then converts the view to the field's declared type, here a
    // TextView.
    target.projecttv = finder.castView(finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'"), R.id.projecttv, "field 'projecttv'");
    target.projectiv = finder.castView(finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'"), R.id.projectiv, "field 'projectiv'");
    View view;
    // The description names both the field and the click method because this one view is stored in
    // a field and also given a listener.
    view = finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onViewClicked'");
    target.projectlinear = finder.castView(view, R.id.projectlinear, "field 'projectlinear'");
    // The view is kept in the unbinder as well as the activity field. unbindViews can then remove
    // the listener through this reference after it has nulled the field.
    unbinder.projectLinearView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before it calls doClick,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in bind calls the same onViewClicked, which tells the sources apart by
        // view id. A new clickable view also needs its own case in that switch.
        target.onViewClicked(clickedView);
      }
    });
    target.ywlctv = finder.castView(finder.findRequiredView(source, R.id.ywlctv, "field 'ywlctv'"), R.id.ywlctv, "field 'ywlctv'");
    target.ywlciv = finder.castView(finder.findRequiredView(source, R.id.ywlciv, "field 'ywlciv'"), R.id.ywlciv, "field 'ywlciv'");
    view = finder.findRequiredView(source, R.id.ywlclinear, "field 'ywlclinear' and method 'onViewClicked'");
    target.ywlclinear = finder.castView(view, R.id.ywlclinear, "field 'ywlclinear'");
    unbinder.ywlcLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.checkTagRecycler = finder.castView(finder.findRequiredView(source, R.id.checkTagRecycler, "field 'checkTagRecycler'"), R.id.checkTagRecycler, "field 'checkTagRecycler'");
    view = finder.findRequiredView(source, R.id.clearTv, "field 'clearTv' and method 'onViewClicked'");
    target.clearTv = finder.castView(view, R.id.clearTv, "field 'clearTv'");
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tagRecycler = finder.castView(finder.findRequiredView(source, R.id.tagRecycler, "field 'tagRecycler'"), R.id.tagRecycler, "field 'tagRecycler'");
    view = finder.findRequiredView(source, R.id.filterCancel, "field 'filterCancel' and method 'onViewClicked'");
    target.filterCancel = finder.castView(view, R.id.filterCancel, "field 'filterCancel'");
    unbinder.filterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onViewClicked'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    unbinder.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.checkedLinear = finder.castView(finder.findRequiredView(source, R.id.checkedLinear, "field 'checkedLinear'"), R.id.checkedLinear, "field 'checkedLinear'");
    // This view has no field on the activity, only a click handler, so the unbinder holds the only
    // reference used to detach it.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "method 'onViewClicked'");
    unbinder.titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rightlinear, "method 'onViewClicked'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.handleLinear, "method 'onViewClicked'");
    unbinder.handleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.copyToLinear, "method 'onViewClicked'");
    unbinder.copyToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.popOprLinear, "method 'onViewClicked'");
    unbinder.popOprView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The returned unbinder is what the activity stores and later calls in onDestroy.
    return unbinder;
  }

  /**
   * createHolder is protected so that a subclass binder can supply a ViewUnbinder subclass that
   * clears extra bindings.
   */
  protected ViewUnbinder<T> createHolder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that received a listener. Once unbind has run, target is null
   * and the holder cannot be reused.
   */
  protected static class ViewUnbinder<T extends WorkflowActivity> implements Unbinder {
    private T target;

    View projectLinearView;

    View ywlcLinearView;

    View clearView;

    View filterCancelView;

    View filterSureView;

    View filterLinearView;

    View titleLeftView;

    View titleRightView;

    View handleView;

    View copyToView;

    View popOprView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Clearing target here is what turns a repeat call into the exception above.
      target = null;
    }

    /**
     * For each clickable view, the listener is removed before the matching field is nulled, and
     * non-clickable fields are simply set to null.
     */
    protected void unbindViews(T target) {
      target.projecttv = null;
      target.projectiv = null;
      projectLinearView.setOnClickListener(null);
      target.projectlinear = null;
      target.ywlctv = null;
      target.ywlciv = null;
      ywlcLinearView.setOnClickListener(null);
      target.ywlclinear = null;
      target.checkTagRecycler = null;
      clearView.setOnClickListener(null);
      target.clearTv = null;
      target.tagRecycler = null;
      filterCancelView.setOnClickListener(null);
      target.filterCancel = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      filterLinearView.setOnClickListener(null);
      target.filterLinear = null;
      target.checkedLinear = null;
      // These five views have no activity field, so only their listeners are cleared.
      titleLeftView.setOnClickListener(null);
      titleRightView.setOnClickListener(null);
      handleView.setOnClickListener(null);
      copyToView.setOnClickListener(null);
      popOprView.setOnClickListener(null);
    }
  }
}
