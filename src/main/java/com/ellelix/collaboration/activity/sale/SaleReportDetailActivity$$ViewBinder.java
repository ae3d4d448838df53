/*
 * Binds the report detail screen's title bar and RecyclerView into SaleReportDetailActivity's
 * fields by id. It also makes taps on the left title container call the activity's onClick. The
 * returned binding keeps that container so unbind can remove its listener before nulling the
 * fields. unbind works once and throws on a second call.
 */
package com.ellelix.collaboration.activity.sale;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SaleReportDetailActivity$$ViewBinder<T extends SaleReportDetailActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups so that the clickable view can be stored on it for unbind.
    SaleReportDetailBinding<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.clickView = view;
    // A repeat tap that arrives before the previous one is handled is ignored, so a quick double
    // tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    target.saleRecycler = finder.castView(finder.findRequiredView(source, R.id.saleRecycler, "field 'saleRecycler'"), R.id.saleRecycler, "field 'saleRecycler'");
    return unbinder;
  }

  protected SaleReportDetailBinding<T> createUnbinder(T target) {
    return new SaleReportDetailBinding<T>(target);
  }

  protected static class SaleReportDetailBinding<T extends SaleReportDetailActivity> implements Unbinder {
    View clickView;

    private T target;

    protected SaleReportDetailBinding(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      // The listener is removed first, which releases the listener's hold on the activity.
      clickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRightlinear = null;
      target.saleRecycler = null;
    }
  }
}
