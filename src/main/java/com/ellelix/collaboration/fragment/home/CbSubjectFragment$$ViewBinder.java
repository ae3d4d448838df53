/*
 * Binds six required views of a CbSubjectFragment by id into its fields: the five TextView header
 * cells and the RefreshSwipeMenuListView. bind returns an unbinder holding the fragment. Its
 * unbind nulls all six fields once and throws IllegalStateException if called again. No listeners
 * are attached here, so clearing the fields is all that unbinding does.
 */
package com.ellelix.collaboration.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

public class CbSubjectFragment$$ViewBinder<T extends CbSubjectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CbSubjectFragment$$ViewBinder.CbSubjectUnbinder unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field in that error.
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
    view = finder.findRequiredView(source, R.id.cbSubjectList, "field 'cbSubjectList'");
    target.cbSubjectList = finder.castView(view, R.id.cbSubjectList, "field 'cbSubjectList'");
    return unbinder;
  }

  /**
   * Protected and overridable, so a subclass binder can return its own unbinder type.
   */
  protected CbSubjectUnbinder<T> createUnbinder(T target) {
    return new CbSubjectUnbinder<T>(target);
  }

  protected static class CbSubjectUnbinder<T extends CbSubjectFragment> implements Unbinder {
    private T target;

    protected CbSubjectUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after clearing makes unbind single-use, so a second call throws
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.cbSubject = null;
      target.cbGoal = null;
      target.cbDynamic = null;
      target.cbChange = null;
      target.cbChangeRate = null;
      target.cbSubjectList = null;
    }
  }
}
