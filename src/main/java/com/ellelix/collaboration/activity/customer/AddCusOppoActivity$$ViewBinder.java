/*
 * Wires AddCusOppoActivity's views to its fields and click handler. bind() looks up each required
 * view by resource id through the Finder, casts it into the matching activity field, and attaches
 * debouncing click listeners to the left title area, the right title area and the attachment text,
 * all of which call the activity's single onClick. The returned unbinder keeps those three
 * clickable views so that unbind() can later detach their listeners and null the activity's
 * fields; a second unbind() throws IllegalStateException.
 */
package com.ellelix.collaboration.activity.customer;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class AddCusOppoActivity$$ViewBinder<T extends AddCusOppoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it while binding;
    // clearViews later dereferences every recorded view, so each view given a listener here must
    // also be stored on the unbinder.
    AddCusOppoUnbinder<T> unbinder = createUnbinder(target);
    
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftView = view;
    // All listeners forward to the same onClick, which has to tell the views apart by id; the
    // debouncing wrapper drops rapid repeat clicks.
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
    view = finder.findRequiredView(source, R.id.mainView, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.mainView,  "field 'mainView'");
    view = finder.findRequiredView(source, R.id.contentLinear, "field 'contentLinear'");
    target.contentLinear = finder.castView(view, R.id.contentLinear,  "field 'contentLinear'");
    view = finder.findRequiredView(source, R.id.questionLinear, "field 'questionLinear'");
    target.questionLinear = finder.castView(view, R.id.questionLinear,  "field 'questionLinear'");
    view = finder.findRequiredView(source, R.id.attaLinear, "field 'attaLinear'");
    target.attaLinear = finder.castView(view, R.id.attaLinear,  "field 'attaLinear'");
    view = finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'");
    target.attachmentLv = finder.castView(view, R.id.attachmentLv,  "field 'attachmentLv'");
    // attaTv has no field on the activity, so the unbinder's reference is the only way to detach
    // its listener later.
    view = finder.findRequiredView(source, R.id.attaTv, "method 'onClick'");
    unbinder.attaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }
  
  /**
   * Protected so a subclass of this binder can return its own unbinder type.
   */
  protected AddCusOppoUnbinder<T> createUnbinder(T target) {
    return new AddCusOppoUnbinder<T>(target);
  }
  
  /**
   * Holds the bound activity and the three views that got click listeners.
   */
  protected static class AddCusOppoUnbinder<T extends AddCusOppoActivity> implements Unbinder {
    private T target;
    View titleLeftView;
    View titleRightView;
    View attaTvView;
    protected AddCusOppoUnbinder(T target) {
      this.target = target;
    }
    
    @Override
    public final void unbind() {
      // A null target means unbind() already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Detaches the three listeners and clears each bound field so the activity no longer refers to
     * the views.
     */
    protected void clearViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.mainView = null;
      target.contentLinear = null;
      target.questionLinear = null;
      target.attaLinear = null;
      target.attachmentLv = null;
      attaTvView.setOnClickListener(null);
    }
  }
}
