/*
 * Connects the fragment's layout to its fields and to its one click handler. bind finds each view
 * by id in the source and stores it in the matching target field, casting it where the field is
 * narrower than View. Each clickable view gets a debounced listener that forwards to
 * target.onViewClicked and is also recorded in a Holder, which bind returns as the Unbinder.
 * Calling unbind on that holder detaches those listeners and nulls the target fields, and a second
 * call throws.
 */
package com.ellelix.collaboration.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class WorkFlowFragment$$ViewBinder<T extends WorkFlowFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so each clickable view can be recorded in it as soon as it is
    // found; releaseViews later dereferences every one of those fields.
    Holder<T> holder = createHolder(target);
    // findRequiredView fails with the description string in its message when the id is absent, so
    // every id used here must exist in the inflated layout.
    target.topline = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    View view;
    // One view local is reused for each clickable view: it is stored in the target field,
    // remembered in the holder for unbinding, then given its listener.
    view = finder.findRequiredView(source, R.id.popOprLinear, "field 'popOprLinear' and method 'onViewClicked'");
    target.popOprLinear = view;
    holder.popOprView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has run again
    // after a handled one, then calls the shared onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.handleLinear, "field 'handleLinear' and method 'onViewClicked'");
    target.handleLinear = view;
    holder.handleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.copyToLinear, "field 'copyToLinear' and method 'onViewClicked'");
    target.copyToLinear = view;
    holder.copyToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // castView converts the found View to the field's declared type, TextView here, and reports
    // the id and description if the cast fails.
    target.projecttv = finder.castView(finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'"), R.id.projecttv, "field 'projecttv'");
    target.projectiv = finder.castView(finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'"), R.id.projectiv, "field 'projectiv'");
    view = finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onViewClicked'");
    // The cast view goes into the field and the uncast reference into the holder; both point to
    // the same object.
    target.projectlinear = finder.castView(view, R.id.projectlinear, "field 'projectlinear'");
    holder.projectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ywlctv = finder.castView(finder.findRequiredView(source, R.id.ywlctv, "field 'ywlctv'"), R.id.ywlctv, "field 'ywlctv'");
    target.ywlciv = finder.castView(finder.findRequiredView(source, R.id.ywlciv, "field 'ywlciv'"), R.id.ywlciv, "field 'ywlciv'");
    view = finder.findRequiredView(source, R.id.ywlclinear, "field 'ywlclinear' and method 'onViewClicked'");
    target.ywlclinear = finder.castView(view, R.id.ywlclinear, "field 'ywlclinear'");
    holder.ywlcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkTagRecycler = finder.castView(finder.findRequiredView(source, R.id.checkTagRecycler, "field 'checkTagRecycler'"), R.id.checkTagRecycler, "field 'checkTagRecycler'");
    view = finder.findRequiredView(source, R.id.clearTv, "field 'clearTv' and method 'onViewClicked'");
    target.clearTv = finder.castView(view, R.id.clearTv, "field 'clearTv'");
    holder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tagRecycler = finder.castView(finder.findRequiredView(source, R.id.tagRecycler, "field 'tagRecycler'"), R.id.tagRecycler, "field 'tagRecycler'");
    view = finder.findRequiredView(source, R.id.filterCancel, "field 'filterCancel' and method 'onViewClicked'");
    target.filterCancel = finder.castView(view, R.id.filterCancel, "field 'filterCancel'");
    holder.filterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    holder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onViewClicked'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    holder.filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkedLinear = finder.castView(finder.findRequiredView(source, R.id.checkedLinear, "field 'checkedLinear'"), R.id.checkedLinear, "field 'checkedLinear'");
    // title_rightlinear has no field in the fragment, so this view is kept only in the holder for
    // its listener; the fragment looks it up again by id in initViews.
    view = finder.findRequiredView(source, R.id.title_rightlinear, "method 'onViewClicked'");
    holder.titleRightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The returned holder is the caller's only handle for undoing these bindings.
    return holder;
  }

  /**
   * Protected hook so a subclass binder can supply its own Holder subclass.
   */
  protected Holder<T> createHolder(T target) {
    return new Holder<T>(target);
  }

  /**
   * Simple convenience class that holds all the injector data and performs the unbinding.
   */
  protected static class Holder<T extends WorkFlowFragment> implements Unbinder {
    /**
     * Cleared by unbind, so a null target means the bindings were already released.
     */
    private T target;

    /**
     * Each View field here is a clickable view whose listener releaseViews removes; bind fills
     * them directly since they are package-private.
     */
    View popOprView;

    View handleView;

    View copyToView;

    View projectView;

    View ywlcView;

    View clearView;

    View filterCancelView;

    View filterSureView;

    View filterView;

    View titleRightLinearView;

    protected Holder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Views are released before the reference is cleared, so if releaseViews throws, target
      // stays set.
      releaseViews(target);
      this.target = null;
    }

    /**
     * Removes the click listener bind set on each clickable view and nulls each bound field; views
     * bound without a listener, such as topline and the two RecyclerViews, only have their fields
     * nulled.
     */
    protected void releaseViews(T target) {
      target.topline = null;
      // Listeners are cleared through the holder's own references because the matching target
      // field is set to null right after.
      popOprView.setOnClickListener(null);
      target.popOprLinear = null;
      handleView.setOnClickListener(null);
      target.handleLinear = null;
      copyToView.setOnClickListener(null);
      target.copyToLinear = null;
      target.projecttv = null;
      target.projectiv = null;
      projectView.setOnClickListener(null);
      target.projectlinear = null;
      target.ywlctv = null;
      target.ywlciv = null;
      ywlcView.setOnClickListener(null);
      target.ywlclinear = null;
      target.checkTagRecycler = null;
      clearView.setOnClickListener(null);
      target.clearTv = null;
      target.tagRecycler = null;
      filterCancelView.setOnClickListener(null);
      target.filterCancel = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      filterView.setOnClickListener(null);
      target.filterLinear = null;
      target.checkedLinear = null;
      // title_rightlinear has no target field to clear, so only its listener is detached.
      titleRightLinearView.setOnClickListener(null);
    }
  }
}
