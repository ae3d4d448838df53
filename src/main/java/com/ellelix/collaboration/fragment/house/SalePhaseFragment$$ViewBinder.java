/*
 * Butter Knife binder for SalePhaseFragment. bind finds the view with id phaseLv in the source,
 * casts it and stores it in the fragment's phaseLv field, then returns a ViewUnbinder that holds
 * the fragment. Calling unbind on that object nulls phaseLv and drops the fragment reference, so a
 * second unbind throws IllegalStateException.
 */
package com.ellelix.collaboration.fragment.house;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class SalePhaseFragment$$ViewBinder<T extends SalePhaseFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        SalePhaseFragment$$ViewBinder.ViewUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.phaseLv, "field 'phaseLv'");
        target.phaseLv = finder.castView(view, R.id.phaseLv, "field 'phaseLv'");
        return unbinder;
    }

    /**
     * Protected, so a subclass can return an unbinder that clears more fields.
     */
    protected SalePhaseFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
        return new SalePhaseFragment$$ViewBinder.ViewUnbinder(target);
    }

    protected static class ViewUnbinder<T extends SalePhaseFragment> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * This must null each field that bind assigns, and here that is only phaseLv.
         */
        protected void clearFields(T target) {
            target.phaseLv = null;
        }
    }
}
