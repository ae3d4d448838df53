/*
 * Binds the fragment's views by id: bind looks up each view in source, casts it to its field's
 * type and stores it on the target, and for clickable views registers a listener that forwards to
 * target.onViewClicked. The Bindings object it returns records every view that got a listener.
 * When unbind is called it removes those listeners, sets every bound field back to null and drops
 * the target. A missing id or a view of the wrong type makes bind throw, so the layout must hold
 * every id listed here, and unbind works only once.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * Butterknife binder of BasePlanFragment, written as its generated binders are: the plan pages
 * (ProjectPlanFragment, DepatmentMonthPlanFragment) are bound through it.
 */
public class BasePlanFragment$$ViewBinder<T extends BasePlanFragment> implements ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, and for clickable views also onViewClicked;
   * Butterknife puts it in the exception message when findRequiredView finds no view or castView
   * gets a view of another type.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Made before any lookup so that each click registration below is recorded and can be undone
    // by unbind.
    Bindings<T> bindings = new Bindings<>(target);
    // Reused for every view that gets both a field and a listener, so the same lookup serves the
    // cast and the click registration.
    View view;
    // Plain fields are looked up and cast in one expression, with no listener.
    target.pinnedListView = finder.castView(finder.findRequiredView(source, R.id.pinnedListView, "field 'pinnedListView'"), R.id.pinnedListView, "field 'pinnedListView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.rvPlan = finder.castView(finder.findRequiredView(source, R.id.rv_plan, "field 'rvPlan'"), R.id.rv_plan, "field 'rvPlan'");
    // Clickable views follow three steps: find, cast into the field, register the click. A new
    // entry needs all three, plus a null in unbind.
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    bindings.click(view);
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    bindings.click(view);
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    target.sortRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.sortRefreshLayout, "field 'sortRefreshLayout'"), R.id.sortRefreshLayout, "field 'sortRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_sortlinear, "field 'titleSortlinear' and method 'onViewClicked'");
    target.titleSortlinear = finder.castView(view, R.id.title_sortlinear, "field 'titleSortlinear'");
    bindings.click(view);
    target.sortTv = finder.castView(finder.findRequiredView(source, R.id.tv_sort, "field 'sortTv'"), R.id.tv_sort, "field 'sortTv'");
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    bindings.click(view);
    // The five status rows (wks, zxz, yjyq, ywc, yq) each bind a clickable container plus two
    // plain fields ending in Rb and Count; only the container gets a listener here.
    view = finder.findRequiredView(source, R.id.wkslinear, "field 'wkslinear' and method 'onViewClicked'");
    target.wkslinear = finder.castView(view, R.id.wkslinear, "field 'wkslinear'");
    bindings.click(view);
    target.wksRb = finder.castView(finder.findRequiredView(source, R.id.wks_rb, "field 'wksRb'"), R.id.wks_rb, "field 'wksRb'");
    target.wksCount = finder.castView(finder.findRequiredView(source, R.id.wks_count, "field 'wksCount'"), R.id.wks_count, "field 'wksCount'");
    view = finder.findRequiredView(source, R.id.zxzlinear, "field 'zxzlinear' and method 'onViewClicked'");
    target.zxzlinear = finder.castView(view, R.id.zxzlinear, "field 'zxzlinear'");
    bindings.click(view);
    target.zxzRb = finder.castView(finder.findRequiredView(source, R.id.zxz_rb, "field 'zxzRb'"), R.id.zxz_rb, "field 'zxzRb'");
    target.zxzCount = finder.castView(finder.findRequiredView(source, R.id.zxz_count, "field 'zxzCount'"), R.id.zxz_count, "field 'zxzCount'");
    view = finder.findRequiredView(source, R.id.yjyqlinear, "field 'yjyqlinear' and method 'onViewClicked'");
    target.yjyqlinear = finder.castView(view, R.id.yjyqlinear, "field 'yjyqlinear'");
    bindings.click(view);
    target.yjyqRb = finder.castView(finder.findRequiredView(source, R.id.yjyq_rb, "field 'yjyqRb'"), R.id.yjyq_rb, "field 'yjyqRb'");
    target.yjyqCount = finder.castView(finder.findRequiredView(source, R.id.yjyq_count, "field 'yjyqCount'"), R.id.yjyq_count, "field 'yjyqCount'");
    view = finder.findRequiredView(source, R.id.ywclinear, "field 'ywclinear' and method 'onViewClicked'");
    target.ywclinear = finder.castView(view, R.id.ywclinear, "field 'ywclinear'");
    bindings.click(view);
    target.ywcRb = finder.castView(finder.findRequiredView(source, R.id.ywc_rb, "field 'ywcRb'"), R.id.ywc_rb, "field 'ywcRb'");
    target.ywcCount = finder.castView(finder.findRequiredView(source, R.id.ywc_count, "field 'ywcCount'"), R.id.ywc_count, "field 'ywcCount'");
    view = finder.findRequiredView(source, R.id.yqlinear, "field 'yqlinear' and method 'onViewClicked'");
    target.yqlinear = finder.castView(view, R.id.yqlinear, "field 'yqlinear'");
    bindings.click(view);
    target.yqRb = finder.castView(finder.findRequiredView(source, R.id.yq_rb, "field 'yqRb'"), R.id.yq_rb, "field 'yqRb'");
    target.yqCount = finder.castView(finder.findRequiredView(source, R.id.yq_count, "field 'yqCount'"), R.id.yq_count, "field 'yqCount'");
    // Views bound without a listener, such as contentTv, delayReasonTv and remedialMeasureTv,
    // never call onViewClicked through this binder.
    target.feedbackDelayLinear = finder.castView(finder.findRequiredView(source, R.id.feedbackDelayLinear, "field 'feedbackDelayLinear'"), R.id.feedbackDelayLinear, "field 'feedbackDelayLinear'");
    target.contentTv = finder.castView(finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'"), R.id.contentTv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.linear, "field 'linear' and method 'onViewClicked'");
    target.linear = finder.castView(view, R.id.linear, "field 'linear'");
    bindings.click(view);
    view = finder.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = finder.castView(view, R.id.submitTv, "field 'submitTv'");
    bindings.click(view);
    view = finder.findRequiredView(source, R.id.attachmentTv, "field 'attachmentTv' and method 'onViewClicked'");
    target.attachmentTv = finder.castView(view, R.id.attachmentTv, "field 'attachmentTv'");
    bindings.click(view);
    target.attachmentLinear = finder.castView(finder.findRequiredView(source, R.id.attachmentLinear, "field 'attachmentLinear'"), R.id.attachmentLinear, "field 'attachmentLinear'");
    target.attachmentLv = finder.castView(finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'"), R.id.attachmentLv, "field 'attachmentLv'");
    // The status, date, start date, delay class, progress and copy-to views each forward their
    // clicks to onViewClicked, like the containers above.
    view = finder.findRequiredView(source, R.id.statusTv, "field 'statusTv' and method 'onViewClicked'");
    target.statusTv = finder.castView(view, R.id.statusTv, "field 'statusTv'");
    bindings.click(view);
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onViewClicked'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    bindings.click(view);
    view = finder.findRequiredView(source, R.id.realStartDateTv, "field 'realStartDateTv' and method 'onViewClicked'");
    target.realStartDateTv = finder.castView(view, R.id.realStartDateTv, "field 'realStartDateTv'");
    bindings.click(view);
    view = finder.findRequiredView(source, R.id.delayClassfiyTv, "field 'delayClassfiyTv' and method 'onViewClicked'");
    target.delayClassfiyTv = finder.castView(view, R.id.delayClassfiyTv, "field 'delayClassfiyTv'");
    bindings.click(view);
    target.delayReasonTv = finder.castView(finder.findRequiredView(source, R.id.delayReasonTv, "field 'delayReasonTv'"), R.id.delayReasonTv, "field 'delayReasonTv'");
    target.remedialMeasureTv = finder.castView(finder.findRequiredView(source, R.id.remedialMeasureTv, "field 'remedialMeasureTv'"), R.id.remedialMeasureTv, "field 'remedialMeasureTv'");
    view = finder.findRequiredView(source, R.id.progressTv, "field 'progressTv' and method 'onViewClicked'");
    target.progressTv = finder.castView(view, R.id.progressTv, "field 'progressTv'");
    bindings.click(view);
    view = finder.findRequiredView(source, R.id.ccPersionTv, "field 'ccPersionTv' and method 'onViewClicked'");
    target.ccPersionTv = finder.castView(view, R.id.ccPersionTv, "field 'ccPersionTv'");
    bindings.click(view);
    // The urge views form a second group with their own content, submit and copy-to views, bound
    // the same way as the feedback group.
    view = finder.findRequiredView(source, R.id.urgelinear, "field 'urgelinear' and method 'onViewClicked'");
    target.urgelinear = finder.castView(view, R.id.urgelinear, "field 'urgelinear'");
    bindings.click(view);
    target.urgeContentTv = finder.castView(finder.findRequiredView(source, R.id.urge_contentTv, "field 'urgeContentTv'"), R.id.urge_contentTv, "field 'urgeContentTv'");
    target.influenceTargetTv = finder.castView(finder.findRequiredView(source, R.id.influenceTargetTv, "field 'influenceTargetTv'"), R.id.influenceTargetTv, "field 'influenceTargetTv'");
    view = finder.findRequiredView(source, R.id.urge_submitTv, "field 'urgeSubmitTv' and method 'onViewClicked'");
    target.urgeSubmitTv = finder.castView(view, R.id.urge_submitTv, "field 'urgeSubmitTv'");
    bindings.click(view);
    target.persionFlowLayout = finder.castView(finder.findRequiredView(source, R.id.persionFlowLayout, "field 'persionFlowLayout'"), R.id.persionFlowLayout, "field 'persionFlowLayout'");
    target.urgePersionFlowLayout = finder.castView(finder.findRequiredView(source, R.id.urgePersionFlowLayout, "field 'urgePersionFlowLayout'"), R.id.urgePersionFlowLayout, "field 'urgePersionFlowLayout'");
    view = finder.findRequiredView(source, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv' and method 'onViewClicked'");
    target.urgeCcPersionTv = finder.castView(view, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv'");
    bindings.click(view);
    // The title bar parts are plain fields; the clicks go to the left and right title containers
    // instead.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.titleLeft, "field 'titleLeft'"), R.id.titleLeft, "field 'titleLeft'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
    target.titleLine = finder.castView(finder.findRequiredView(source, R.id.title_line, "field 'titleLine'"), R.id.title_line, "field 'titleLine'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.titleRight, "field 'titleRight'"), R.id.titleRight, "field 'titleRight'");
    // searchEt is only a field; clearing and confirming the search go through searchClear and
    // searchSure.
    target.searchEt = finder.castView(finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    bindings.click(view);
    view = finder.findRequiredView(source, R.id.search_sure, "field 'searchSure' and method 'onViewClicked'");
    target.searchSure = finder.castView(view, R.id.search_sure, "field 'searchSure'");
    bindings.click(view);
    // title_rightlinear gets a listener but no field, so unbind has no field to null for it, yet
    // it still removes its listener through clickViews.
    view = finder.findRequiredView(source, R.id.title_rightlinear, "method 'onViewClicked'");
    bindings.click(view);
    // The caller keeps this Unbinder and calls unbind when the views are torn down; until then the
    // fragment's fields hold the views.
    return bindings;
  }

  /**
   * Tracks what bind set up so that unbind can undo it: the target and the views that got
   * listeners.
   */
  protected static class Bindings<T extends BasePlanFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null target marks these bindings as already cleared.
     */
    private T target;
    /**
     * Kept in registration order, it holds every view passed to click, including
     * title_rightlinear, which has no field.
     */
    private final java.util.List<View> clickViews = new java.util.ArrayList<>();

    protected Bindings(T target) {
      this.target = target;
    }

    /**
     * Records the view first, then sets a listener that reads target at click time, not at bind
     * time.
     */
    void click(View view) {
      clickViews.add(view);
      // Butterknife's DebouncingOnClickListener ignores a click that arrives before the re-enable
      // it posted after the previous click. All its listeners share that flag, so a fast tap on a
      // second view right after the first is dropped too.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // One entry point for every clickable view: onViewClicked receives the clicked view,
          // whose id identifies which one fired.
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than doing nothing, so the owner must call it once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Listeners are removed first; each holds this Bindings and through it the fragment, so
      // leaving them set would keep the fragment reachable from its views.
      for (View v : clickViews) {
        v.setOnClickListener(null);
      }
      // Emptied so that the view references held by this object are dropped too.
      clickViews.clear();
      // Every field set in bind is nulled here; a field added to bind but missing here keeps its
      // view alive on the fragment after the layout is gone.
      target.pinnedListView = null; target.refreshLayout = null; target.rvPlan = null;
      target.filterReset = null; target.filterSure = null; target.filterExLv = null;
      target.sortRefreshLayout = null; target.titleSortlinear = null; target.sortTv = null; target.drawerLayout = null;
      target.titleLeftlinear = null;
      target.wkslinear = null; target.wksRb = null; target.wksCount = null;
      target.zxzlinear = null; target.zxzRb = null; target.zxzCount = null;
      target.yjyqlinear = null; target.yjyqRb = null; target.yjyqCount = null;
      target.ywclinear = null; target.ywcRb = null; target.ywcCount = null;
      target.yqlinear = null; target.yqRb = null; target.yqCount = null;
      target.feedbackDelayLinear = null; target.contentTv = null; target.linear = null; target.submitTv = null;
      target.attachmentTv = null; target.attachmentLinear = null; target.attachmentLv = null;
      target.statusTv = null; target.dateTv = null; target.realStartDateTv = null; target.delayClassfiyTv = null;
      target.delayReasonTv = null; target.remedialMeasureTv = null; target.progressTv = null; target.ccPersionTv = null;
      target.urgelinear = null; target.urgeContentTv = null; target.influenceTargetTv = null; target.urgeSubmitTv = null;
      target.persionFlowLayout = null; target.urgePersionFlowLayout = null; target.urgeCcPersionTv = null;
      target.titleLeft = null; target.titleText = null; target.titleLine = null; target.titleRight = null;
      target.searchEt = null; target.searchClear = null; target.searchSure = null;
      // Cleared last, so the check at the top catches any later call.
      target = null;
    }
  }
}
