/*
 * Binds the views of ChannelFragment's layout to its fields and wires its two clickable views to
 * onViewClicked. bind looks up each required view in the source by id, casts it to the field's
 * type, and assigns it to the target. It also attaches debounced click listeners and returns a
 * holder. Calling unbind on that holder removes the listeners and nulls every bound field, and it
 * can only succeed once.
 */
package com.ellelix.collaboration.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ChannelFragment$$ViewBinder<T extends ChannelFragment> implements ViewBinder<T> {
  @Override  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so the two clickable views can be recorded on it as they are
    // bound; clearFields later needs them to detach the listeners.
    BindingHolder holder = createHolder(target);

    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // and castView fails the same way when the view is not of the field's type.
    target.titleLeftlinear = finder.castView(finder.<View>findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.<View>findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    // titleLine is declared as a plain View, so no cast is needed.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.menuRecycler = finder.castView(finder.<View>findRequiredView(source, R.id.menuRecycler, "field 'menuRecycler'"), R.id.menuRecycler, "field 'menuRecycler'");
    target.titleRight = finder.castView(finder.<View>findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    View view;
    // The clickable view is looked up once and reused for the field, the holder and the listener,
    // so all three refer to the same instance.
    view = finder.findRequiredView(source, R.id.errorTv, "field 'errorTv' and method 'onViewClicked'");
    target.errorTv = finder.castView(view, R.id.errorTv, "field 'errorTv'");
    // The raw view is kept on the holder so its listener can still be removed after the target's
    // field has been nulled.
    holder.errorView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to the fragment's
    // handler, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    holder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.titleLeft = finder.castView(finder.<View>findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    target.openLinear = finder.castView(finder.<View>findRequiredView(source, R.id.openLinear, "field 'openLinear'"), R.id.openLinear, "field 'openLinear'");

    return holder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own holder type.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder(target);
  }

  /**
   * Holds the target only between bind and unbind; the null target is what marks the bindings as
   * cleared.
   */
  protected static class BindingHolder<T extends ChannelFragment> implements Unbinder {
    private T target;


    View errorView;

    View rightView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    /**
     * One-shot: the first call clears the fields and drops the target, and any later call finds
     * null and throws.
     */
    @Override    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the holder's own view references, because the matching target
     * fields are nulled in the same pass.
     */
    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.menuRecycler = null;
      target.titleRight = null;
      errorView.setOnClickListener(null);
      target.errorTv = null;
      rightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLeft = null;
      target.openLinear = null;
    }
  }
}
