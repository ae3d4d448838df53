/*
 * Wires the six header and list views of DynamicCostFragment's layout into its fields and clears
 * them again. bind looks up each id in the source, casts the view to the field's type and assigns
 * it, then returns an unbinder holding the target. Calling unbind on that unbinder nulls the same
 * six fields, so bind must come first and unbind may run at most once.
 */
package com.ellelix.collaboration.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

public class DynamicCostFragment$$ViewBinder<T extends DynamicCostFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field if the id is absent from the
    // inflated layout, so a layout that lacks any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.cb_subject, "field 'cbSubject'");
    target.cbSubject = finder.castView(view, R.id.cb_subject, "field 'cbSubject'");
    view = finder.findRequiredView(source, R.id.cb_goal, "field 'cbGoal'");
    target.cbGoal = finder.castView(view, R.id.cb_goal, "field 'cbGoal'");
    view = finder.findRequiredView(source, R.id.cb_dynamic, "field 'cbDynamic'");
    target.cbDynamic = finder.castView(view, R.id.cb_dynamic, "field 'cbDynamic'");
    view = finder.findRequiredView(source, R.id.cb_change, "field 'cbChange'");
    target.cbChange = finder.castView(view, R.id.cb_change, "field 'cbChange'");
    view = finder.findRequiredView(source, R.id.cb_changeRate, "field 'cbChangeRate'");
    target.cbChangeRate = finder.castView(view, R.id.cb_changeRate, "field 'cbChangeRate'");
    view = finder.findRequiredView(source, R.id.dynamicList, "field 'dynamicList'");
    target.dynamicList = finder.castView(view, R.id.dynamicList, "field 'dynamicList'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends DynamicCostFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws here, because the first call dropped its reference to the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.cbSubject = null;
      target.cbGoal = null;
      target.cbDynamic = null;
      target.cbChange = null;
      target.cbChangeRate = null;
      target.dynamicList = null;
    }
  }
}
