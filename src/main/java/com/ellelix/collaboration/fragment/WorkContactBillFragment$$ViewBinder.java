/*
 * Binds the views of WorkContactBillFragment's layout to its fields, routes eight clickable views
 * to its onViewClicked method, and can undo both later. bind looks up each id through the Finder,
 * casts the view to the field's type and stores it on the target. For each clickable view it also
 * records the view in a BindingHolder and attaches a debouncing click listener. The holder
 * returned from bind is the Unbinder. Calling unbind once removes those listeners and nulls every
 * bound field, and a second call throws.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type bound T lets one binder serve the fragment and any subclass, since every assignment
 * goes through fields declared on WorkContactBillFragment.
 */
public class WorkContactBillFragment$$ViewBinder<T extends WorkContactBillFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is made before any lookup so each clickable view can be recorded in it right
    // after it is bound. createHolder is the hook a subclass binder can override to supply its own
    // holder.
    BindingHolder<T> holder = createHolder(target);
    // Clickable views are kept as plain View locals because the click listener is attached to the
    // found view itself, while the field receives the cast result.
    View searchLinear;
    View filterReset;
    View filterSure;
    View keywordClear;
    View queryCancel;
    View sortLinear;
    View filterLinear;
    // findRequiredView fails when the id is absent from source. The description names both the
    // field and the click method, so the error points at what needs the view.
    searchLinear = finder.findRequiredView(source, R.id.searchLinear, "field 'searchLinear' and method 'onViewClicked'");
    // castView converts the view to the field's declared type, AutoLinearLayout here, and reports
    // the field description if the view is of another type.
    target.searchLinear = finder.castView(searchLinear, R.id.searchLinear, "field 'searchLinear'");
    // Recording the view in the holder lets clearFields detach this listener later without going
    // through the target field, which is nulled in the same pass.
    holder.searchView = searchLinear;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not run onViewClicked twice. Every one of these listeners
    // passes the clicked view on, and the fragment switches on its id.
    searchLinear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are bound in one step and are not kept in the holder.
    target.sortTv = finder.castView(finder.findRequiredView(source, R.id.sortTv, "field 'sortTv'"), R.id.sortTv, "field 'sortTv'");
    target.sortIv = finder.castView(finder.findRequiredView(source, R.id.sortIv, "field 'sortIv'"), R.id.sortIv, "field 'sortIv'");
    sortLinear = finder.findRequiredView(source, R.id.sortLinear, "field 'sortLinear' and method 'onViewClicked'");
    target.sortLinear = finder.castView(sortLinear, R.id.sortLinear, "field 'sortLinear'");
    holder.sortView = sortLinear;
    sortLinear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    filterLinear = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onViewClicked'");
    target.filterLinear = finder.castView(filterLinear, R.id.filterLinear, "field 'filterLinear'");
    holder.filterView = filterLinear;
    filterLinear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.threeLinear = finder.castView(finder.findRequiredView(source, R.id.threeLinear, "field 'threeLinear'"), R.id.threeLinear, "field 'threeLinear'");
    target.keywordEt = finder.castView(finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");
    keywordClear = finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear' and method 'onViewClicked'");
    target.keywordClear = finder.castView(keywordClear, R.id.keywordClear, "field 'keywordClear'");
    holder.keywordClearView = keywordClear;
    keywordClear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    queryCancel = finder.findRequiredView(source, R.id.queryCancel, "field 'queryCancel' and method 'onViewClicked'");
    target.queryCancel = finder.castView(queryCancel, R.id.queryCancel, "field 'queryCancel'");
    holder.queryCancelView = queryCancel;
    queryCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keywordlinear = finder.castView(finder.findRequiredView(source, R.id.keywordlinear, "field 'keywordlinear'"), R.id.keywordlinear, "field 'keywordlinear'");
    // sortLine, topline, titleLine and line are declared as plain View, so they need no cast.
    target.sortLine = finder.findRequiredView(source, R.id.sortLine, "field 'sortLine'");
    target.levelElv = finder.castView(finder.findRequiredView(source, R.id.levelElv, "field 'levelElv'"), R.id.levelElv, "field 'levelElv'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.filterKeywordEt = finder.castView(finder.findRequiredView(source, R.id.filterKeywordEt, "field 'filterKeywordEt'"), R.id.filterKeywordEt, "field 'filterKeywordEt'");
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    filterReset = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(filterReset, R.id.filterReset, "field 'filterReset'");
    holder.filterResetView = filterReset;
    filterReset.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    filterSure = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(filterSure, R.id.filterSure, "field 'filterSure'");
    holder.filterSureView = filterSure;
    filterSure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    target.topline = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    // The layout id title_left differs from the field name titleLeft. The description uses the
    // field name and the lookup uses the real id.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View titleLeftlinear;
    // Declared apart from the other locals but handled exactly like the clickable views above:
    // bound, recorded in the holder and given a listener.
    titleLeftlinear = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(titleLeftlinear, R.id.title_leftlinear, "field 'titleLeftlinear'");
    holder.titleLeftView = titleLeftlinear;
    titleLeftlinear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The caller keeps this holder as the Unbinder that later releases the bindings.
    return holder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  /**
   * Holds the target and the eight clickable views between bind and unbind. After the target's
   * fields are cleared, this is the only place those views stay reachable.
   */
  protected static class BindingHolder<T extends WorkContactBillFragment> implements Unbinder {
    private T target;

    View searchView;

    View sortView;

    View filterView;

    View keywordClearView;

    View queryCancelView;

    View filterResetView;

    View filterSureView;

    View titleLeftView;

    protected BindingHolder(final T target) {
      this.target = target;
    }

    /**
     * Marked final so subclasses can change only what clearFields does, and the null check below
     * stays in force.
     */
    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a second call throws instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the fragment be collected even while the holder itself is
      // still referenced.
      this.target = null;
    }

    /**
     * Each listener is removed before its field is nulled. The anonymous listeners capture the
     * target, so leaving them on the views would keep the fragment reachable through the view
     * tree.
     */
    protected void clearFields(final T target) {
      searchView.setOnClickListener(null);
      target.searchLinear = null;
      target.sortTv = null;
      target.sortIv = null;
      sortView.setOnClickListener(null);
      target.sortLinear = null;
      filterView.setOnClickListener(null);
      target.filterLinear = null;
      target.threeLinear = null;
      target.keywordEt = null;
      keywordClearView.setOnClickListener(null);
      target.keywordClear = null;
      queryCancelView.setOnClickListener(null);
      target.queryCancel = null;
      target.keywordlinear = null;
      target.sortLine = null;
      target.levelElv = null;
      target.listRecycler = null;
      target.refreshLayout = null;
      target.filterKeywordEt = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
      target.topline = null;
      target.titleLeft = null;
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.line = null;
    }
  }
}
