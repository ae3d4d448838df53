/*
 * Binds the five view fields of a CostCostFragment by finding each required id in the source view
 * and casting it to the field's type, then returns an unbinder that later nulls the same five
 * fields. bind has to run before the fragment touches those views, and unbind works exactly once:
 * the second call throws IllegalStateException.
 */
package com.ellelix.collaboration.fragment.cost;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class CostCostFragment$$ViewBinder<T extends CostCostFragment> implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// Creating the unbinder goes through an overridable hook, so a subclass can return its own
		// FragmentUnbinder that clears more fields.
		FragmentUnbinder unbinder=createBinding(target);
		target.costAmountTv = finder.castView(finder.findRequiredView(source, R.id.costAmountTv, "field 'costAmountTv'"), R.id.costAmountTv, "field 'costAmountTv'");
		target.payedAmountTv = finder.castView(finder.findRequiredView(source, R.id.payedAmountTv, "field 'payedAmountTv'"), R.id.payedAmountTv, "field 'payedAmountTv'");
		target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
		target.nestedScrollView = finder.castView(finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'"), R.id.nestedScrollView, "field 'nestedScrollView'");
		target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
		return unbinder;
	}

	protected FragmentUnbinder<T> createBinding(T target){
		return new FragmentUnbinder<T>(target);
	}

	/**
	 * Clears the bound view fields of the target.
	 */
	protected static class FragmentUnbinder<T extends CostCostFragment> implements Unbinder {
		private T target;
		protected FragmentUnbinder(T target){
			this.target = target;
		}

		@Override public final void unbind() {
			// A null target means unbind already ran, so the guard turns a repeated call into an
			// exception.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearFields(target);
			// Dropping the reference releases the fragment and arms the guard above for any later
			// call.
			target = null;
		}

		protected void clearFields(T target) {
		    target.costAmountTv = null;
		    target.payedAmountTv = null;
            target.recyclerView = null;
            target.nestedScrollView = null;
            target.refreshLayout = null;
        }
	}
}
