/*
 * Binds MobileRepairListActivity's views and click handling with Butter Knife. bind finds each
 * required view in source by id, casts it to the field's type and stores it on the target. For the
 * four clickable views it also installs a debouncing listener that forwards to
 * target.onViewClicked. The MobileRepairListBinding it returns keeps those four views so that
 * unbind can detach their listeners and null every field. bind must run once the layout exists,
 * and unbind at most once after that.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MobileRepairListActivity$$ViewBinder<T extends com.ellelix.collaboration.washing.activity.MobileRepairListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The binding is created first so each clickable view can be recorded on it as soon as it is
    // found; subclasses can change its type through createUnbinder.
    MobileRepairListBinding<T> unbinder = createUnbinder(target);
    View view;
    // The description string only feeds the error findRequiredView raises when the id is absent
    // from the layout, naming both the field and the click method that needed it.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.leftLinearView = view;
    // The debouncing listener lets a double tap landing in the same frame reach onViewClicked
    // once; v is the clicked view, whose id the activity switches on.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.rightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleLine is kept as a plain View, so it is stored without a castView.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.filterKeywordEt = finder.castView(finder.findRequiredView(source, R.id.filterKeywordEt, "field 'filterKeywordEt'"), R.id.filterKeywordEt, "field 'filterKeywordEt'");
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own binding subclass that has extra views to
   * release.
   */
  protected MobileRepairListBinding<T> createUnbinder(T target) {
    return new MobileRepairListBinding(target);
  }

  protected static class MobileRepairListBinding<T extends com.ellelix.collaboration.washing.activity.MobileRepairListActivity> implements Unbinder {
    private T target;

    View leftLinearView;

    View rightLinearView;

    View filterResetView;

    View filterSureView;

    protected MobileRepairListBinding(T target) {
      this.target = target;
    }

    /**
     * A second call throws instead of doing nothing, because target is set to null after the first
     * call.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Detaches the four click listeners so those views stop holding listeners that capture the
     * activity, then nulls exactly the fields that bind assigned.
     */
    protected void unbindViews(T target) {
      leftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightLinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.listRecycler = null;
      target.refreshLayout = null;
      target.filterKeywordEt = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
    }
  }
}
