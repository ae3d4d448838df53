/*
 * Butter Knife binder for MsgContainerFragment. bind finds the tabLayout and viewPager views in
 * the source by id, casts each to its field type and assigns them to the fragment, then returns a
 * ViewUnbinder holding the fragment. unbind nulls both fields and forgets the fragment, and
 * calling it again throws IllegalStateException because the target is already null.
 */
package com.ellelix.collaboration.fragment.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class MsgContainerFragment$$ViewBinder<T extends MsgContainerFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        MsgContainerFragment$$ViewBinder.ViewUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        // Lookups run in field order. If a required view is absent the lookup fails, and the later
        // fields are not assigned.
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        return unbinder;
    }

    protected MsgContainerFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
        return new MsgContainerFragment$$ViewBinder.ViewUnbinder(target);
    }

    protected static class ViewUnbinder<T extends MsgContainerFragment> implements Unbinder {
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
         * Clears exactly the two fields that bind sets, in the same order.
         */
        protected void clearFields(T target) {
            target.tabLayout = null;
            target.viewPager = null;
        }
    }
}
