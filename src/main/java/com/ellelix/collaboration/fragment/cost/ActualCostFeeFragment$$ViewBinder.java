/*
 * Connects an ActualCostFeeFragment to its three summary texts, its list, its scroll view and its
 * refresh layout, and returns an object that later disconnects them. bind finds each view by id in
 * the given source, casts it to the type of the matching field and stores it on the target. The
 * returned ViewUnbinder keeps the fragment until unbind sets the same six fields back to null.
 * Binding must happen before the fragment reads these fields, and unbind may be called only once.
 */
package com.ellelix.collaboration.fragment.cost;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ActualCostFeeFragment$$ViewBinder<T extends ActualCostFeeFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup so it already holds the target. createUnbinder
        // is the hook for supplying a different one.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;

        // Required field. Error thrown if not assigned.
        view = finder.findRequiredView(source, R.id.applyCountTv, "field 'applyCountTv'");
        target.applyCountTv = finder.castView(view, R.id.applyCountTv, "field 'applyCountTv'");

        // Required field. Error thrown if not assigned.
        view = finder.findRequiredView(source, R.id.applyAmountTv, "field 'applyAmountTv'");
        target.applyAmountTv = finder.castView(view, R.id.applyAmountTv, "field 'applyAmountTv'");

        // Required field. Error thrown if not assigned.
        view = finder.findRequiredView(source, R.id.payedAmountTv, "field 'payedAmountTv'");
        target.payedAmountTv = finder.castView(view, R.id.payedAmountTv, "field 'payedAmountTv'");

        // Required field. Error thrown if not assigned.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");

        // Required field. Error thrown if not assigned.
        view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
        target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");

        // Required field. Error thrown if not assigned.
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");

        return unbinder;
    }

    /**
     * Creates the unbinder for the fragment. Override to create your own
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        // Subclasses can override this to return a ViewUnbinder subclass that clears extra state
        // in clearFields.
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends ActualCostFeeFragment>
            implements Unbinder {
        private T fragment;

        protected ViewUnbinder(T fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void unbind() {
            T fragment = this.fragment;
            // A null fragment means the bindings were already cleared, so a repeated unbind throws
            // IllegalStateException.
            if (fragment == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(fragment);
            // Dropping the reference marks this unbinder as used and lets the fragment be
            // garbage-collected.
            this.fragment = null;
        }

        /**
         * This must null exactly the fields that bind sets. A field set in one method and not the
         * other would keep its view after unbind.
         */
        protected void clearFields(T target) {
            target.applyCountTv = null;
            target.applyAmountTv = null;
            target.payedAmountTv = null;
            target.recyclerView = null;
            target.nestedScrollView = null;
            target.refreshLayout = null;
        }
    }
}
