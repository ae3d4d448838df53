/*
 * Binds the monitoring-plan screen's layout views to the activity's fields and routes clicks on
 * seven of them to the activity's onViewClicked. bind looks up each view by id, casts it to the
 * field's type and stores it. It returns a holder that also keeps the clickable views. Later,
 * unbind uses that holder to detach the click listeners and null every bound field. unbind must
 * follow bind, and calling it a second time throws.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MobileMonitorActivity$$ViewBinder<T extends MobileMonitorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so that each clickable view can be recorded as it is
    // found, because releaseViews needs those references to remove the listeners.
    BindingHolder<T> holder = createHolder(target);
    View view;
    // The description string names the field and handler so the error raised for a missing
    // required view says what it was needed for.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    // castView casts the found view to the field's declared type, here the activity's linear title
    // container.
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The clickable view is kept in the holder so releaseViews can clear its listener without
    // going through the activity field.
    holder.titleLeftView = view;
    // The debouncing listener drops a click that arrives while a previous click is still being
    // handled, so a rapid double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view calls the same handler, which tells them apart by view id.
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are only assigned to the field and are not kept in the holder.
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.startDateTv, "field 'startDateTv' and method 'onViewClicked'");
    target.startDateTv = finder.castView(view, R.id.startDateTv, "field 'startDateTv'");
    holder.startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.endDateTv, "field 'endDateTv' and method 'onViewClicked'");
    target.endDateTv = finder.castView(view, R.id.endDateTv, "field 'endDateTv'");
    holder.endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = finder.castView(view, R.id.queryTv, "field 'queryTv'");
    holder.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    holder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    holder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    holder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The caller keeps this Unbinder and calls unbind when the views should be released.
    return holder;
  }

  /**
   * Overridable factory so a subclass can supply its own holder type.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  /**
   * Keeps the activity and its clickable views between bind and unbind.
   */
  protected static class BindingHolder<T extends MobileMonitorActivity> implements Unbinder {
    /**
     * Nulled by unbind, which marks the bindings as already cleared.
     */
    private T target;

    View titleLeftView;

    View startDateView;

    View endDateView;

    View queryView;

    View filterResetView;

    View filterSureView;

    View titleRightView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails fast instead of touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Views are released while target is still set, because releaseViews writes to the target's
      // fields.
      releaseViews(target);
      target = null;
    }

    /**
     * Listeners are removed and fields nulled in the same order in which bind set them up.
     * Afterwards the activity's fields read null, which its response handler checks.
     */
    protected void releaseViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.listRecycler = null;
      target.refreshLayout = null;
      startDateView.setOnClickListener(null);
      target.startDateTv = null;
      endDateView.setOnClickListener(null);
      target.endDateTv = null;
      queryView.setOnClickListener(null);
      target.queryTv = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
    }
  }
}
