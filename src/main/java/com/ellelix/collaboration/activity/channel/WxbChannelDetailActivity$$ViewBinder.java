/*
 * Connects WxbChannelDetailActivity's annotated fields to the views in its layout and routes
 * clicks on the back area and the confirm button to onViewClicked. bind looks up each view by id,
 * failing if one is missing, stores it on the target and returns a BindingHolder. Calling unbind
 * on that holder later removes both listeners and nulls the same fields; a second call throws.
 */
package com.ellelix.collaboration.activity.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class WxbChannelDetailActivity$$ViewBinder<T extends WxbChannelDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder keeps the two clickable views itself, so unbind can detach their listeners
    // without reading the target's fields.
    BindingHolder<T> holder = createHolder(target);
    View view;
    // Clickable views go into a local first because the same view is cast into the field, kept in
    // the holder and given a listener.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    holder.titleLeftView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.sureTv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = finder.castView(view, R.id.sureTv, "field 'sureTv'");
    holder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.printTv = finder.castView(finder.findRequiredView(source, R.id.printTv, "field 'printTv'"), R.id.printTv, "field 'printTv'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    return holder;
  }

  /**
   * Subclasses can override this to return a holder that clears extra bindings.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder(target);
  }

  protected static class BindingHolder<T extends WxbChannelDetailActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View sureView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);

      this.target = null;
    }

    /**
     * This must null every field that bind assigns and detach both listeners, so a binding added
     * to bind needs a matching line here.
     */
    protected void clearViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.recycler = null;
      target.titleRight = null;
      sureView.setOnClickListener(null);
      target.sureTv = null;
      target.printTv = null;
      target.titleRightlinear = null;
      target.titleLeft = null;
    }
  }
}
