/*
 * Connects HouseMapActivity's view fields to views looked up by id in a source and routes clicks
 * on six of those views to the activity's single onClick method. bind finds each required view,
 * casts it to the field's type and assigns it. For each clickable view it also keeps the raw View
 * in the holder, so the listener can be detached later even after the field is nulled. The
 * returned holder is the Unbinder: the first unbind nulls every bound field and clears the six
 * listeners, and any later call throws.
 */
package com.ellelix.collaboration.activity.house;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

/**
 * The type parameter lets the same binder serve any subclass of HouseMapActivity, since it only
 * touches fields declared on HouseMapActivity.
 */
public class HouseMapActivity$$ViewBinder<T extends HouseMapActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The holder is created first so that each clickable view can be stored on it as soon as
        // that view is found.
        HouseMapActivity$$ViewBinder.ViewBindingHolder holder = createHolder(target);
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field in that failure; castView reuses it if the view is not of the field's
        // type.
        target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        // The local variable is reused for every clickable view: each one is cast into its field
        // and also kept uncast in the holder.
        View view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        holder.titleLeftlinearView = view;
        // Every listener forwards to the same target.onClick, which tells the views apart by id;
        // DebouncingOnClickListener drops repeat clicks arriving in quick succession before
        // doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
        target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
        holder.titlelinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.rightIv = finder.castView(finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'"), R.id.rightIv, "field 'rightIv'");
        view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        holder.rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.rentalTypeIv, "field 'rentalTypeIv' and method 'onClick'");
        target.rentalTypeIv = finder.castView(view, R.id.rentalTypeIv, "field 'rentalTypeIv'");
        holder.rentalTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
        view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
        target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
        holder.filterResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
        target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
        holder.filterSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // drawerLayout gets no click listener, so the holder keeps no separate view for it.
        target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
        // The holder doubles as the Unbinder handed back to the caller.
        return holder;
    }

    /**
     * Protected so that a subclass binder can supply its own holder, for example one whose
     * unbindViews clears extra fields.
     */
    protected HouseMapActivity$$ViewBinder.ViewBindingHolder<T> createHolder(T target) {
        return new HouseMapActivity$$ViewBinder.ViewBindingHolder(target);
    }

    /**
     * The activity reference is the only state used to detect a repeated unbind; the six views
     * exist so their listeners can be removed.
     */
    protected static class ViewBindingHolder<T extends HouseMapActivity> implements Unbinder {
        private T activity;
        View titleLeftlinearView;
        View titlelinearView;
        View rightView;
        View rentalTypeView;
        View filterResetView;
        View filterSureView;

        protected ViewBindingHolder(T target) {
            this.activity = target;
        }

        @Override
        public final void unbind() {
            // Nulling activity after unbindViews makes unbinding one-shot: a second call finds
            // null and throws instead of touching the views again.
            T target = this.activity;
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target);
                this.activity = null;
            }
        }

        /**
         * Listeners are cleared through the stored views rather than through the target's fields,
         * because each field is set to null in the same pass.
         */
        protected void unbindViews(T target) {
            target.titleLeft = null;
            this.titleLeftlinearView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.title = null;
            this.titlelinearView.setOnClickListener(null);
            target.titlelinear = null;
            target.rightIv = null;
            this.rightView.setOnClickListener(null);
            target.right = null;
            target.mapView = null;
            this.rentalTypeView.setOnClickListener(null);
            target.rentalTypeIv = null;
            target.filterExLv = null;
            this.filterResetView.setOnClickListener(null);
            target.filterReset = null;
            this.filterSureView.setOnClickListener(null);
            target.filterSure = null;
            target.drawerLayout = null;
        }
    }
}
