/*
 * Wires FileActivity's annotated fields to views found in the source by resource id, and sends
 * taps on the two title-bar containers to onViewClicked through debounced click listeners. bind
 * looks up each view as required, casts it into the target field, and stores the two clickable
 * views on the unbinder it returns. Calling unbind on that unbinder removes those listeners and
 * nulls every bound field; a second call throws IllegalStateException because target is cleared
 * after the first release.
 */
package com.ellelix.collaboration.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class FileActivity$$ViewBinder<T extends FileActivity> implements ViewBinder<T> {
  @Override  public Unbinder bind(final Finder finder, final T target, Object source) {
    FileActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what findRequiredView uses to name the field and method in its
    // error when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept on the unbinder so releaseFields can detach the listener even though it nulls the
    // target field that also points at this view.
    unbinder.leftLinearView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so one double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.rightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so it is assigned without a cast.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.fileRv, "field 'fileRv'");
    target.fileRv = finder.castView(view, R.id.fileRv, "field 'fileRv'");
    return unbinder;
  }


  /**
   * Protected so a subclass binder can return its own unbinder that releases further fields.
   */
  protected FileActivityUnbinder<T> createUnbinder(T target) {
    return new FileActivityUnbinder<T>(target);
  }
  protected static class FileActivityUnbinder<T extends FileActivity> implements Unbinder {
    private T target;

    View leftLinearView;

    View rightLinearView;

    protected FileActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target serves as the already-unbound flag, which unbind sets after releasing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      this.target = null;
    }

    protected void releaseFields(T target) {
      // leftLinearView and rightLinearView are only set in bind, so releaseFields depends on bind
      // having run on this unbinder first.
      leftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightLinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.fileRv = null;
    }
  }
}
