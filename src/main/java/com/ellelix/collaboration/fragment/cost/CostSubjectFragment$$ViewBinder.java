/*
 * Binds the fragment's five view fields by id through the ButterKnife Finder. A missing view makes
 * the lookup fail. It returns an Unbinder that later sets those same fields back to null, and that
 * can be used once.
 */
package com.ellelix.collaboration.fragment.cost;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class CostSubjectFragment$$ViewBinder<T extends CostSubjectFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before the lookups, so a subclass that overrides createBinder supplies
    // the clearFields used later; if a lookup throws, the unbinder is never returned.
    ViewBinderUnbinder<T> unbinder = createBinder(target);
    target.struRecycler = finder.castView(finder.findRequiredView(source, R.id.struRecycler, "field 'struRecycler'"), R.id.struRecycler, "field 'struRecycler'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.keywordEt = finder.castView(finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");
    target.keywordLinear = finder.castView(finder.findRequiredView(source, R.id.keywordLinear, "field 'keywordLinear'"), R.id.keywordLinear, "field 'keywordLinear'");
    // allLiearLayout is declared as a plain View, so the found view is assigned without a cast.
    target.allLiearLayout = finder.findRequiredView(source, R.id.allLiearLayout, "field 'allLiearLayout'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder; the default clears exactly the
   * fields bound in bind.
   */
  protected ViewBinderUnbinder<T> createBinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends CostSubjectFragment> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      // Dropping the reference here is what makes the unbinder one-shot.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.struRecycler = null;
      target.listRecycler = null;
      target.keywordEt = null;
      target.keywordLinear = null;
      target.allLiearLayout = null;
    }
  }
}
