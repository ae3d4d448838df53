/*
 * Wires the inspection screen's views from a layout into the activity's fields and routes clicks
 * on the location, save and back views to the activity's single onViewClicked method. bind looks
 * up each view by id, assigns the field, and for clickable views attaches a debouncing listener
 * and records the view in the returned ViewBindings. That object is the only handle for undoing
 * the binding: its unbind detaches the three listeners and nulls the fields, and it may be called
 * just once.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class InspectionActivity$$ViewBinder<T extends InspectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so each clickable view can be recorded in it as soon as its
    // listener is attached.
    ViewBindings<T> unbinder = createUnbinder(target);
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    View view;
    view = finder.findRequiredView(source, R.id.locationTv, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = finder.castView(view, R.id.locationTv, "field 'locationTv'");
    // Kept here because clearViews must reach the view to remove its listener after the activity
    // field has been nulled.
    unbinder.locationView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.repairTv, "field 'repairTv' and method 'onViewClicked'");
    target.repairTv = finder.castView(view, R.id.repairTv, "field 'repairTv'");
    unbinder.repairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cleanlinessRecycler = finder.castView(finder.findRequiredView(source, R.id.cleanlinessRecycler, "field 'cleanlinessRecycler'"), R.id.cleanlinessRecycler, "field 'cleanlinessRecycler'");
    target.settingQuestRecycler = finder.castView(finder.findRequiredView(source, R.id.settingQuestRecycler, "field 'settingQuestRecycler'"), R.id.settingQuestRecycler, "field 'settingQuestRecycler'");
    // The back view has no field on the activity; this unbinder reference is the only one kept for
    // it.
    view = finder.findRequiredView(source, R.id.backTv, "method 'onViewClicked'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  protected ViewBindings<T> createUnbinder(T target) {
    return new ViewBindings(target);
  }

  /**
   * {@link Unbinder} that clears the bound views and click listeners.
   */
  protected static class ViewBindings<T extends InspectionActivity> implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    private T target;

    View locationView;

    View repairView;

    View backView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * The line and recycler views carry no listener, so they are only nulled.
     */
    protected void clearViews(T target) {
      target.line = null;
      locationView.setOnClickListener(null);
      target.locationTv = null;
      repairView.setOnClickListener(null);
      target.repairTv = null;
      target.cleanlinessRecycler = null;
      target.settingQuestRecycler = null;
      backView.setOnClickListener(null);
    }
  }
}
