/*
 * Binds MessageFragment's title text view and its title container for ButterKnife. The container
 * gets a debouncing click listener that calls target.onClick. It is recorded on a MessageBindings
 * holder, which bind returns. Calling unbind on that holder removes the listener and nulls both
 * fragment fields; calling it a second time throws IllegalStateException.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder<T> {
  /**
   * 绑定视图字段和点击事件。
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    MessageBindings<T> viewBinding = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The container must exist in the source and be castable to LinearLayout, or binding fails
    // here.
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    // Stored so unbindViews can clear its listener later.
    viewBinding.titleLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view) {
        // onClick takes no arguments, so the clicked view is not passed on.
        target.onClick();
      }
    });
    return viewBinding;
  }

  /**
   * 创建持有已绑定视图的解绑对象。
   */
  protected MessageBindings<T> createHolder(T target) {
    return new MessageBindings<>(target);
  }

  /**
   * 解除绑定时清空字段和点击监听。
   */
  protected static class MessageBindings<T extends MessageFragment> implements Unbinder {
    /**
     * Nulled by unbind to mark the holder as already used.
     */
    private T target;

    View titleLinearView;

    protected MessageBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {

      target.title = null;
      titleLinearView.setOnClickListener(null);
      target.titlelinear = null;
    }
  }
}
