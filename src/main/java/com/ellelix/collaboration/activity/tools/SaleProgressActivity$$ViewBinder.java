/*
 * Binds SaleProgressActivity's views from the given source through the Finder and sends clicks on
 * five of them to the target's onClick. bind finds and casts each view into its target field. For
 * each clickable view it also keeps the raw view in an ActivityUnbinder, so unbind can later
 * remove that view's listener as well as null every field. The returned unbinder must be kept by
 * the caller, and it can be unbound only once.
 */
package com.ellelix.collaboration.activity.tools;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

public class SaleProgressActivity$$ViewBinder<T extends SaleProgressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found.
    ActivityUnbinder<T> unbinder = createHolder(target);
    View view;
    // The description string names the field, and the method for clickable views, so a missing or
    // wrongly typed view can be reported by name; findRequiredView does not accept an absent view.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept apart from the target field so its listener can still be cleared in
    // unbindViews after the field has been nulled.
    unbinder.titleLeftView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap does not run onClick twice, for example sending a second report request or calling
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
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
    // The drawer is bound without a listener because only its field is needed; onClick opens and
    // closes it.
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    // This unbinder is the only holder of the raw clickable views, so losing it leaves their
    // listeners attached.
    return unbinder;
  }

  /** Creates the unbinder for the given target activity. */
  protected ActivityUnbinder<T> createHolder(T target) {
      return new ActivityUnbinder<T>(target);
  }

  /** Simple unbinder that holds the view references. */
  protected static class ActivityUnbinder<T extends SaleProgressActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind, and its being null marks the bindings as already
     * cleared.
     */
    private T activity;

    /**
     * These views are stored only so their click listeners can be removed; bind assigns each one,
     * and unbindViews expects them all to be set.
     */
    View titleLeftView;
    View titlelinearView;
    View rightView;
    View filterResetView;
    View filterSureView;

    protected ActivityUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here instead of clearing fields on an activity that was already
      // released.
      if (this.activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(activity);
      // Dropping the reference after unbindViews both releases the activity and arms the
      // already-cleared check.
      this.activity = null;
    }

    /*unbind view elements, sub-classes can override this to unbind views*/
    protected void unbindViews(T target) {
      target.titleLeft = null;
      // Listeners are removed through the stored views, so this does not depend on the target's
      // fields, which are nulled in the same pass.
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.rightIv = null;
      rightView.setOnClickListener(null);
      target.right = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
    }
  }
}
