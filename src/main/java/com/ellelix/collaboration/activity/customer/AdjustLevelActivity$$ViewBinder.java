/*
 * Wires AdjustLevelActivity's views to its fields and click handler. bind() finds each required
 * view by id through the Finder and casts it into the activity's field. It attaches debouncing
 * click listeners to the left title area, the right title area and the new-level row, and each of
 * these routes to the activity's onClick. The returned unbinder remembers those three views, so
 * unbind() can remove their listeners and null every bound field. It can run once, and a second
 * call throws IllegalStateException.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class AdjustLevelActivity$$ViewBinder<T extends AdjustLevelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be stored on it as it is bound, because
    // clearViews dereferences all three stored views without null checks.
    AdjustLevelUnbinder<T> unbinder = createUnbinder(target);
    
    View view;
    // titleLeft is bound only as a field and gets no listener, so nothing for it is kept on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left,  "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftView = view;
    // This and the other two listeners share the activity's one onClick, which switches on the
    // clicked view's id; the debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text,  "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right,  "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.cusName, "field 'cusName'");
    target.cusName = finder.castView(view, R.id.cusName,  "field 'cusName'");
    view = finder.findRequiredView(source, R.id.project, "field 'project'");
    target.project = finder.castView(view, R.id.project,  "field 'project'");
    view = finder.findRequiredView(source, R.id.oidLevel, "field 'oidLevel'");
    target.oidLevel = finder.castView(view, R.id.oidLevel,  "field 'oidLevel'");
    view = finder.findRequiredView(source, R.id.newLevel, "field 'newLevel'");
    target.newLevel = finder.castView(view, R.id.newLevel,  "field 'newLevel'");
    // The new-level row is both a field and a click target, so its view is kept on the unbinder
    // for listener removal.
    view = finder.findRequiredView(source, R.id.newLevelLineaer, "field 'newLevelLineaer' and method 'onClick'");
    target.newLevelLineaer = finder.castView(view, R.id.newLevelLineaer, "field 'newLevelLineaer'");
    unbinder.newLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.adjustRemark, "field 'adjustRemark'");
    target.adjustRemark = finder.castView(view, R.id.adjustRemark,  "field 'adjustRemark'");
    return unbinder;
  }
  
  /**
   * Protected so a subclass of this binder can supply its own unbinder.
   */
  protected AdjustLevelUnbinder<T> createUnbinder(T target) {
    return new AdjustLevelUnbinder<T>(target);
  }
  
  /**
   * Keeps the activity and the views whose listeners must be detached on unbind.
   */
  protected static class AdjustLevelUnbinder<T extends AdjustLevelActivity> implements Unbinder {
    private T target;
    View titleLeftView;
    View titleRightView;
    View newLevelView;
    protected AdjustLevelUnbinder(T target) {
      this.target = target;
    }
    
    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so reaching here with null means bindings were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Removes the three listeners and resets every bound field to null, field views and clickable
     * views alike.
     */
    protected void clearViews(T target) {
      target.titleLeft = null;
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.cusName = null;
      target.project = null;
      target.oidLevel = null;
      target.newLevel = null;
      newLevelView.setOnClickListener(null);
      target.newLevelLineaer = null;
      target.adjustRemark = null;
    }
  }
}
