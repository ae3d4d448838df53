/*
 * Binds the activity's views from its layout and routes their clicks. bind looks up each required
 * view by id and casts it into the matching field of the target. For seven clickable views it also
 * installs a debounced listener that forwards to target.onViewClicked. Those seven views are kept
 * in the returned holder, so that unbind can detach their listeners and null every bound field on
 * the target. unbind succeeds once; a second call throws.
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

/**
 * T is bounded by the activity so the assignments below can reach its package-visible fields
 * directly.
 */
public class MobileBuildListActivity$$ViewBinder<T extends MobileBuildListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded in it as soon
    // as it is bound.
    BindingHolder<T> holder = createHolder(target);
    View view;
    // findRequiredView fails if the id is absent from the source; the description string names the
    // field and method that needed it.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    holder.titleLeftView = view;
    // A debounced listener ignores taps arriving before its previous click has been released, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The title text and title right views get no click listener, so they are only assigned and
    // never stored in the holder.
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    holder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.startDateTv, "field 'startDateTv' and method 'onViewClicked'");
    target.startDateTv = finder.castView(view, R.id.startDateTv, "field 'startDateTv'");
    holder.startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.endDateTv, "field 'endDateTv' and method 'onViewClicked'");
    target.endDateTv = finder.castView(view, R.id.endDateTv, "field 'endDateTv'");
    holder.endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = finder.castView(view, R.id.queryTv, "field 'queryTv'");
    holder.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    holder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    holder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The drawer is bound last; nothing here depends on this order, since each lookup is
    // independent.
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    // The returned holder is the caller's only handle for later clearing these bindings.
    return holder;
  }

  /**
   * Protected so a subclass of this binder can supply its own holder type.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  /**
   * Records which views carry listeners and owns the target reference until unbind.
   */
  protected static class BindingHolder<T extends MobileBuildListActivity> implements Unbinder {
    /**
     * Null after a successful unbind; that null is what makes a repeated unbind fail.
     */
    private T target;

    /**
     * These references are kept separately from the target's fields so listeners can be removed
     * without depending on what the activity holds.
     */
    View titleLeftView;

    View titleRightView;

    View startDateView;

    View endDateView;

    View queryView;

    View filterResetView;

    View filterSureView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against double unbind: the first call nulls target, the second throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * After this runs, every bound field on the activity is null, which the activity's data
     * handler checks so that late network replies are dropped.
     */
    protected void clearViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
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
    }
  }
}
