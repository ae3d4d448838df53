/*
 * Binds the two views of the pinned filter-group header into a HouseMapActivity.ViewHolder: the
 * group title text and the expand icon. It returns an Unbinder that nulls both fields once. Unlike
 * the activity binder it attaches no click listeners, so its unbinder stores only the holder
 * reference.
 */
package com.ellelix.collaboration.activity.house;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class HouseMapActivity$ViewHolder$$ViewBinder<T extends HouseMapActivity.ViewHolder> implements ViewBinder<T> {

    public HouseMapActivity$ViewHolder$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        HouseMapActivity$ViewHolder$$ViewBinder.ViewHolderUnbinder unbinder = createHolder(target);
        // Both ids must be present in source; findRequiredView fails otherwise and names the field
        // from the description string.
        target.shaiGroupTo = finder.castView(finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
        target.shaiGroupIcon = finder.castView(finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
        return unbinder;
    }

    protected HouseMapActivity$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> createHolder(T target) {
        return new HouseMapActivity$ViewHolder$$ViewBinder.ViewHolderUnbinder(target);
    }

    protected static class ViewHolderUnbinder<T extends HouseMapActivity.ViewHolder> implements Unbinder {
        private T holder;

        protected ViewHolderUnbinder(T target) {
            this.holder = target;
        }

        @Override
        public final void unbind() {
            // holder is nulled after the first unbind, so a second call throws instead of clearing
            // the fields again.
            T target = this.holder;
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target);
                this.holder = null;
            }
        }

        protected void unbindViews(T target) {
            target.shaiGroupTo = null;
            target.shaiGroupIcon = null;
        }
    }
}
