/*
 * Binds NoticeFragment's annotated view fields and click handlers to views found in a source, and
 * returns an unbinder that undoes it. bind looks up each required id through the Finder, casts it
 * to the field's type and assigns it. For the six clickable ids it also records the view in the
 * unbinder and attaches a debouncing listener that forwards to target.onClick. FragmentUnbinder
 * keeps those view references so clearFields can detach the listeners later, then nulls every
 * bound field. unbind works once per bind: a second call throws because the fragment reference is
 * already cleared.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class NoticeFragment$$ViewBinder<T extends NoticeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be stored in it as it is found;
    // clearFields needs those references to remove the listeners.
    FragmentUnbinder<T> fragmentUnbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is missing from source, and
    // castView checks the view against the field type, so a layout change shows up here with the
    // field's name.
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    // Clickable view: looked up once into view, cast for the field, saved in the unbinder, then
    // given a listener; the same pattern repeats for each onClick id below.
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    fragmentUnbinder.titleRightlinearView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap reaches onClick once;
    // every id forwards to the same target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.noticesList = finder.castView(finder.findRequiredView(source, R.id.noticesList, "field 'noticesList'"), R.id.noticesList, "field 'noticesList'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.titleEt = finder.castView(finder.findRequiredView(source, R.id.title_et, "field 'titleEt'"), R.id.title_et, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.date_start, "field 'dateStart' and method 'onClick'");
    target.dateStart = finder.castView(view, R.id.date_start, "field 'dateStart'");
    fragmentUnbinder.dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.date_end, "field 'dateEnd' and method 'onClick'");
    target.dateEnd = finder.castView(view, R.id.date_end, "field 'dateEnd'");
    fragmentUnbinder.dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
    fragmentUnbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    fragmentUnbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'"), R.id.mDrawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.readedLinear, "field 'readedLinear' and method 'onClick'");
    target.readedLinear = finder.castView(view, R.id.readedLinear, "field 'readedLinear'");
    fragmentUnbinder.readedLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.popOprLinear = finder.castView(finder.findRequiredView(source, R.id.popOprLinear, "field 'popOprLinear'"), R.id.popOprLinear, "field 'popOprLinear'");
    // topline is declared as a plain View, so no cast is needed.
    target.topline = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    return fragmentUnbinder;
  }

  /**
   * Overridable hook: a subclass binder can return its own unbinder type here.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends NoticeFragment> implements Unbinder {
    /**
     * Bound fragment; unbind sets it to null, and that null is what marks the bindings as already
     * cleared.
     */
    private T fragment;

    /**
     * Only clickable views are kept, and only so their listeners can be removed; non-clickable
     * views need no reference here.
     */
    View titleRightlinearView;

    View dateStartView;

    View dateEndView;

    View resetView;

    View sureView;

    View readedLinearView;

    protected FragmentUnbinder(T fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void unbind() {
      T target = this.fragment;
      // Guards against a second unbind, which would otherwise call setOnClickListener on views
      // already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // clearFields runs before the view references are nulled because it reads them to detach the
      // listeners.
      clearFields(target);
      titleRightlinearView = null;
      dateStartView = null;
      dateEndView = null;
      resetView = null;
      sureView = null;
      readedLinearView = null;
      this.fragment = null;
    }

    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      // Removing the listener drops the anonymous class that captures target, so the view no
      // longer reaches the fragment.
      titleRightlinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.noticesList = null;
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
      readedLinearView.setOnClickListener(null);
      target.readedLinear = null;
      target.popOprLinear = null;
      target.topline = null;
    }
  }
}
