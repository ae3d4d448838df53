/*
 * Connects a RepairFragment to its inflated layout. bind looks up each required view by resource
 * id through the Finder and casts it into the matching fragment field. For the four clickable
 * views it also installs a listener that forwards taps to target.onViewClicked. Those four views
 * are kept in a RepairBinderHolder, which bind returns as the Unbinder; unbind later removes the
 * listeners and nulls every field bind set. bind has to run before unbind, and each holder can be
 * unbound once.
 */
package com.ellelix.collaboration.washing.fragment;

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

public class RepairFragment$$ViewBinder<T extends RepairFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is created first so each clickable view can be stored in it as soon as it is
    // found; createHolder is the overridable hook that supplies it.
    RepairBinderHolder<T> holder = createHolder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every id used here must exist in the fragment's layout; the same view reference then serves
    // the cast, the holder and the listener.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    holder.titleLeftView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession, and it
    // hands the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    // titleLine is declared as a plain View, so it needs no cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.washRecycler = finder.castView(finder.findRequiredView(source, R.id.washRecycler, "field 'washRecycler'"), R.id.washRecycler, "field 'washRecycler'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    holder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    holder.filterResetView = view;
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
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // The returned holder is the caller's only handle for undoing these bindings.
    return holder;
  }

  protected RepairBinderHolder<T> createHolder(T target) {
    return new RepairBinderHolder<T>(target);
  }

  /**
   * Keeps the target and the four views that got listeners, because the fragment fields are nulled
   * during clearing and could no longer be used to reach those views.
   */
  protected static class RepairBinderHolder<T extends RepairFragment> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleRightView;

    View filterResetView;

    View filterSureView;

    protected RepairBinderHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target marks a holder that was already unbound, so a second call throws instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the holder's own view references, so those views keep no
     * callback into the fragment once its fields are nulled.
     */
    protected void clearFields(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.washRecycler = null;
      target.refreshLayout = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
      target.titleLeft = null;
    }
  }
}
