/*
 * Binds the views of a WashFixFragment to its fields by resource id, and routes clicks on the
 * title's left area and on the query view to the fragment's onViewClicked. bind finds each
 * required view, casts it into the target's field, and returns an unbinder that also holds the two
 * clickable views. unbind later removes those listeners and nulls every bound field. unbind may
 * run only once for each bind.
 */
package com.ellelix.collaboration.washing.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class WashFixFragment$$ViewBinder<T extends com.ellelix.collaboration.washing.fragment.WashFixFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so that each clickable view can be recorded on it as
    // soon as it is found.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept on the unbinder so that unbind can detach the listener from the view
    // itself, not through the target's field.
    unbinder.titleLeftView = view;
    // The listener forwards the clicked view to onViewClicked, which picks its action from the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so it is assigned without a cast.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.pinnedListView, "field 'pinnedListView'");
    target.pinnedListView = finder.castView(view, R.id.pinnedListView, "field 'pinnedListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = finder.castView(view, R.id.queryTv, "field 'queryTv'");
    unbinder.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder; bind uses whatever is returned.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends com.ellelix.collaboration.washing.fragment.WashFixFragment> implements Unbinder {
    private T target;

    View titleLeftView;

    View queryView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder finds target already null and throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is dropped only after its fields are cleared, and that null is what marks the
      // bindings as released.
      this.target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the views stored at bind time, paired with the fields that
      // bind assigned.
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.pinnedListView = null;
      target.refreshLayout = null;
      target.keywordEt = null;
      queryView.setOnClickListener(null);
      target.queryTv = null;

    }
  }
}
