/*
 * Looks up every bound view of a ProjectHtDetailActivity in the given source, casts it into the
 * activity's field, and for the clickable ones attaches a listener that forwards to the activity's
 * single onClick method. bind returns a ViewUnbinder that keeps a reference to each clickable
 * view, so that unbind can later detach those listeners and null out every field that bind set.
 * The unbinder works once: after unbind has run, its target reference is cleared and a second call
 * fails.
 */
package com.ellelix.collaboration.activity.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.LazyViewPager;

public class ProjectHtDetailActivity$$ViewBinder<T extends ProjectHtDetailActivity> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking any of these ids makes binding
   * fail with the quoted description instead of leaving a null field. The castView step then
   * checks that the found view fits the field's declared type.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept on the unbinder because only views that got a listener need one removed later; views
    // that are only displayed are just nulled on the activity.
    unbinder.titleLeftView = view;
    // The debouncing listener suppresses rapid repeat clicks. All eight clickable views share
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.rb_cbkm, "field 'rbCbkm'");
    target.rbCbkm = finder.castView(view, R.id.rb_cbkm, "field 'rbCbkm'");
    view = finder.findRequiredView(source, R.id.rb_htmx, "field 'rbHtmx'");
    target.rbHtmx = finder.castView(view, R.id.rb_htmx, "field 'rbHtmx'");
    view = finder.findRequiredView(source, R.id.projectHtRG, "field 'projectHtRG'");
    target.projectHtRG = finder.castView(view, R.id.projectHtRG, "field 'projectHtRG'");
    view = finder.findRequiredView(source, R.id.ProjectHtViewPager, "field 'ProjectHtViewPager'");
    target.ProjectHtViewPager = finder.castView(view, R.id.ProjectHtViewPager, "field 'ProjectHtViewPager'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.htbh_et, "field 'htbhEt'");
    target.htbhEt = finder.castView(view, R.id.htbh_et, "field 'htbhEt'");
    view = finder.findRequiredView(source, R.id.htName_et, "field 'htNameEt'");
    target.htNameEt = finder.castView(view, R.id.htName_et, "field 'htNameEt'");
    view = finder.findRequiredView(source, R.id.htrq_start, "field 'htrqStart' and method 'onClick'");
    target.htrqStart = finder.castView(view, R.id.htrq_start, "field 'htrqStart'");
    unbinder.htrqStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.htrq_end, "field 'htrqEnd' and method 'onClick'");
    target.htrqEnd = finder.castView(view, R.id.htrq_end, "field 'htrqEnd'");
    unbinder.htrqEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.htbm_tv, "field 'htbmTv' and method 'onClick'");
    target.htbmTv = finder.castView(view, R.id.htbm_tv, "field 'htbmTv'");
    unbinder.htbmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.attachmentLinear, "field 'attachmentLinear' and method 'onClick'");
    target.attachmentLinear = finder.castView(view, R.id.attachmentLinear, "field 'attachmentLinear'");
    unbinder.attachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * A separate factory so a subclass can supply its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target activity plus the eight views whose listeners must be removed. The view
   * fields are package-visible so bind can fill them after construction.
   */
  protected static class ViewUnbinder<T extends ProjectHtDetailActivity> implements Unbinder {
    private T target;

    View titleLeftView;
    View titleRightView;
    View htrqStartView;
    View htrqEndView;
    View htbmTvView;
    View resetView;
    View sureView;
    View attachmentView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Target is set to null after the first unbind, so a second call throws IllegalStateException
     * instead of working on a cleared activity.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listener views are read from the unbinder's own fields, not from the activity, so detaching
     * them does not depend on the activity's fields still being set. Every field assigned in bind
     * is nulled here, so adding a binding means adding a matching line in both methods.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.rbCbkm = null;
      target.rbHtmx = null;
      target.projectHtRG = null;
      target.ProjectHtViewPager = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.htbhEt = null;
      target.htNameEt = null;
      htrqStartView.setOnClickListener(null);
      target.htrqStart = null;
      htrqEndView.setOnClickListener(null);
      target.htrqEnd = null;
      htbmTvView.setOnClickListener(null);
      target.htbmTv = null;
      resetView.setOnClickListener(null);
      target.reset = null;
      sureView.setOnClickListener(null);
      target.sure = null;
      target.mDrawerLayout = null;
      attachmentView.setOnClickListener(null);
      target.attachmentLinear = null;
    }
  }
}
