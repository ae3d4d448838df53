/*
 * Fills the activity's view fields by id from the given source and hooks the four clickable views
 * to one shared listener that passes each click to onViewClicked. findRequiredView fails on an id
 * the layout lacks, and its description string names the field in that error. The returned holder
 * keeps the clickable views so that unbind can detach their listeners and clear every bound field.
 * After that, a second unbind throws.
 */
package com.ellelix.collaboration.activity.transcation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * Binds the voucher list's views and routes the clickable ones to onViewClicked.
 */
public class BookVourcherActivity$$ViewBinder<T extends BookVourcherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder<T> holder = new BindingHolder<T>(target);
    View view;
    // One listener instance serves all four views. The debouncing drops a click that arrives while
    // an earlier click's debounce is still pending, so a quick double tap is handled once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // Views bound together with the click method are also stored in the holder, because unbind
    // clears their listeners through the holder, not through the target's fields.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    holder.titleLeftlinearView = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onViewClicked'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    holder.titlelinearView = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
    // titleLine is declared as a plain View, so the found view is stored without a cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    view = finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear' and method 'onViewClicked'");
    target.keywordClear = finder.castView(view, R.id.keywordClear, "field 'keywordClear'");
    holder.keywordClearView = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = finder.castView(view, R.id.addIv, "field 'addIv'");
    holder.addIvView = view;
    view.setOnClickListener(click);
    return holder;
  }

  /**
   * Holds the target and the four clickable views until unbind, and is what bind returns to the
   * caller.
   */
  protected static class BindingHolder<T extends BookVourcherActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    View keywordClearView;

    View addIvView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a holder that is already unbound, so a second unbind fails here
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Listeners are detached first, while the holder's view references are intact, and then each
      // of the activity's bound fields is set to null.
      titleLeftlinearView.setOnClickListener(null);
      titlelinearView.setOnClickListener(null);
      keywordClearView.setOnClickListener(null);
      addIvView.setOnClickListener(null);
      target.titleLeft = null;
      target.titleLeftlinear = null;
      target.titlelinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.keywordEt = null;
      target.keywordClear = null;
      target.refreshLayout = null;
      target.listRecycler = null;
      target.addIv = null;
      target = null;
    }
  }
}
