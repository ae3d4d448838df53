/*
 * Fills the nine view fields of a ProjectPlanGroupAdapter.ViewHolder for one child row: the status
 * circle, the text views and the load-more footer. It then hands back an Unbinder that resets
 * them. bind builds the unbinder through createUnbinder, then resolves each id with
 * findRequiredView and casts the view to the field's declared type. clearFields nulls the same
 * nine fields, so a new field has to be added to both lists.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.CircleView;

public class ProjectPlanGroupAdapter$ViewHolder$$ViewBinder<T extends ProjectPlanGroupAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Every lookup here is required, so a layout that lacks any of these ids fails at bind time
    // instead of leaving a null field for getChildView to hit later.
    target.jobItemState = finder.castView(finder.findRequiredView(source, R.id.job_item_state, "field 'jobItemState'"), R.id.job_item_state, "field 'jobItemState'");
    target.jobItemTitle = finder.castView(finder.findRequiredView(source, R.id.job_item_title, "field 'jobItemTitle'"), R.id.job_item_title, "field 'jobItemTitle'");
    target.jobItemSign = finder.castView(finder.findRequiredView(source, R.id.job_item_sign, "field 'jobItemSign'"), R.id.job_item_sign, "field 'jobItemSign'");
    target.jobItemFzr = finder.castView(finder.findRequiredView(source, R.id.job_item_fzr, "field 'jobItemFzr'"), R.id.job_item_fzr, "field 'jobItemFzr'");
    target.jobItemJhwc = finder.castView(finder.findRequiredView(source, R.id.job_item_jhwc, "field 'jobItemJhwc'"), R.id.job_item_jhwc, "field 'jobItemJhwc'");
    target.jobItemSjwc = finder.castView(finder.findRequiredView(source, R.id.job_item_sjwc, "field 'jobItemSjwc'"), R.id.job_item_sjwc, "field 'jobItemSjwc'");
    // The three loadmore views are looked up for every child row, but the adapter makes them
    // visible only on the last row of a group.
    target.loadmoreProgress = finder.castView(finder.findRequiredView(source, R.id.loadmoreProgress, "field 'loadmoreProgress'"), R.id.loadmoreProgress, "field 'loadmoreProgress'");
    target.loadmoreTv = finder.castView(finder.findRequiredView(source, R.id.loadmoreTv, "field 'loadmoreTv'"), R.id.loadmoreTv, "field 'loadmoreTv'");
    target.loadmoreLinear = finder.castView(finder.findRequiredView(source, R.id.loadmoreLinear, "field 'loadmoreLinear'"), R.id.loadmoreLinear, "field 'loadmoreLinear'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends ProjectPlanGroupAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind. The target is nulled after clearing, so a repeat call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.jobItemState = null;
      target.jobItemTitle = null;
      target.jobItemSign = null;
      target.jobItemFzr = null;
      target.jobItemJhwc = null;
      target.jobItemSjwc = null;
      target.loadmoreProgress = null;
      target.loadmoreTv = null;
      target.loadmoreLinear = null;
    }
  }
}
