package com.ellelix.collaboration.fragment.monthplan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * ButterKnife binder for the feedback fragment; recyclerView and refreshLayout must both be
 * present in the inflated layout, or binding fails with an exception.
 */
public class MonthPlanFeedBackFragment$$ViewBinder<T extends MonthPlanFeedBackFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends MonthPlanFeedBackFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * One unbind per binding; calling it again throws since target was set to null.
     */
    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindFields(target);

      target = null;
    }

    /**
     * Clearing the fields releases the views, which is why the fragment's handlers check
     * refreshLayout for null.
     */
    protected void unbindFields(T target) {
      target.recyclerView = null;
      target.refreshLayout = null;
    }
  }
}
