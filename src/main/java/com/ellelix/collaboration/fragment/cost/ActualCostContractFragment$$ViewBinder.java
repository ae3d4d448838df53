/*
 * Connects an ActualCostContractFragment to the four views it uses and returns an object that
 * later disconnects them. bind looks up each view by id in the given source, casts it to the type
 * of the matching field and stores it on the target. The returned ViewUnbinder keeps the target
 * until unbind sets the same four fields back to null. Binding has to happen before the fragment
 * reads these fields, and unbind may run only once.
 */
package com.ellelix.collaboration.fragment.cost;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.BarChart;
import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ActualCostContractFragment$$ViewBinder<T extends ActualCostContractFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so it holds the target. Subclasses can supply their own
        // through createUnbinder.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;

        // Required field. Error thrown if not assigned.
        view = finder.findRequiredView(source, R.id.barChart, "field 'barChart'");
        target.barChart = finder.castView(view, R.id.barChart, "field 'barChart'");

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
        // Subclasses can override this to return a ViewUnbinder subclass with its own clearFields.
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends ActualCostContractFragment>
            implements Unbinder {
        private T fragment;

        protected ViewUnbinder(T fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void unbind() {
            T fragment = this.fragment;
            // A null fragment means unbind has already run, so a second call throws instead of
            // doing nothing.
            if (fragment == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(fragment);
            // Dropping the reference marks this unbinder as spent and lets the fragment be
            // garbage-collected.
            this.fragment = null;
        }

        /**
         * This must null every field that bind sets. A field that is added to one method and not
         * the other would keep its view after unbind.
         */
        protected void clearFields(T target) {
            target.barChart = null;
            target.recyclerView = null;
            target.nestedScrollView = null;
            target.refreshLayout = null;
        }
    }
}
