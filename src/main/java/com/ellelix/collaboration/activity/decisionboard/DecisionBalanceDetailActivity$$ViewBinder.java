/*
 * Binds the activity's views to its fields and wires its clickable views to onViewClicked, then
 * removes those bindings again through the Unbinder it returns. bind looks up every view in the
 * source by id and casts it to the field's declared type. For five views it also attaches a click
 * listener and keeps the view in the holder. unbind later clears those listeners through the saved
 * views and sets every bound field on the activity back to null. The holder must be unbound at
 * most once.
 */
package com.ellelix.collaboration.activity.decisionboard;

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

public class DecisionBalanceDetailActivity$$ViewBinder<T extends DecisionBalanceDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so that each clickable view can be stored in it while it is
    // bound.
    ViewBindingHolder<T> viewBinding = createBinding(target);
    // Reused for each view that also gets a click listener, so that the same reference can be
    // cast, saved and given its listener.
    View view;
    // findRequiredView fails with the given description when the id is absent from the source.
    // castView then converts the view to the field's type, here DrawerLayout.
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // The description names both the field and the method, because this view both fills a field
    // and triggers onViewClicked.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept so that unbindViews can remove the listener later without relying on the activity's
    // field, which it also nulls.
    viewBinding.titleLeftView = view;
    // Every listener set here forwards to the same target.onViewClicked, which tells the views
    // apart by id. The debouncing base class drops a repeat click that arrives too soon after the
    // last one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onViewClicked'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    viewBinding.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleText'"), R.id.title, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.rightIv, "field 'titleRight'"), R.id.rightIv, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.right, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.right, "field 'titleRightlinear'");
    viewBinding.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleLine is declared as a plain View, so no castView step is needed.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    viewBinding.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    viewBinding.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keywordEt = finder.castView(finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");
    target.keywordClear = finder.castView(finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear'"), R.id.keywordClear, "field 'keywordClear'");
    target.addIv = finder.castView(finder.findRequiredView(source, R.id.addIv, "field 'addIv'"), R.id.addIv, "field 'addIv'");
    // The caller keeps this holder as the Unbinder that reverses everything done above.
    return viewBinding;
  }

  /**
   * Protected so that a subclass can supply its own holder type.
   */
  protected ViewBindingHolder<T> createBinding(T target) {
    return new ViewBindingHolder<>(target);
  }

  /**
   * Holds the target and the five clickable views, which is the state unbind needs to undo bind.
   */
  protected static class ViewBindingHolder<T extends DecisionBalanceDetailActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titlelinearView;

    View titleRightView;

    View filterResetView;

    View filterSureView;

    protected ViewBindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call sets target to null only after the views
      // are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

    protected void unbindViews(T target) {
      target.drawerLayout = null;
      target.titleLeft = null;
      // Listeners are cleared through the holder's own saved views, so the order relative to
      // nulling the target's fields does not matter.
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.listRecycler = null;
      target.refreshLayout = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.keywordEt = null;
      target.keywordClear = null;
      target.addIv = null;
    }
  }
}
