/*
 * Binds the views of ChannelDetailActivity with ButterKnife. bind looks up each required view by
 * id in the source and casts it into the matching activity field. It sends clicks on the left
 * title area, the confirm button and the print button to onViewClicked through debouncing
 * listeners. The returned BindingHolder keeps the three clickable views, so unbind can detach
 * their listeners and null the activity's fields. unbind works once and throws if it is called
 * again.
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

public class ChannelDetailActivity$$ViewBinder<T extends ChannelDetailActivity> implements ViewBinder<T> {
  /**
   * Fields and listeners are set in layout order. The description string given to each lookup
   * names the field and method, so a missing id reports which binding failed.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BindingHolder<T> holder = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view goes into the holder, so unbind can still clear its listener after the activity
    // field has been nulled.
    holder.leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // printTv has no field on the activity, so this holder reference is the only handle for
    // removing its click listener later.
    view = finder.findRequiredView(source, R.id.printTv, "method 'onViewClicked'");
    holder.printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return holder;
  }

  /**
   * A subclass binder can override this to return a BindingHolder subclass whose unbindViews also
   * clears its own fields.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  protected static class BindingHolder<T extends ChannelDetailActivity> implements Unbinder {
    private T target;

    View leftView;

    View sureView;

    View printView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. Null means unbind already ran, so a second call throws
      // instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are cleared through the holder's own view references, because titleLeftlinear and
     * sureTv are nulled on the target in the same pass and printTv has no target field at all.
     */
    protected void unbindViews(T target) {
      leftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.recycler = null;
      target.titleRight = null;
      sureView.setOnClickListener(null);
      target.sureTv = null;
      target.titleRightlinear = null;
      target.titleLeft = null;
      printView.setOnClickListener(null);
    }
  }
}
