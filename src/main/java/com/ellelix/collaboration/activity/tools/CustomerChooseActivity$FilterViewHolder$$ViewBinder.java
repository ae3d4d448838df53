/*
 * Binds the two views of CustomerChooseActivity.FilterViewHolder, the group title text and the
 * expand icon, from a given header view, and clears them again on unbind. The unbinder throws if
 * unbind is called a second time.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class CustomerChooseActivity$FilterViewHolder$$ViewBinder<T extends com.ellelix.collaboration.activity.tools.CustomerChooseActivity.FilterViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        FilterViewHolderUnbinder<T> unbinder = createUnbinder(target);
        // Both views are required: a header layout without either id makes findRequiredView fail
        // with the quoted field description.
        target.shaiGroupTo = finder.castView(finder.<View>findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
        target.shaiGroupIcon = finder.castView(finder.<View>findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
        return unbinder;
    }

    /**
     * Overridable so that a subclass binder can supply an unbinder that clears more fields.
     */
    protected FilterViewHolderUnbinder<T> createUnbinder(T target) {
        return new FilterViewHolderUnbinder<>(target);
    }

    protected static class FilterViewHolderUnbinder<T extends CustomerChooseActivity.FilterViewHolder> implements Unbinder {
        private T target;

        protected FilterViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Clearing the target makes any later unbind call throw instead of repeating the work.
            this.target = null;
        }

        protected void unbindViews(T target) {
            target.shaiGroupTo = null;
            target.shaiGroupIcon = null;
        }
    }
}
