/*
 * Binds a NewsFragment's view fields by resource id, routes clicks on its clickable views to the
 * fragment's onClick, and returns an Unbinder that undoes both. bind finds each view through the
 * Finder and casts it into the matching target field. For the six clickable views it also stores
 * the view in the Bindings object. Bindings keeps those views so clearFields can detach their
 * listeners, and clearFields nulls each bound field on the target. unbind may succeed only once
 * per bind, because a second call throws.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class NewsFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.NewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The binding object is made first so each clickable view can be recorded on it as soon as it
    // is found. createBinding is the hook through which a subclass can supply its own Bindings.
    Bindings<T> unbinder = createBinding(target);
    View view;
    // The description string is what the Finder reports if the id is missing from the source or
    // the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    // The view is kept so clearFields can remove this listener later, and the same steps repeat
    // for every view with an onClick binding.
    unbinder.titleRightView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // rapid taps reach target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views lead into the fragment's single onClick, which tells them apart by
        // view id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.newsList, "field 'newsList'");
    target.newsList = finder.castView(view, R.id.newsList, "field 'newsList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.title_et, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.title_et, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.date_start, "field 'dateStart' and method 'onClick'");
    target.dateStart = finder.castView(view, R.id.date_start, "field 'dateStart'");
    unbinder.dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.date_end, "field 'dateEnd' and method 'onClick'");
    target.dateEnd = finder.castView(view, R.id.date_end, "field 'dateEnd'");
    unbinder.dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.readedLinear, "field 'readedLinear' and method 'onClick'");
    target.readedLinear = finder.castView(view, R.id.readedLinear, "field 'readedLinear'");
    unbinder.readedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.popOprLinear, "field 'popOprLinear'");
    target.popOprLinear = finder.castView(view, R.id.popOprLinear, "field 'popOprLinear'");
    view = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    // topline is stored as a plain View, so it is assigned without a cast.
    target.topline = view;
    return unbinder;
  }

  /**
   * A subclass can override this to return a Bindings subclass that clears extra state.
   */
  protected Bindings<T> createBinding(T target) {
    return new Bindings<T>(target);
  }

  /**
   * Keeps the target and the views that received listeners, so the listeners can be detached
   * separately from nulling the target's fields.
   */
  protected static class Bindings<T extends com.ellelix.collaboration.fragment.NewsFragment> implements Unbinder {
    private T target;

    /**
     * These are set only in bind, and clearFields calls methods on all six, so unbind must follow
     * a bind that completed.
     */
    View titleRightView;
    View dateStartView;
    View dateEndView;
    View resetView;
    View sureView;
    View readedView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);
      // Dropping the reference releases the fragment and marks this binder as spent.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      // Removing the listener before nulling the field stops later clicks from reaching a fragment
      // whose fields are cleared.
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.newsList = null;
      target.refreshLayout = null;
      target.titleEt = null;
      dateStartView.setOnClickListener(null);
      target.dateStart = null;
      dateEndView.setOnClickListener(null);
      target.dateEnd = null;
      resetView.setOnClickListener(null);
      target.reset = null;
      sureView.setOnClickListener(null);
      target.sure = null;
      target.mDrawerLayout = null;
      readedView.setOnClickListener(null);
      target.readedLinear = null;
      target.popOprLinear = null;
      target.topline = null;
    }
  }
}
