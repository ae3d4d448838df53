/*
 * Binds and releases the four header views of PlanLevelAdapter.ParentViewHolder. bind creates the
 * unbinder first, then looks up each view by id in source, casts it and stores it in the holder.
 * The returned unbinder nulls the same four fields once and throws if asked to do so again.
 */
package com.ellelix.collaboration.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.CircleView;

public class PlanLevelAdapter$ParentViewHolder$$ViewBinder<T extends PlanLevelAdapter.ParentViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // Each required lookup fails with a message naming the field when the id is missing from
        // source, and castView fails the same way when the view found is not of the expected type.
        target.colorView = (CircleView) finder.castView(finder.findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
        target.groupIcon = (ImageView) finder.castView(finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
        target.groupto = (TextView) finder.castView(finder.findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
        target.groupCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
        return unbinder;
    }

    protected ParentViewHolderUnbinder<T> createUnbinder(T target) {
        return new ParentViewHolderUnbinder<>(target);
    }

    protected static class ParentViewHolderUnbinder<T extends PlanLevelAdapter.ParentViewHolder> implements Unbinder {
        private T target;

        protected ParentViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is dropped after the first unbind, so a second call throws rather than
            // passing silently.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindFields(this.target);
            this.target = null;
        }

        protected void unbindFields(T target) {
            target.colorView = null;
            target.groupIcon = null;
            target.groupto = null;
            target.groupCount = null;
        }
    }
}
