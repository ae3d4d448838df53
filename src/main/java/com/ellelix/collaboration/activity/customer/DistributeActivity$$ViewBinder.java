/*
 * Binds each view field of DistributeActivity to its layout view by id and routes clicks on three
 * containers to the activity's onClick. bind looks up each view with findRequiredView, casts it
 * into the matching target field, and records the three clickable views on a Bindings object,
 * which it returns. Calling unbind on that object detaches those listeners and nulls every bound
 * field, and it may be called only once.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * Binds fields in a fixed order; a view looked up later can't be reached if an earlier required
 * lookup fails.
 */
public class DistributeActivity$$ViewBinder<T extends DistributeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be stored on it as soon as it is found,
    // which is how unbind later reaches the listeners without another lookup.
    Bindings<T> bindings = createBinding(target);

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field in the error message, so a layout lacking any of these ids stops binding at that
    // field.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // The description names both the field and onClick because this one view serves as a bound
    // field and as a click source.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    bindings.titleLeftlinearView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    bindings.titleRightlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.customerTv, "field 'customerTv'");
    target.customerTv = finder.castView(view, R.id.customerTv, "field 'customerTv'");
    view = finder.findRequiredView(source, R.id.oldProject, "field 'oldProject'");
    target.oldProject = finder.castView(view, R.id.oldProject, "field 'oldProject'");
    view = finder.findRequiredView(source, R.id.oldGroup, "field 'oldGroup'");
    target.oldGroup = finder.castView(view, R.id.oldGroup, "field 'oldGroup'");
    view = finder.findRequiredView(source, R.id.oldsale, "field 'oldsale'");
    target.oldsale = finder.castView(view, R.id.oldsale, "field 'oldsale'");
    view = finder.findRequiredView(source, R.id.newProject, "field 'newProject'");
    target.newProject = finder.castView(view, R.id.newProject, "field 'newProject'");
    view = finder.findRequiredView(source, R.id.newProjectLinear, "field 'newProjectLinear' and method 'onClick'");
    target.newProjectLinear = finder.castView(view, R.id.newProjectLinear, "field 'newProjectLinear'");
    bindings.newProjectLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.topLinear, "field 'topLinear'");
    target.topLinear = finder.castView(view, R.id.topLinear, "field 'topLinear'");
    view = finder.findRequiredView(source, R.id.groupLv, "field 'groupLv'");
    target.groupLv = finder.castView(view, R.id.groupLv, "field 'groupLv'");
    view = finder.findRequiredView(source, R.id.saleLv, "field 'saleLv'");
    target.saleLv = finder.castView(view, R.id.saleLv, "field 'saleLv'");
    // The returned Unbinder is the only handle that can later clear these fields and listeners.
    return bindings;
  }

  /**
   * Kept overridable so a subclass binder can return its own Bindings subtype that clears extra
   * fields.
   */
  protected Bindings<T> createBinding(T target) {
    return new Bindings<>(target);
  }

  /**
   * Holds the target until unbind, plus the clickable views whose listeners must be removed.
   */
  protected static class Bindings<T extends DistributeActivity> implements Unbinder {
    private T target;

    /**
     * Stored separately from target.titleLeftlinear because unbindViews clears the target field,
     * and this reference lets it detach the listener first.
     */
    View titleLeftlinearView;

    View titleRightlinearView;

    View newProjectLinearView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the cleared flag, so a second unbind call throws instead of touching
      // views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Each listener is removed through the stored view before the matching field is nulled, so no
     * click reaches the activity after unbinding.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightlinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.customerTv = null;
      target.oldProject = null;
      target.oldGroup = null;
      target.oldsale = null;
      target.newProject = null;
      newProjectLinearView.setOnClickListener(null);
      target.newProjectLinear = null;
      target.topLinear = null;
      target.groupLv = null;
      target.saleLv = null;
    }
  }
}
