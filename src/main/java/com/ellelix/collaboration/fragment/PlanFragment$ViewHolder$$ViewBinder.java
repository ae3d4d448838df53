/*
 * Binds the four header views of PlanFragment.ViewHolder. bind looks up each id in source through
 * the Finder, casts the view to the field's type and stores it on the target, then returns an
 * unbinder that holds the target. Calling unbind on that unbinder sets the same four fields back
 * to null and drops the target, so a second unbind throws IllegalStateException.
 */
package com.ellelix.collaboration.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class PlanFragment$ViewHolder$$ViewBinder<T extends PlanFragment.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, so it exists even though it is only returned
        // after all four fields are set.
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);
        // View的绑定表示当变量对应的View始终存在时使用
        target.colorView = finder.castView(finder.findRequiredView(source, R.id.colorView,
                "field 'colorView'"), R.id.colorView, "field 'colorView'");
        // Each description string names the Java field rather than the resource id, for example
        // groupCount for R.id.group_count, and is used only in lookup or cast error messages.
        target.groupIcon = finder.castView(finder.findRequiredView(source, R.id.groupIcon, "field " +
                "'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
        target.groupto = finder.castView(finder.findRequiredView(source, R.id.groupto, "field " +
                "'groupto'"), R.id.groupto, "field 'groupto'");
        target.groupCount = finder.castView(finder.findRequiredView(source, R.id.group_count,
                "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
        return unbinder;
    }

    /**
     * Protected, so a subclass can return an unbinder whose unbindViews clears more fields.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<>(target);
    }

    /**
     * Clears the views bound to the target.
     */
    protected static class ViewBinderUnbinder<T extends PlanFragment.ViewHolder> implements Unbinder {
        private T target;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it becomes null only after a first unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        protected void unbindViews(T target) {
            target.colorView = null;
            target.groupIcon = null;
            target.groupto = null;
            target.groupCount = null;
        }
    }
}
