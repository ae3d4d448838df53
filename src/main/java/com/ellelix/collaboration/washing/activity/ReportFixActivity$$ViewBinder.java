/*
 * Binds a ReportFixActivity's view fields and click handlers to the views found in source, and
 * returns a ViewRefs that undoes the binding. bind looks up each view by id and casts it to the
 * field's type. For the five clickable views, it also stores the raw view in ViewRefs and attaches
 * a listener that forwards to onViewClicked. unbind may run only once: it nulls the fields and
 * detaches those listeners through the stored views, and a second call throws.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ReportFixActivity$$ViewBinder<T extends ReportFixActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // ViewRefs is created first so each clickable view can be recorded as soon as it is found,
    // because clearFields later needs those references to remove the listeners.
    ViewRefs<T> viewRefs = createViewRefs(target);
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    View view;
    // findRequiredView throws if the id is absent from source; the description string only names
    // the field and the method in that error.
    view = finder.findRequiredView(source, R.id.settingTv, "field 'settingTv' and method 'onViewClicked'");
    target.settingTv = finder.castView(view, R.id.settingTv, "field 'settingTv'");
    viewRefs.settingTvView = view;
    // DebouncingOnClickListener ignores further clicks until the previous one has been handled on
    // the main thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.dateTv = finder.castView(finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.settingIv, "field 'settingIv' and method 'onViewClicked'");
    target.settingIv = finder.castView(view, R.id.settingIv, "field 'settingIv'");
    viewRefs.settingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.faultRv = finder.castView(finder.findRequiredView(source, R.id.faultRv, "field 'faultRv'"), R.id.faultRv, "field 'faultRv'");
    target.settingRv = finder.castView(finder.findRequiredView(source, R.id.settingRv, "field 'settingRv'"), R.id.settingRv, "field 'settingRv'");
    target.chooseIv = finder.castView(finder.findRequiredView(source, R.id.chooseIv, "field 'chooseIv'"), R.id.chooseIv, "field 'chooseIv'");
    view = finder.findRequiredView(source, R.id.reportTv, "field 'reportTv' and method 'onViewClicked'");
    target.reportTv = finder.castView(view, R.id.reportTv, "field 'reportTv'");
    viewRefs.reportTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.backTv, "field 'backTv' and method 'onViewClicked'");
    target.backTv = finder.castView(view, R.id.backTv, "field 'backTv'");
    viewRefs.backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.imageRecycler = finder.castView(finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'"), R.id.imageRecycler, "field 'imageRecycler'");
    // backIv has no field in the activity, only the click method, so the view is kept only in
    // ViewRefs so that its listener can be detached.
    view = finder.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    viewRefs.backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The caller must keep this Unbinder, since it is the only way to clear the fields and
    // listeners set above.
    return viewRefs;
  }

  protected ViewRefs<T> createViewRefs(T target) {
    return new ViewRefs<T>(target);
  }

  protected static class ViewRefs<T extends ReportFixActivity> implements Unbinder {
    private T target;

    View settingTvView;
    View settingIvView;
    View reportTvView;
    View backTvView;
    View backIvView;

    protected ViewRefs(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Because target is nulled after the first unbind, a second call fails here with
      // IllegalStateException instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    /**
     * Each stored view has its listener set to null because the anonymous listeners capture the
     * activity as target; the fields are then nulled in the same order they were bound.
     */
    protected void clearFields(T target) {
      target.line = null;
      settingTvView.setOnClickListener(null);
      target.settingTv = null;
      target.dateTv = null;
      settingIvView.setOnClickListener(null);
      target.settingIv = null;
      target.faultRv = null;
      target.settingRv = null;
      target.chooseIv = null;
      reportTvView.setOnClickListener(null);
      target.reportTv = null;
      backTvView.setOnClickListener(null);
      target.backTv = null;
      target.imageRecycler = null;
      backIvView.setOnClickListener(null);
    }
  }
}
