/*
 * Binds the staff query screen: each view is found by resource ID, cast to the type of its
 * activity field and assigned. The back area and the query button forward clicks to onViewClicked
 * through debouncing listeners. No other view gets a listener here, including the keyword field,
 * company radio group, date labels, list and refresh layout. The returned holder keeps the two
 * clicked views, so unbind can detach their listeners and then null every bound field, after which
 * a second unbind throws.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class TrainStaffActivity$$ViewBinder<T extends TrainStaffActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any view is looked up so each clickable view can be recorded on it as soon as
    // it is found.
    StaffUnbinder<T> viewBinding = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // The description names both the field and onViewClicked, so a missing back area is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    viewBinding.titleLeftlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = finder.castView(view, R.id.queryTv, "field 'queryTv'");
    // Kept so clearFields can reach this view without going through target.queryTv, which it
    // nulls.
    viewBinding.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.companyLinear, "field 'companyLinear'");
    target.companyLinear = finder.castView(view, R.id.companyLinear, "field 'companyLinear'");
    view = finder.findRequiredView(source, R.id.startDateTv, "field 'startDateTv'");
    target.startDateTv = finder.castView(view, R.id.startDateTv, "field 'startDateTv'");
    view = finder.findRequiredView(source, R.id.endDateTv, "field 'endDateTv'");
    target.endDateTv = finder.castView(view, R.id.endDateTv, "field 'endDateTv'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    // castView checks the found view against the field's declared type, here RecyclerView, and
    // reports a mismatch using the description.
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    // No listener is attached to the refresh layout here; the activity registers its own refresh
    // listener in initView.
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return viewBinding;
  }

  protected StaffUnbinder<T> createHolder(T target) {
    return new StaffUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and the two views with listeners; a null target means unbind has
   * already run.
   */
  protected static class StaffUnbinder<T extends TrainStaffActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View queryView;

    protected StaffUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a second unbind, since target is set to null only after clearFields has
      // finished.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      // Detaching goes through the stored view, so it does not depend on target.titleLeftlinear,
      // which is nulled on the next line.
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.keywordEt = null;
      queryView.setOnClickListener(null);
      target.queryTv = null;
      target.companyLinear = null;
      target.startDateTv = null;
      target.endDateTv = null;
      target.recycler = null;
      target.refreshLayout = null;
    }
  }
}
