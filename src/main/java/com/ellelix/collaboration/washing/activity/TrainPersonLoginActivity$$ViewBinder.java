/*
 * Looks up each view of the login screen by resource ID, casts it to the type of the matching
 * activity field and assigns it. Clicks on the back area and the login button are routed to the
 * activity's onViewClicked through debouncing listeners. The holder returned from bind keeps those
 * two clicked views, so unbind can detach their listeners and then null every bound field. bind
 * must run before the activity reads any of these fields, and unbind may run only once.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class TrainPersonLoginActivity$$ViewBinder<T extends TrainPersonLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so each clickable view can be stored on it as soon as it is
    // bound; clearFields later reads those two stored references.
    LoginUnbinder<T> viewBinding = createHolder(target);
    View view;
    // findRequiredView requires the ID to exist in the inflated layout and reports the quoted
    // description if it does not, so a missing view shows up at bind time rather than as a null
    // field later.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    viewBinding.titleLeftlinearView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // dispatched, so a rapid double tap on the back area calls onViewClicked once.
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
    // titleLine is declared as a plain View, so the found view is assigned without a cast.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.unitTv, "field 'unitTv'");
    target.unitTv = finder.castView(view, R.id.unitTv, "field 'unitTv'");
    view = finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.nameTv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.identificationTv, "field 'identificationTv'");
    target.identificationTv = finder.castView(view, R.id.identificationTv, "field 'identificationTv'");
    view = finder.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = finder.castView(view, R.id.loginTv, "field 'loginTv'");
    viewBinding.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return viewBinding;
  }

  protected LoginUnbinder<T> createHolder(T target) {
    return new LoginUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and the two views that received listeners; target becoming null marks
   * the bindings as already cleared.
   */
  protected static class LoginUnbinder<T extends TrainPersonLoginActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View loginView;

    protected LoginUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws here instead of working on views whose fields were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      // The listener is removed through the view kept in this holder rather than through the
      // target field, because this same method nulls the target fields.
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.unitTv = null;
      target.nameTv = null;
      target.identificationTv = null;
      loginView.setOnClickListener(null);
      target.loginTv = null;
    }
  }
}
