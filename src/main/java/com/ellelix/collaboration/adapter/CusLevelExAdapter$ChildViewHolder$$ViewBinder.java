/*
 * Binds the views of one child row of CusLevelExAdapter to the fields of its ChildViewHolder, and
 * clears them later. bind looks up each view by its resource id in the given source, casts it to
 * the field's type and stores it on the holder. It then returns an unbinder that keeps the holder.
 * Calling unbind on that unbinder sets every bound field back to null and drops the holder, so
 * bind must come first and unbind may run only once per bind.
 */
package com.ellelix.collaboration.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daimajia.swipe.SwipeLayout;
import com.ellelix.collaboration.R;

public class CusLevelExAdapter$ChildViewHolder$$ViewBinder<T extends CusLevelExAdapter.ChildViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any field is set, so it holds the same holder that the lines
    // below fill in.
    ChildViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.transferTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.transferTv, "field 'transferTv'"), R.id.transferTv, "field 'transferTv'");
    target.lostTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.lostTv, "field 'lostTv'"), R.id.lostTv, "field 'lostTv'");
    target.districtTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.districtTv, "field 'districtTv'"), R.id.districtTv, "field 'districtTv'");
    target.toppingTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.toppingTv, "field 'toppingTv'"), R.id.toppingTv, "field 'toppingTv'");
    // topIv is declared as a plain View in the holder, so the found view is stored without a cast.
    target.topIv = finder.findRequiredView(source, R.id.topIv, "field 'topIv'");
    target.cusName = (TextView) finder.castView(finder.findRequiredView(source, R.id.cusName, "field 'cusName'"), R.id.cusName, "field 'cusName'");
    target.obtainTypeTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.obtainTypeTv, "field 'obtainTypeTv'"), R.id.obtainTypeTv, "field 'obtainTypeTv'");
    target.proInfoTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.proInfoTv, "field 'proInfoTv'"), R.id.proInfoTv, "field 'proInfoTv'");
    target.oppoName = (TextView) finder.castView(finder.findRequiredView(source, R.id.oppoName, "field 'oppoName'"), R.id.oppoName, "field 'oppoName'");
    target.phaseName = (TextView) finder.castView(finder.findRequiredView(source, R.id.phaseName, "field 'phaseName'"), R.id.phaseName, "field 'phaseName'");
    target.contact = (TextView) finder.castView(finder.findRequiredView(source, R.id.contact, "field 'contact'"), R.id.contact, "field 'contact'");
    target.phone = (TextView) finder.castView(finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
    target.date = (TextView) finder.castView(finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
    target.checkbox = (CheckBox) finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
    target.swipelayout = (SwipeLayout) finder.castView(finder.findRequiredView(source, R.id.swipelayout, "field 'swipelayout'"), R.id.swipelayout, "field 'swipelayout'");
    target.itemLinear = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.itemLinear, "field 'itemLinear'"), R.id.itemLinear, "field 'itemLinear'");
    target.loadmoreProgress = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.loadmoreProgress, "field 'loadmoreProgress'"), R.id.loadmoreProgress, "field 'loadmoreProgress'");
    target.loadmoreTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.loadmoreTv, "field 'loadmoreTv'"), R.id.loadmoreTv, "field 'loadmoreTv'");
    target.loadmoreLinear = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.loadmoreLinear, "field 'loadmoreLinear'"), R.id.loadmoreLinear, "field 'loadmoreLinear'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an unbinder that clears extra fields of their own
   * holder.
   */
  protected ChildViewHolderUnbinder<T> createUnbinder(T target) {
    return new ChildViewHolderUnbinder<>(target);
  }

  /**
   * Keeps a reference to one bound holder until unbind releases it; a null holder means the
   * bindings are already cleared.
   */
  protected static class ChildViewHolderUnbinder<T extends CusLevelExAdapter.ChildViewHolder> implements Unbinder {
    private T holder;

    protected ChildViewHolderUnbinder(T target) {
      this.holder = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder lands here and fails with an exception instead of
      // clearing again.
      if (holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearFields(holder);
      // Dropping the reference lets the holder and its views be collected, and it arms the check
      // above for any later call.
      holder = null;
    }

    /**
     * Resets the same fields that bind sets, so a field added to bind must also be nulled here.
     */
    protected void clearFields(T target) {
      target.transferTv = null;
      target.lostTv = null;
      target.districtTv = null;
      target.toppingTv = null;
      target.topIv = null;
      target.cusName = null;
      target.obtainTypeTv = null;
      target.proInfoTv = null;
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
