/*
 * Connects ReserveActivity's view fields to views looked up by id in a source, and gives seven of
 * them debounced click listeners that all call target.onViewClicked with the clicked view. bind
 * fills the fields in a fixed order and records each clickable view in the holder returned by
 * createHolder. That holder is the Unbinder that bind returns. Its unbind nulls every field,
 * detaches the seven listeners and may be called only once.
 */
package com.ellelix.collaboration.activity.transcation;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class ReserveActivity$$ViewBinder<T extends ReserveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found. A subclass may override createHolder to return its own holder.
    ReserveActivity$$ViewBinder.ReserveBindingHolder<T> bindingHolder = createHolder(target);
    View view;
    // findRequiredView fails with an error containing the description text when the id is not in
    // the source. castView fails the same way when the view is not of the field's type. Either
    // way, a layout mismatch surfaces during bind rather than as a later null.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept in the holder because clearFields nulls the activity field but still needs this
    // reference to remove the listener.
    bindingHolder.titleLeftlinearView = view;
    // The debouncing listener drops clicks that follow each other in quick succession. doClick
    // forwards the view, and onViewClicked chooses the action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onViewClicked'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    bindingHolder.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.rightIv, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.rightIv, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.right, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.right, "field 'titleRightlinear'");
    bindingHolder.titleRightlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so the found view is assigned without castView.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear' and method 'onViewClicked'");
    target.keywordClear = finder.castView(view, R.id.keywordClear, "field 'keywordClear'");
    bindingHolder.keywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = finder.castView(view, R.id.addIv, "field 'addIv'");
    bindingHolder.addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    bindingHolder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    bindingHolder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    // Fields and listeners stay attached until the caller runs unbind on this holder.
    return bindingHolder;
  }

  protected ReserveActivity$$ViewBinder.ReserveBindingHolder<T> createHolder(T target) {
    return new ReserveActivity$$ViewBinder.ReserveBindingHolder<T>(target);
  }

  /**
   * Holds the bound target plus the seven views that received click listeners, so all of them can
   * be detached together.
   */
  protected static class ReserveBindingHolder<T extends ReserveActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    View titleRightlinearView;

    View keywordClearView;

    View addIvView;

    View filterResetView;

    View filterSureView;

    protected ReserveBindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * For each clickable view, the listener is removed through the holder's saved reference and
     * the activity field is nulled. Fields without listeners are only nulled.
     */
    protected void clearFields(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightlinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.keywordEt = null;
      keywordClearView.setOnClickListener(null);
      target.keywordClear = null;
      target.listRecycler = null;
      target.refreshLayout = null;
      addIvView.setOnClickListener(null);
      target.addIv = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
    }
  }
}
