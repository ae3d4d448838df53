/*
 * Butter Knife binder for MsgFragment. bind finds the msgLv view by id in the source, casts it and
 * assigns it to the fragment's msgLv field, then returns a ViewUnbinder holding the fragment.
 * unbind nulls msgLv and clears the fragment reference, and a second call throws
 * IllegalStateException.
 */
package com.ellelix.collaboration.fragment.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        MsgFragment$$ViewBinder.ViewUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.msgLv, "field 'msgLv'");
        target.msgLv = finder.castView(view, R.id.msgLv, "field 'msgLv'");
        return unbinder;
    }

    protected MsgFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
        return new MsgFragment$$ViewBinder.ViewUnbinder(target);
    }

    protected static class ViewUnbinder<T extends MsgFragment> implements Unbinder {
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
         * This must null each field that bind assigns, and here that is only msgLv.
         */
        protected void clearFields(T target) {
            target.msgLv = null;
        }
    }
}
