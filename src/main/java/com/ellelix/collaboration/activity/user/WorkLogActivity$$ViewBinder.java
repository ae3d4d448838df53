/*
 * Binds each WorkLogActivity view field to its layout view by id, and sends clicks on five of
 * those views to the activity's onViewClicked. bind looks up each required view in the source
 * through the Finder, casts it to the field's type and stores it on the target. It records each
 * clickable view on an ActivityUnbinder and returns that unbinder. The unbinder holds the target
 * until unbind runs once; it then nulls every bound field and removes the listeners it set.
 */
package com.ellelix.collaboration.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class WorkLogActivity$$ViewBinder<T extends WorkLogActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // its listener is attached.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the description string, when the id is not found in the
    // source, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // The description names both the field and the click method because this view serves both
    // roles.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The view is kept on the unbinder so that unbindViews can remove this listener later; the
    // same step repeats for the other four clickable views.
    unbinder.titleLeftView = view;
    // The debouncing wrapper filters rapid repeated clicks before they reach doClick, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views call the same method, and the activity tells them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    // titleLine is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.contentEt, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.contentEt, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.contentTv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'");
    target.imageRecycler = finder.castView(view, R.id.imageRecycler, "field 'imageRecycler'");
    view = finder.findRequiredView(source, R.id.ccPersionTv, "field 'ccPersionTv' and method 'onViewClicked'");
    target.ccPersionTv = finder.castView(view, R.id.ccPersionTv, "field 'ccPersionTv'");
    unbinder.ccPersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personFlowLayout, "field 'personFlowLayout'");
    target.personFlowLayout = finder.castView(view, R.id.personFlowLayout, "field 'personFlowLayout'");
    view = finder.findRequiredView(source, R.id.attachmentTv, "field 'attachmentTv' and method 'onViewClicked'");
    target.attachmentTv = finder.castView(view, R.id.attachmentTv, "field 'attachmentTv'");
    unbinder.attachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'");
    target.attachmentLv = finder.castView(view, R.id.attachmentLv, "field 'attachmentLv'");
    view = finder.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = finder.castView(view, R.id.submitTv, "field 'submitTv'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commentLinear, "field 'commentLinear'");
    target.commentLinear = finder.castView(view, R.id.commentLinear, "field 'commentLinear'");
    view = finder.findRequiredView(source, R.id.commentRecycler, "field 'commentRecycler'");
    target.commentRecycler = finder.castView(view, R.id.commentRecycler, "field 'commentRecycler'");
    view = finder.findRequiredView(source, R.id.commentRefresh, "field 'commentRefresh'");
    target.commentRefresh = finder.castView(view, R.id.commentRefresh, "field 'commentRefresh'");
    view = finder.findRequiredView(source, R.id.bottomLinear, "field 'bottomLinear' and method 'onViewClicked'");
    target.bottomLinear = finder.castView(view, R.id.bottomLinear, "field 'bottomLinear'");
    unbinder.bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shareWeChatGroupBox, "field 'shareWeChatGroupBox'");
    target.shareWeChatGroupBox = finder.castView(view, R.id.shareWeChatGroupBox, "field 'shareWeChatGroupBox'");
    // The caller keeps this unbinder and calls unbind when the views are torn down.
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own unbinder for the same target.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target and the five clickable views between bind and unbind, because clearing the
   * listeners needs the views themselves.
   */
  protected static class ActivityUnbinder<T extends WorkLogActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View ccPersionView;

    View attachmentView;

    View submitView;

    View bottomView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Setting target to null is what the check above relies on to detect a repeated unbind.
      target = null;
    }

    /**
     * Nulls every field that bind assigned and removes each stored click listener, so the activity
     * no longer holds these views after unbinding.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;

      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.contentEt = null;
      target.contentTv = null;
      target.imageRecycler = null;

      ccPersionView.setOnClickListener(null);
      target.ccPersionTv = null;
      target.personFlowLayout = null;

      attachmentView.setOnClickListener(null);
      target.attachmentTv = null;
      target.attachmentLv = null;

      submitView.setOnClickListener(null);
      target.submitTv = null;
      target.commentLinear = null;
      target.commentRecycler = null;
      target.commentRefresh = null;

      bottomView.setOnClickListener(null);
      target.bottomLinear = null;
      target.shareWeChatGroupBox = null;
    }
  }
}
