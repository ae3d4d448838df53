/*
 * Looks up the fragment's list view and refresh layout by id, stores them in the fragment's
 * fields, and returns an unbinder that later sets those same fields back to null. bind has to run
 * before the fragment touches either field, and each unbinder can be used only once.
 */
package com.ellelix.collaboration.fragment.transcation;


import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class SaleVoucherFragment$$ViewBinder<T extends SaleVoucherFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // findRequiredView fails when the id is not found in source, so both fields are non-null
        // once bind returns.
        SaleVoucherFragment$$ViewBinder.FragmentUnbinder<T> unbinder = this.createUnbinder(target);
        target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        return unbinder;
    }

    protected SaleVoucherFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
        return new SaleVoucherFragment$$ViewBinder.FragmentUnbinder(target);
    }

    protected static class FragmentUnbinder<T extends SaleVoucherFragment> implements Unbinder {
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call throws instead of passing
            // silently.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.listRecycler = null;
            target.refreshLayout = null;
        }
    }
}
