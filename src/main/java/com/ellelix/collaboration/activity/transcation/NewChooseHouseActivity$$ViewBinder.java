/*
 * Wires the activity's layout to its fields. bind() looks up each required view by id, casts it to
 * the field's type and stores it on the activity. It gives the left and right title containers
 * debounced click listeners that forward to the activity's onClick(View). The returned
 * ViewUnbinder keeps those two views so that unbind() can detach their listeners and null every
 * bound field exactly once.
 */
package com.ellelix.collaboration.activity.transcation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * The type bound is NewChooseHouseActivity, so every field assigned here must stay non-private in
 * that class.
 */
public class NewChooseHouseActivity$$ViewBinder<T extends NewChooseHouseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so the two clickable views can be recorded on it while
        // they are bound.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with the given description if the id is absent from the layout,
        // so a missing view stops binding here rather than leaving a null field.
        View titleLeftView = finder.findRequiredView(source, R.id.title_leftlinear,
                "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = finder.castView(titleLeftView, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // Kept so clearBindings can remove the listener even after the activity's field has been
        // nulled.
        unbinder.titleLeftView = titleLeftView;
        // DebouncingOnClickListener drops clicks that arrive in quick succession. Both title
        // containers route to the same onClick(View), which tells them apart by view id.
        titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"),
                R.id.title_Text, "field 'titleText'");
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right,
                "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        View titleRightView = finder.findRequiredView(source, R.id.title_rightlinear,
                "field 'titleRightlinear' and method 'onClick'");
        target.titleRightlinear = finder.castView(titleRightView, R.id.title_rightlinear,
                "field 'titleRightlinear'");
        unbinder.titleRightView = titleRightView;
        titleRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // No cast is needed because the titleLine field is declared as a plain View.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler,
                "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
        target.numberProgress = finder.castView(finder.findRequiredView(source, R.id.numberProgress,
                "field 'numberProgress'"), R.id.numberProgress, "field 'numberProgress'");
        target.numberCount = finder.castView(finder.findRequiredView(source, R.id.numberCount,
                "field 'numberCount'"), R.id.numberCount, "field 'numberCount'");
        target.containerLinear = finder.castView(finder.findRequiredView(source, R.id.containerLinear,
                "field 'containerLinear'"), R.id.containerLinear, "field 'containerLinear'");
        target.nestedScrollView = finder.castView(finder.findRequiredView(source, R.id.nestedScrollView,
                "field 'nestedScrollView'"), R.id.nestedScrollView, "field 'nestedScrollView'");
        // The caller must keep this unbinder to release the views later.
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own unbinder that clears extra fields.
     */
    protected ViewUnbinder<T> createUnbinder(T activity) {
        return new ViewUnbinder<>(activity);
    }

    /**
     * Holds the activity until unbind, which makes a second unbind detectable.
     */
    protected static class ViewUnbinder<T extends NewChooseHouseActivity> implements Unbinder {
        View titleLeftView;
        View titleRightView;
        private T activity;

        protected ViewUnbinder(T activity) {
            this.activity = activity;
        }

        /**
         * Final so the null check and the clearing of the activity reference cannot be skipped by
         * a subclass.
         */
        @Override
        public final void unbind() {
            T current = activity;
            // A second call finds the activity already nulled and throws instead of clearing
            // twice.
            if (current == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearBindings(current);
            // Nulling after clearBindings marks this unbinder as spent.
            activity = null;
        }

        protected void clearBindings(T activity) {
            // Listeners are detached from the recorded views, not through the activity fields, so
            // the order relative to nulling the fields does not matter.
            titleLeftView.setOnClickListener(null);
            activity.titleLeftlinear = null;
            activity.titleText = null;
            activity.titleRight = null;
            titleRightView.setOnClickListener(null);
            activity.titleRightlinear = null;
            activity.titleLine = null;
            activity.listRecycler = null;
            activity.numberProgress = null;
            activity.numberCount = null;
            activity.containerLinear = null;
            activity.nestedScrollView = null;
        }
    }
}
