/*
 * Connects a ChildViewHolder to the views of one inflated row. bind looks up each required view by
 * its R.id through the Finder, casts it to the holder field's type and stores it there. It then
 * returns an Unbinder from createUnbinder. That unbinder keeps the holder until unbind is called,
 * which nulls every bound field through clearViews and drops its reference, so a second unbind
 * fails. Subclasses can override createUnbinder or clearViews to release more fields.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daimajia.swipe.SwipeLayout;
import com.ellelix.collaboration.R;

/**
 * T lets one binder serve subclasses of ChildViewHolder. The quoted strings passed to the Finder
 * are the labels it uses to name the target field when a lookup or cast does not succeed.
 */
public class ConsultCusLevelExAdapter$ChildViewHolder$$ViewBinder<T extends ConsultCusLevelExAdapter.ChildViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ChildViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView does not hand back null for a missing id, so every field assigned below is
    // set once bind returns.
    view = finder.findRequiredView(source, R.id.districtTv, "field 'districtTv'");
    target.districtTv = finder.castView(view, R.id.districtTv, "field 'districtTv'");
    view = finder.findRequiredView(source, R.id.toppingTv, "field 'toppingTv'");
    target.toppingTv = finder.castView(view, R.id.toppingTv, "field 'toppingTv'");
    // topIv is declared as a plain View in the holder, so the found view is assigned directly with
    // no cast.
    view = finder.findRequiredView(source, R.id.topIv, "field 'topIv'");
    target.topIv = view;
    view = finder.findRequiredView(source, R.id.cusName, "field 'cusName'");
    target.cusName = finder.castView(view, R.id.cusName, "field 'cusName'");
    view = finder.findRequiredView(source, R.id.saleName, "field 'saleName'");
    target.saleName = finder.castView(view, R.id.saleName, "field 'saleName'");
    view = finder.findRequiredView(source, R.id.obtainTypeTv, "field 'obtainTypeTv'");
    target.obtainTypeTv = finder.castView(view, R.id.obtainTypeTv, "field 'obtainTypeTv'");
    view = finder.findRequiredView(source, R.id.oppoName, "field 'oppoName'");
    target.oppoName = finder.castView(view, R.id.oppoName, "field 'oppoName'");
    view = finder.findRequiredView(source, R.id.phaseName, "field 'phaseName'");
    target.phaseName = finder.castView(view, R.id.phaseName, "field 'phaseName'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.swipelayout, "field 'swipelayout'");
    target.swipelayout = finder.castView(view, R.id.swipelayout, "field 'swipelayout'");
    view = finder.findRequiredView(source, R.id.itemLinear, "field 'itemLinear'");
    target.itemLinear = finder.castView(view, R.id.itemLinear, "field 'itemLinear'");
    view = finder.findRequiredView(source, R.id.loadmoreProgress, "field 'loadmoreProgress'");
    target.loadmoreProgress = finder.castView(view, R.id.loadmoreProgress, "field 'loadmoreProgress'");
    view = finder.findRequiredView(source, R.id.loadmoreTv, "field 'loadmoreTv'");
    target.loadmoreTv = finder.castView(view, R.id.loadmoreTv, "field 'loadmoreTv'");
    view = finder.findRequiredView(source, R.id.loadmoreLinear, "field 'loadmoreLinear'");
    target.loadmoreLinear = finder.castView(view, R.id.loadmoreLinear, "field 'loadmoreLinear'");
    return unbinder;
  }

  /**
   * Hook for a subclass that needs an unbinder which also clears its own extra fields.
   */
  protected ChildViewUnbinder<T> createUnbinder(T target) {
    return new ChildViewUnbinder<>(target);
  }

  protected static class ChildViewUnbinder<T extends ConsultCusLevelExAdapter.ChildViewHolder>
      implements Unbinder {
    /**
     * Holds the holder from construction until unbind; null marks the bindings as already
     * released.
     */
    private T target;

    protected ChildViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the null check and the clearing order cannot be bypassed; calling it a second time
     * throws IllegalStateException instead of clearing again.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);

      this.target = null;
    }

    /**
     * Nulls the same seventeen fields that bind assigns, so the holder stops referencing the row's
     * views; a field added to bind needs a matching line here.
     */
    protected void clearViews(T target) {
      target.districtTv = null;
      target.toppingTv = null;
      target.topIv = null;
      target.cusName = null;
      target.saleName = null;
      target.obtainTypeTv = null;
      target.oppoName = null;
      target.phaseName = null;
      target.contact = null;
      target.phone = null;
      target.date = null;
      target.checkbox = null;
      target.swipelayout = null;
      target.itemLinear = null;
      target.loadmoreProgress = null;
      target.loadmoreTv = null;
      target.loadmoreLinear = null;
    }
  }
}
