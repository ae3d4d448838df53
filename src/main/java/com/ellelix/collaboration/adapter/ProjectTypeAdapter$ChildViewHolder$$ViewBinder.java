/*
 * Connects a child row holder's fields to the views in its row, and later releases them. bind
 * first creates the unbinder. It then looks up each required view by resource id in the source,
 * casts it to the field's type and stores it on the target. unbind on the returned object nulls
 * the same eight fields and may be called only once.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.AutoGridView;

public class ProjectTypeAdapter$ChildViewHolder$$ViewBinder<T extends ProjectTypeAdapter.ChildViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ProjectTypeAdapter$ChildViewHolder$$ViewBinder.ChildUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each id looked up here has to exist in the row layout, since findRequiredView reports a
    // missing view as an error instead of returning null.
    view = finder.findRequiredView(source, R.id.builder_img, "field 'builderImg'");
    target.builderImg = finder.castView(view, R.id.builder_img, "field 'builderImg'");
    view = finder.findRequiredView(source, R.id.builder_name, "field 'builderName'");
    target.builderName = finder.castView(view, R.id.builder_name, "field 'builderName'");
    view = finder.findRequiredView(source, R.id.builder_area, "field 'builderArea'");
    target.builderArea = finder.castView(view, R.id.builder_area, "field 'builderArea'");
    view = finder.findRequiredView(source, R.id.stateGridView, "field 'stateGridView'");
    target.stateGridView = finder.castView(view, R.id.stateGridView, "field 'stateGridView'");
    view = finder.findRequiredView(source, R.id.loadmoreProgress, "field 'loadmoreProgress'");
    target.loadmoreProgress = finder.castView(view, R.id.loadmoreProgress, "field 'loadmoreProgress'");
    view = finder.findRequiredView(source, R.id.loadmoreLinear, "field 'loadmoreLinear'");
    target.loadmoreLinear = finder.castView(view, R.id.loadmoreLinear, "field 'loadmoreLinear'");
    // builderLinear is a plain View field, so it skips the cast step that the other fields go
    // through.
    target.builderLinear = finder.findRequiredView(source, R.id.builderLinear, "field 'builderLinear'");
    view = finder.findRequiredView(source, R.id.loadmoreTv, "field 'loadmoreTv'");
    target.loadmoreTv = finder.castView(view, R.id.loadmoreTv, "field 'loadmoreTv'");
    return unbinder;
  }

  /**
   * Kept separate and protected so a subclass can return an unbinder that also clears its own
   * fields.
   */
  protected ChildUnbinder<T> createUnbinder(T target) {
    return new ChildUnbinder<>(target);
  }

  protected static class ChildUnbinder<T extends ProjectTypeAdapter.ChildViewHolder> implements Unbinder {
    private T target;

    protected ChildUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means this unbinder was already used, so a second unbind fails instead of
      // quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    /**
     * Must list every field that bind assigns; a field left out here keeps its view after
     * unbinding.
     */
    protected void clearViews(T target) {
      target.builderImg = null;
      target.builderName = null;
      target.builderArea = null;
      target.stateGridView = null;
      target.loadmoreProgress = null;
      target.loadmoreLinear = null;
      target.builderLinear = null;
      target.loadmoreTv = null;
    }
  }
}
