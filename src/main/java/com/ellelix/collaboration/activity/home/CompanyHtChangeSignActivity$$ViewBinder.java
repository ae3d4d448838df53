/*
 * Connects CompanyHtChangeSignActivity to its layout. bind looks up each required view by id,
 * casts it into the activity's matching field, and routes taps on the back row to the activity's
 * onClick. It then returns an unbinder that reverses this. The unbinder keeps the activity and the
 * tapped view, so its unbind can clear that listener and null the same fields bind filled. bind
 * must therefore run before unbind, and unbind may run only once.
 */
package com.ellelix.collaboration.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.LazyViewPager;

public class CompanyHtChangeSignActivity$$ViewBinder<T extends com.ellelix.collaboration.activity.home.CompanyHtChangeSignActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first so the clickable view can be stored on it while binding
    // continues.
    CompanyHtChangeSignUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // This view is both stored in a field and given a listener, so it is fetched once and used for
    // both steps. The description string names both uses for the error raised when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.clickedView = view;
    // A debounced listener forwards taps to target.onClick, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    target.htRadioGroup = finder.castView(finder.findRequiredView(source, R.id.htRadioGroup, "field 'htRadioGroup'"), R.id.htRadioGroup, "field 'htRadioGroup'");
    target.htViewPager = finder.castView(finder.findRequiredView(source, R.id.htViewPager, "field 'htViewPager'"), R.id.htViewPager, "field 'htViewPager'");
    target.homecbRadiogroup = finder.castView(finder.findRequiredView(source, R.id.homecb_radiogroup, "field 'homecbRadiogroup'"), R.id.homecb_radiogroup, "field 'homecbRadiogroup'");
    return unbinder;
  }

  /**
   * Protected and overridable, so a subclass can return a different unbinder.
   */
  protected CompanyHtChangeSignUnbinder<T> createUnbinder(T target) {
    return new CompanyHtChangeSignUnbinder<T>(target);
  }

  protected static class CompanyHtChangeSignUnbinder<T extends com.ellelix.collaboration.activity.home.CompanyHtChangeSignActivity> implements Unbinder {
    private T target;

    View clickedView;

    protected CompanyHtChangeSignUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleLeft = null;
      // clickedView is only set in bind, so this step relies on bind having run first.
      clickedView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.htRadioGroup = null;
      target.htViewPager = null;
      target.homecbRadiogroup = null;
    }
  }
}
