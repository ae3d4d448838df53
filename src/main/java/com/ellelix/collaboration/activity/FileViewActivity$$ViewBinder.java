/*
 * Connects FileViewActivity's annotated fields to the views with matching resource ids in the
 * source, and makes taps on both title-bar containers call onViewClicked through debounced
 * listeners. bind fetches each view as required, casts it into its field, and records the two
 * clickable views on the unbinder it returns. unbind on that unbinder detaches those listeners and
 * nulls each bound field once; calling it again throws IllegalStateException since target has been
 * set to null.
 */
package com.ellelix.collaboration.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class FileViewActivity$$ViewBinder<T extends FileViewActivity> implements ViewBinder<T> {
  @Override  public Unbinder bind(final Finder finder, final T target, Object source) {
    FileViewActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method in the error findRequiredView raises when
    // the id is absent.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Stored so releaseFields can remove the listener after it has nulled the matching target
    // field.
    unbinder.leftLinearView = view;
    // The debouncing listener ignores a tap that arrives right after another, so onViewClicked
    // runs once per quick double tap.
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
    // titleLine is a plain View field, so no cast is made.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    return unbinder;
  }


  /**
   * Protected so a subclass binder can supply its own unbinder that releases additional fields.
   */
  protected FileViewActivityUnbinder<T> createUnbinder(T target) {
    return new FileViewActivityUnbinder<T>(target);
  }
  protected static class FileViewActivityUnbinder<T extends FileViewActivity> implements Unbinder {
    private T target;

    View leftLinearView;

    View rightLinearView;

    protected FileViewActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target being null marks the bindings as already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      this.target = null;
    }

    protected void releaseFields(T target) {
      // The stored views are only filled in by bind, so releaseFields expects bind to have run on
      // this unbinder.
      leftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightLinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.webView = null;
    }
  }
}
