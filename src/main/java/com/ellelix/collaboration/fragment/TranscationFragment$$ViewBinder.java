/*
 * Binds four views from a TranscationFragment layout into that fragment's fields using
 * ButterKnife's Finder, and returns an Unbinder that clears them again. bind looks up each
 * required id in the source and casts the view to the field's declared type. createUnbinder is the
 * hook that decides which Unbinder is returned. FragmentUnbinder holds the target only until its
 * first unbind call.
 */
package com.ellelix.collaboration.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class TranscationFragment$$ViewBinder<T extends TranscationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails at once if the id is missing from the source. The quoted field
    // description is only used for that failure message.
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an unbinder whose unbindFields also clears its own
   * fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends TranscationFragment> implements Unbinder {
    /**
     * A null target marks bindings already cleared, which makes unbind usable only once.
     */
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, because the first call cleared it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * This clears exactly the four fields that bind set.
     */
    protected void unbindFields(T target) {
      target.titleLeftlinear = null;
      target.titleRightlinear = null;
      target.titleText = null;
      target.listRecycler = null;
    }
  }
}
