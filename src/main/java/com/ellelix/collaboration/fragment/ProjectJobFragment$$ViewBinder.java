/*
 * Binds a ProjectJobFragment's fields to views in its layout by resource id, and routes clicks on
 * eleven of those views to the fragment's single onClick method. bind looks up each id under
 * source, casts the view to the field's type and stores it. Views that also take clicks are kept
 * on a FragmentUnbinder so their listeners can be removed later. The returned Unbinder is the only
 * way to undo this: its unbind clears each field and listener once, and a second call throws.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.widget.DrawerLayout;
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
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class ProjectJobFragment$$ViewBinder<T extends ProjectJobFragment> implements ViewBinder<T> {
  /**
   * Looks up each id with findRequiredView, passing a description that names the field (and the
   * click method, for clickable views) for its error message when the view is absent; castView
   * then converts the result to the field's declared type. The unbinder is created first so each
   * clickable view can be recorded on it as soon as it is found.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each clickable view; it holds the raw view long enough to cast it, record it on
    // the unbinder and attach the listener.
    View view;
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    // Kept on the unbinder because the fragment's own field is nulled on unbind; clearFields needs
    // this reference to detach the listener.
    unbinder.titleRightView = view;
    // Each clickable view gets its own debouncing listener that forwards the click to
    // target.onClick, where the view's id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // pinnedElv is bound without a click listener; the fragment sets its header and expand
    // listeners itself.
    target.pinnedElv = finder.castView(finder.findRequiredView(source, R.id.pinnedElv, "field 'pinnedElv'"), R.id.pinnedElv, "field 'pinnedElv'");
    view = finder.findRequiredView(source, R.id.addMeetingJob, "field 'addMeetingJob' and method 'onClick'");
    target.addMeetingJob = finder.castView(view, R.id.addMeetingJob, "field 'addMeetingJob'");
    unbinder.addMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleEt = finder.castView(finder.findRequiredView(source, R.id.title_et, "field 'titleEt'"), R.id.title_et, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.projectTv, "field 'projectTv' and method 'onClick'");
    target.projectTv = finder.castView(view, R.id.projectTv, "field 'projectTv'");
    unbinder.projectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.deptTv = finder.castView(finder.findRequiredView(source, R.id.deptTv, "field 'deptTv'"), R.id.deptTv, "field 'deptTv'");
    target.publisherEt = finder.castView(finder.findRequiredView(source, R.id.publisherEt, "field 'publisherEt'"), R.id.publisherEt, "field 'publisherEt'");
    target.responsePeopleEt = finder.castView(finder.findRequiredView(source, R.id.responsePeopleEt, "field 'responsePeopleEt'"), R.id.responsePeopleEt, "field 'responsePeopleEt'");
    target.checkPeopleEt = finder.castView(finder.findRequiredView(source, R.id.checkPeopleEt, "field 'checkPeopleEt'"), R.id.checkPeopleEt, "field 'checkPeopleEt'");
    view = finder.findRequiredView(source, R.id.cycleTv, "field 'cycleTv' and method 'onClick'");
    target.cycleTv = finder.castView(view, R.id.cycleTv, "field 'cycleTv'");
    unbinder.cycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cycleLinear = finder.castView(finder.findRequiredView(source, R.id.cycleLinear, "field 'cycleLinear'"), R.id.cycleLinear, "field 'cycleLinear'");
    view = finder.findRequiredView(source, R.id.queStateTv, "field 'queStateTv' and method 'onClick'");
    target.queStateTv = finder.castView(view, R.id.queStateTv, "field 'queStateTv'");
    unbinder.queStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.date_start, "field 'dateStart' and method 'onClick'");
    target.dateStart = finder.castView(view, R.id.date_start, "field 'dateStart'");
    unbinder.dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.date_end, "field 'dateEnd' and method 'onClick'");
    target.dateEnd = finder.castView(view, R.id.date_end, "field 'dateEnd'");
    unbinder.dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The drawer, the flat list and the grouped refresh layout take no clicks, so only the field
    // is set for them.
    target.mDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'"), R.id.mDrawerLayout, "field 'mDrawerLayout'");
    target.problemListView = finder.castView(finder.findRequiredView(source, R.id.problemListView, "field 'problemListView'"), R.id.problemListView, "field 'problemListView'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.companyTv, "field 'companyTv' and method 'onClick'");
    target.companyTv = finder.castView(view, R.id.companyTv, "field 'companyTv'");
    unbinder.companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.readedLinear, "field 'readedLinear' and method 'onClick'");
    target.readedLinear = finder.castView(view, R.id.readedLinear, "field 'readedLinear'");
    unbinder.readedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.popOprLinear = finder.castView(finder.findRequiredView(source, R.id.popOprLinear, "field 'popOprLinear'"), R.id.popOprLinear, "field 'popOprLinear'");
    // The field is declared as a plain View, so no cast is needed.
    target.topline = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    // The caller must keep this unbinder to release the bindings later.
    return unbinder;
  }

  /**
   * Factory hook for the unbinder; a subclass can override it to return a FragmentUnbinder
   * subclass with its own clearFields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment plus the eleven views that carry click listeners; target doubles as a
   * flag, non-null while the bindings are live and null after unbind.
   */
  protected static class FragmentUnbinder<T extends ProjectJobFragment> implements Unbinder {
    private T target;

    /**
     * These views mirror the clickable fields, each assigned in bind right after its view is
     * found.
     */
    View titleRightView;

    View addMeetingView;

    View projectView;

    View cycleView;

    View queStateView;

    View dateStartView;

    View dateEndView;

    View resetView;

    View sureView;

    View companyView;

    View readedView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Can run once per bind: the first call clears the fields and nulls target, so a second call
     * throws IllegalStateException instead of clearing again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls each field that bind set, and for each clickable field first detaches the listener
     * from its stored view so that view no longer calls back into the fragment.
     */
    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.pinnedElv = null;
      addMeetingView.setOnClickListener(null);
      target.addMeetingJob = null;
      target.titleEt = null;
      projectView.setOnClickListener(null);
      target.projectTv = null;
      target.deptTv = null;
      target.publisherEt = null;
      target.responsePeopleEt = null;
      target.checkPeopleEt = null;
      cycleView.setOnClickListener(null);
      target.cycleTv = null;
      target.cycleLinear = null;
      queStateView.setOnClickListener(null);
      target.queStateTv = null;
      dateStartView.setOnClickListener(null);
      target.dateStart = null;
      dateEndView.setOnClickListener(null);
      target.dateEnd = null;
      resetView.setOnClickListener(null);
      target.reset = null;
      sureView.setOnClickListener(null);
      target.sure = null;
      target.mDrawerLayout = null;
      target.problemListView = null;
      target.swipeRefreshLayout = null;
      companyView.setOnClickListener(null);
      target.companyTv = null;
      readedView.setOnClickListener(null);
      target.readedLinear = null;
      target.popOprLinear = null;
      target.topline = null;
    }
  }
}
