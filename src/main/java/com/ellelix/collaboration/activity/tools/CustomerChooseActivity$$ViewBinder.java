/*
 * Connects CustomerChooseActivity's annotated view fields to the views in its layout, sends six
 * clickable views to the activity's single onClick, and undoes all of this on unbind. bind looks
 * up each view by id through the Finder, casts it into the target field, and for a clickable view
 * also stores it in the unbinder and attaches a debouncing listener. The returned ActivityUnbinder
 * keeps those six views so that unbind can detach their listeners and null every bound field. An
 * unbinder works once: a second unbind call throws.
 */
package com.ellelix.collaboration.activity.tools;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CustomerChooseActivity$$ViewBinder<T extends com.ellelix.collaboration.activity.tools.CustomerChooseActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be recorded in
        // it as soon as it is found.
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, so every field bound here must exist in the inflated view.
        target.titleLeft = finder.castView(finder.<View>findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        // view is reused for each clickable view; it carries the found view to the field cast, the
        // unbinder record and the listener.
        View view;
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        unbinder.titleLeftView = view;
        // DebouncingOnClickListener forwards clicks to doClick while dropping rapid repeat clicks.
        // Every listener here calls the same target.onClick, which tells the source apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.titleText = finder.castView(finder.<View>findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.titleRight = finder.castView(finder.<View>findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
        unbinder.titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.searchEt = finder.castView(finder.<View>findRequiredView(source, R.id.searchEt, "field 'searchEt'"), R.id.searchEt, "field 'searchEt'");
        view = finder.findRequiredView(source, R.id.clearIv, "field 'clearIv' and method 'onClick'");
        target.clearIv = finder.castView(view, R.id.clearIv, "field 'clearIv'");
        unbinder.clearIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.refreshLayout = finder.castView(finder.<View>findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.customerLv = finder.castView(finder.<View>findRequiredView(source, R.id.customerLv, "field 'customerLv'"), R.id.customerLv, "field 'customerLv'");
        target.filterExLv = finder.castView(finder.<View>findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
        view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
        target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
        unbinder.filterResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
        target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
        unbinder.filterSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.sureTv, "field 'sureTv' and method 'onClick'");
        target.sureTv = finder.castView(view, R.id.sureTv, "field 'sureTv'");
        unbinder.sureTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The drawer is bound last, and no click wiring is added for it; the activity opens and
        // closes it from onClick.
        target.drawerLayout = finder.castView(finder.<View>findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
        return unbinder;
    }

    /**
     * Overridable factory, so a binder subclass can return an unbinder subclass whose unbindViews
     * also clears its own extra fields.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<>(target);
    }

    /**
     * Holds the target together with the six views that got click listeners; the other views are
     * reached only through the target's fields.
     */
    protected static class ActivityUnbinder<T extends CustomerChooseActivity> implements Unbinder {
        private T target;

        View titleLeftView;
        View titleRightView;
        View clearIvView;
        View filterResetView;
        View filterSureView;
        View sureTvView;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws instead of touching
            // fields that are already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Clearing the reference marks this unbinder as used and stops it from holding the
            // activity.
            this.target = null;
        }

        /**
         * Detaches each stored click listener and nulls every bound field so that no listener
         * keeps a reference to the activity; it relies on bind having filled all six view fields.
         */
        protected void unbindViews(T target) {
            target.titleLeft = null;
            titleLeftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            titleRightView.setOnClickListener(null);
            target.titleRightlinear = null;
            target.searchEt = null;
            clearIvView.setOnClickListener(null);
            target.clearIv = null;
            target.refreshLayout = null;
            target.customerLv = null;
            target.filterExLv = null;
            filterResetView.setOnClickListener(null);
            target.filterReset = null;
            filterSureView.setOnClickListener(null);
            target.filterSure = null;
            sureTvView.setOnClickListener(null);
            target.sureTv = null;
            target.drawerLayout = null;
        }
    }
}
