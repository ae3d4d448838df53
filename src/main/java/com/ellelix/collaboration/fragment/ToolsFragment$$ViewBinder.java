/*
 * Binds ToolsFragment's title-bar views and menu grid from a source view, and wires a click on the
 * title area to the fragment's onClick. The unbinder keeps the clicked view so that clearing can
 * detach its listener while the fields are nulled. unbind works once and throws after that.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ToolsFragment$$ViewBinder<T extends ToolsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ToolsUnbinder<T> unbinder = createUnbinder(target);
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    // Kept on the unbinder so clearFields can remove the listener without going through the
    // target's fields.
    unbinder.titleView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.right = finder.castView(finder.findRequiredView(source, R.id.right, "field 'right'"), R.id.right, "field 'right'");
    target.titleRightSure = finder.castView(finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'"), R.id.title_rightSure, "field 'titleRightSure'");
    target.menuLv = finder.castView(finder.findRequiredView(source, R.id.menuLv, "field 'menuLv'"), R.id.menuLv, "field 'menuLv'");
    return unbinder;
  }

  protected ToolsUnbinder<T> createUnbinder(T target) {
    return new ToolsUnbinder<>(target);
  }

  protected static class ToolsUnbinder<T extends ToolsFragment> implements Unbinder {
    View titleView;

    private T target;

    protected ToolsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      target.titleLeftlinear = null;
      target.title = null;

      // Detaching the listener stops a later click from calling into a fragment whose fields are
      // being nulled.
      titleView.setOnClickListener(null);
      target.titlelinear = null;
      target.right = null;
      target.titleRightSure = null;
      target.menuLv = null;
    }
  }
}
