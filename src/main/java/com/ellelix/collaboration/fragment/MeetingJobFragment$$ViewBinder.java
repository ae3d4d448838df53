/*
 * Connects MeetingJobFragment to its layout through ButterKnife. bind() looks up each view by id
 * and casts it into the fragment's field. For the views that take clicks, it stores the raw view
 * in a ViewBindings object and attaches a listener that forwards every click to target.onClick.
 * The ViewBindings object is returned as the Unbinder. Its unbind() later nulls every field and
 * removes the stored listeners, so bind() must run before unbind(), and unbind() may run only
 * once.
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

/**
 * Binds one MeetingJobFragment to the views found through the Finder from source. Each lookup is
 * required, so a layout that lacks any of these ids fails during bind instead of leaving a null
 * field.
 */
public class MeetingJobFragment$$ViewBinder<T extends MeetingJobFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The bindings object is created before any lookup so that each clickable view can be recorded
    // in it as soon as it is found.
    ViewBindings<T> viewBinding = createBindings(target);
    // One local is reused for every lookup. Each found view is cast and assigned before the next
    // lookup overwrites it.
    View view;
    // The description string only goes into the error that ButterKnife raises when the id is
    // missing or the view has the wrong type. It names the field, and "and method 'onClick'" where
    // a click handler is also bound.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    // The view is kept on the bindings object because clearFields must later call
    // setOnClickListener(null) on it, after the fragment field has been nulled.
    viewBinding.titleRightlinearView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another debounced click,
    // so a quick double tap runs onClick once. The id of the view that was tapped reaches
    // target.onClick as v, and that method switches on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pinnedElv, "field 'pinnedElv'");
    target.pinnedElv = finder.castView(view, R.id.pinnedElv, "field 'pinnedElv'");
    view = finder.findRequiredView(source, R.id.addMeetingJob, "field 'addMeetingJob' and method 'onClick'");
    target.addMeetingJob = finder.castView(view, R.id.addMeetingJob, "field 'addMeetingJob'");
    viewBinding.addMeetingJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_et, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.title_et, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.projectTv, "field 'projectTv' and method 'onClick'");
    target.projectTv = finder.castView(view, R.id.projectTv, "field 'projectTv'");
    viewBinding.projectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.deptTv, "field 'deptTv'");
    target.deptTv = finder.castView(view, R.id.deptTv, "field 'deptTv'");
    view = finder.findRequiredView(source, R.id.publisherEt, "field 'publisherEt'");
    target.publisherEt = finder.castView(view, R.id.publisherEt, "field 'publisherEt'");
    view = finder.findRequiredView(source, R.id.responsePeopleEt, "field 'responsePeopleEt'");
    target.responsePeopleEt = finder.castView(view, R.id.responsePeopleEt, "field 'responsePeopleEt'");
    view = finder.findRequiredView(source, R.id.checkPeopleEt, "field 'checkPeopleEt'");
    target.checkPeopleEt = finder.castView(view, R.id.checkPeopleEt, "field 'checkPeopleEt'");
    view = finder.findRequiredView(source, R.id.cycleTv, "field 'cycleTv' and method 'onClick'");
    target.cycleTv = finder.castView(view, R.id.cycleTv, "field 'cycleTv'");
    viewBinding.cycleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cycleLinear, "field 'cycleLinear'");
    target.cycleLinear = finder.castView(view, R.id.cycleLinear, "field 'cycleLinear'");
    view = finder.findRequiredView(source, R.id.queStateTv, "field 'queStateTv' and method 'onClick'");
    target.queStateTv = finder.castView(view, R.id.queStateTv, "field 'queStateTv'");
    viewBinding.queStateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.date_start, "field 'dateStart' and method 'onClick'");
    target.dateStart = finder.castView(view, R.id.date_start, "field 'dateStart'");
    viewBinding.dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.date_end, "field 'dateEnd' and method 'onClick'");
    target.dateEnd = finder.castView(view, R.id.date_end, "field 'dateEnd'");
    viewBinding.dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
    viewBinding.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    viewBinding.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The drawer, the grouped list container and the flat list below have no click handler, so
    // only their fields are set.
    view = finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.problemListView, "field 'problemListView'");
    target.problemListView = finder.castView(view, R.id.problemListView, "field 'problemListView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.companyTv, "field 'companyTv' and method 'onClick'");
    target.companyTv = finder.castView(view, R.id.companyTv, "field 'companyTv'");
    viewBinding.companyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.readedLinear, "field 'readedLinear' and method 'onClick'");
    target.readedLinear = finder.castView(view, R.id.readedLinear, "field 'readedLinear'");
    viewBinding.readedLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.popOprLinear, "field 'popOprLinear'");
    target.popOprLinear = finder.castView(view, R.id.popOprLinear, "field 'popOprLinear'");
    // The field topline is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    target.topline = view;
    // The caller keeps this Unbinder. Calling unbind() on it is the only path that clears the
    // fields and listeners set above.
    return viewBinding;
  }

  /**
   * Factory hook, so a subclass can return its own ViewBindings with an extended clearFields.
   */
  protected ViewBindings<T> createBindings(T target) {
    return new ViewBindings<T>(target);
  }

  /** Clears the views and click listeners bound by this binder. */
  protected static class ViewBindings<T extends MeetingJobFragment> implements Unbinder {
    /**
     * Raw references to the eleven views that got a click listener in bind(). They are held only
     * so that the listeners can be detached in clearFields.
     */
    View titleRightlinearView;

    View addMeetingJobView;

    View projectTvView;

    View cycleTvView;

    View queStateTvView;

    View dateStartView;

    View dateEndView;

    View resetView;

    View sureView;

    View companyTvView;

    View readedLinearView;

    /**
     * Nulled by unbind(), which marks these bindings as already cleared.
     */
    private T target;

    protected ViewBindings(final T target) {
      this.target = target;
    }

    /**
     * It clears the target's fields first and then drops the reference. The second step keeps this
     * object from holding the fragment alive.
     */
    @Override
    public final void  unbind() {
      // A second call fails here with IllegalStateException instead of touching the fragment
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Goes through the same views in the same order as bind(). Where a listener was attached, it
     * is removed before the field is nulled. Every stored view field must be non-null here, which
     * holds only after bind() has run to completion.
     */
    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightlinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.pinnedElv = null;
      addMeetingJobView.setOnClickListener(null);
      target.addMeetingJob = null;
      target.titleEt = null;
      projectTvView.setOnClickListener(null);
      target.projectTv = null;
      target.deptTv = null;
      target.publisherEt = null;
      target.responsePeopleEt = null;
      target.checkPeopleEt = null;
      cycleTvView.setOnClickListener(null);
      target.cycleTv = null;
      target.cycleLinear = null;
      queStateTvView.setOnClickListener(null);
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
      companyTvView.setOnClickListener(null);
      target.companyTv = null;
      readedLinearView.setOnClickListener(null);
      target.readedLinear = null;
      target.popOprLinear = null;
      target.topline = null;
    }
  }
}
