/*
 * Finds each required view of a NewTraceActivity by resource id, casts it to the type of the
 * matching activity field and assigns it. It also routes taps on nine of those views to the
 * activity's single onClick through debouncing listeners. bind keeps those nine clickable views in
 * a ViewBinding and returns it as the Unbinder. A later unbind uses it to detach the listeners and
 * null every field bind assigned. bind needs the activity's layout already in place, because
 * findRequiredView throws when an id is absent. unbind may be called only once.
 */
package com.ellelix.collaboration.activity.customer;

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
import com.ellelix.collaboration.weight.AudioRecordButton;

public class NewTraceActivity$$ViewBinder<T extends NewTraceActivity> implements ViewBinder<T> {
  /**
   * Assigns the views in a fixed sequence; the activity fields are non-null only after this
   * returns. The description strings passed alongside each id are used only to build the exception
   * message when a view is missing or has the wrong type.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Reused for every clickable view after the two title bars, each of which gets its own local.
    View view;
    // Created before any lookup so each clickable view can be recorded in it as soon as it is
    // found.
    ViewBinding<T> viewBinding = createBinding(target);
    View titleLeftView = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(titleLeftView, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept here because clearViews must remove this listener later, and the activity field alone
    // is nulled by then.
    viewBinding.titleLeftView = titleLeftView;
    // DebouncingOnClickListener drops further taps until its debounce window ends, so a double tap
    // on the back bar calls onClick once.
    titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up, cast and assigned with no listener and no entry in the
    // binding.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    View titleRightView = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(titleRightView, R.id.title_rightlinear, "field 'titleRightlinear'");
    viewBinding.titleRightView = titleRightView;
    titleRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.saleOppoTv = finder.castView(finder.findRequiredView(source, R.id.saleOppoTv, "field 'saleOppoTv'"), R.id.saleOppoTv, "field 'saleOppoTv'");
    view = finder.findRequiredView(source, R.id.saleOppoLinear, "field 'saleOppoLinear' and method 'onClick'");
    target.saleOppoLinear = finder.castView(view, R.id.saleOppoLinear, "field 'saleOppoLinear'");
    viewBinding.saleOppoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.traceTypeTv = finder.castView(finder.findRequiredView(source, R.id.traceTypeTv, "field 'traceTypeTv'"), R.id.traceTypeTv, "field 'traceTypeTv'");
    view = finder.findRequiredView(source, R.id.tractTypeLinear, "field 'tractTypeLinear' and method 'onClick'");
    target.tractTypeLinear = finder.castView(view, R.id.tractTypeLinear, "field 'tractTypeLinear'");
    viewBinding.traceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.traceDateLinear, "field 'traceDateLinear' and method 'onClick'");
    target.traceDateLinear = finder.castView(view, R.id.traceDateLinear, "field 'traceDateLinear'");
    viewBinding.traceDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tractDateTv = finder.castView(finder.findRequiredView(source, R.id.tractDateTv, "field 'tractDateTv'"), R.id.tractDateTv, "field 'tractDateTv'");
    target.traceContext = finder.castView(finder.findRequiredView(source, R.id.traceContext, "field 'traceContext'"), R.id.traceContext, "field 'traceContext'");
    target.imageGv = finder.castView(finder.findRequiredView(source, R.id.imageGv, "field 'imageGv'"), R.id.imageGv, "field 'imageGv'");
    // Assigned without castView because the activity declares this field as a plain View.
    target.voiceIv = finder.findRequiredView(source, R.id.voiceIv, "field 'voiceIv'");
    target.voiceTime = finder.castView(finder.findRequiredView(source, R.id.voiceTime, "field 'voiceTime'"), R.id.voiceTime, "field 'voiceTime'");
    target.voiceDel = finder.castView(finder.findRequiredView(source, R.id.voiceDel, "field 'voiceDel'"), R.id.voiceDel, "field 'voiceDel'");
    view = finder.findRequiredView(source, R.id.voiceLinear, "field 'voiceLinear' and method 'onClick'");
    target.voiceLinear = finder.castView(view, R.id.voiceLinear, "field 'voiceLinear'");
    viewBinding.voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationTv = finder.castView(finder.findRequiredView(source, R.id.locationTv, "field 'locationTv'"), R.id.locationTv, "field 'locationTv'");
    view = finder.findRequiredView(source, R.id.locationLinear, "field 'locationLinear' and method 'onClick'");
    target.locationLinear = finder.castView(view, R.id.locationLinear, "field 'locationLinear'");
    viewBinding.locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nextDateTv = finder.castView(finder.findRequiredView(source, R.id.nextDateTv, "field 'nextDateTv'"), R.id.nextDateTv, "field 'nextDateTv'");
    view = finder.findRequiredView(source, R.id.nextDateLinear, "field 'nextDateLinear' and method 'onClick'");
    target.nextDateLinear = finder.castView(view, R.id.nextDateLinear, "field 'nextDateLinear'");
    viewBinding.nextDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nextContent = finder.castView(finder.findRequiredView(source, R.id.nextContent, "field 'nextContent'"), R.id.nextContent, "field 'nextContent'");
    view = finder.findRequiredView(source, R.id.addSeeHouse, "field 'addSeeHouse' and method 'onClick'");
    target.addSeeHouse = finder.castView(view, R.id.addSeeHouse, "field 'addSeeHouse'");
    viewBinding.addSeeHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.houseLv = finder.castView(finder.findRequiredView(source, R.id.houseLv, "field 'houseLv'"), R.id.houseLv, "field 'houseLv'");
    target.audioBtn = finder.castView(finder.findRequiredView(source, R.id.audioBtn, "field 'audioBtn'"), R.id.audioBtn, "field 'audioBtn'");
    target.phoneInfoTv = finder.castView(finder.findRequiredView(source, R.id.phoneInfoTv, "field 'phoneInfoTv'"), R.id.phoneInfoTv, "field 'phoneInfoTv'");
    // The caller must hold on to this object to unbind later; it is the only reference to the
    // clickable views besides the activity fields.
    return viewBinding;
  }

  /**
   * Overridable hook so a subclass binder can return its own ViewBinding subtype that clears extra
   * fields.
   */
  protected ViewBinding<T> createBinding(T target) {
    return new ViewBinding<T>(target);
  }

  /**
   * Holds the clickable views bind wired, plus the target. This lets unbind detach listeners and
   * null fields without looking anything up again.
   */
  protected static class ViewBinding<T extends NewTraceActivity> implements Unbinder {
    View titleLeftView;

    View titleRightView;

    View saleOppoView;

    View traceTypeView;

    View traceDateView;

    View voiceView;

    View locationView;

    View nextDateView;

    View addSeeHouseView;

    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * released.
     */
    private T target;

    protected ViewBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Copied to a local so the null check and clearViews both work on the same reference.
      T target = this.target;
      // A second unbind fails loudly rather than calling setOnClickListener on views it has
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target= null;
    }

    /**
     * Mirrors bind field for field. Each clickable view's listener is removed before its activity
     * field is nulled, which drops the listener's reference to the activity.
     */
    protected void clearViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.saleOppoTv = null;
      saleOppoView.setOnClickListener(null);
      target.saleOppoLinear = null;
      target.traceTypeTv = null;
      traceTypeView.setOnClickListener(null);
      target.tractTypeLinear = null;
      traceDateView.setOnClickListener(null);
      target.traceDateLinear = null;
      target.tractDateTv = null;
      target.traceContext = null;
      target.imageGv = null;
      target.voiceIv = null;
      target.voiceTime = null;
      target.voiceDel = null;
      voiceView.setOnClickListener(null);
      target.voiceLinear = null;
      target.locationTv = null;
      locationView.setOnClickListener(null);
      target.locationLinear = null;
      target.nextDateTv = null;
      nextDateView.setOnClickListener(null);
      target.nextDateLinear = null;
      target.nextContent = null;
      addSeeHouseView.setOnClickListener(null);
      target.addSeeHouse = null;
      target.houseLv = null;
      target.audioBtn = null;
      target.phoneInfoTv = null;
    }
  }
}
