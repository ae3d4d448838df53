/*
 * Binds a RepairActivity's views to its fields and sends clicks on both title-bar containers to
 * its onViewClicked, then returns an unbinder that undoes this. bind looks up each required view
 * by id and casts it to the field's type. It also records the two clickable containers on the
 * unbinder so their listeners can be detached later. unbind works once: it clears every field
 * through unbindViews and then drops its host, so a second call throws IllegalStateException.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Generic over RepairActivity subclasses; createUnbinder is protected so a subclass binder can
 * supply its own unbinder.
 */
public class RepairActivity$$ViewBinder <T extends RepairActivity> implements ViewBinder<T>{

    @Override
    public Unbinder bind(Finder finder, final T host, Object object) {
        // The unbinder exists before any lookup, so each clickable view can be stored on it as
        // soon as it is found.
        RepairActivityUnbinder<T> unbinder = createUnbinder(host);

        host.titleLeft = finder.castView(finder.findRequiredView(object, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        // The text passed with the id describes the view in the error raised when it is absent,
        // and names both of its uses.
        View view = finder.findRequiredView(object, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
        host.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        unbinder.leftLinearView = view;
        // Both containers forward to the same host method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                host.onViewClicked(v);
            }
        });
        host.titleText = finder.castView(finder.findRequiredView(object, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        host.titleRight = finder.castView(finder.findRequiredView(object, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        view = finder.findRequiredView(object, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
        host.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
        unbinder.rightLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                host.onViewClicked(v);
            }
        });
        // titleLine is kept as a plain View, so no cast step is needed.
        host.titleLine = finder.findRequiredView(object, R.id.titleLine, "field 'titleLine'");
        host.listRecycler = finder.castView(finder.findRequiredView(object, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
        host.containerLinear = finder.castView(finder.findRequiredView(object, R.id.containerLinear, "field 'containerLinear'"), R.id.containerLinear, "field 'containerLinear'");
        host.nestedScrollView = finder.castView(finder.findRequiredView(object, R.id.nestedScrollView, "field 'nestedScrollView'"), R.id.nestedScrollView, "field 'nestedScrollView'");
        host.numberProgress = finder.castView(finder.findRequiredView(object, R.id.numberProgress, "field 'numberProgress'"), R.id.numberProgress, "field 'numberProgress'");
        host.numberCount = finder.castView(finder.findRequiredView(object, R.id.numberCount, "field 'numberCount'"), R.id.numberCount, "field 'numberCount'");

        return unbinder;
    }

    protected RepairActivityUnbinder<T> createUnbinder(T target) {
        return new RepairActivityUnbinder<>(target);
    }


    protected static class RepairActivityUnbinder<T extends RepairActivity> implements Unbinder {

        /**
         * Null once unbind has run; this is what makes a second unbind throw.
         */
        private T host;

        /**
         * Kept here because unbindViews clears the host's fields, so the listeners are detached
         * through these references instead.
         */
        View leftLinearView;
        View rightLinearView;

        protected RepairActivityUnbinder(T target) {
            this.host = target;
        }

        @Override
        public final void unbind() {
            if (host == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(host);
            this.host = null;
        }

        /**
         * Detaches both click listeners so the containers no longer call into the activity, and
         * nulls each bound field.
         */
        protected void unbindViews(T target) {
            target.titleLeft = null;
            leftLinearView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            rightLinearView.setOnClickListener(null);
            target.titleRightlinear = null;
            target.titleLine = null;
            target.listRecycler = null;
            target.containerLinear = null;
            target.nestedScrollView = null;
            target.numberProgress = null;
            target.numberCount = null;
        }
    }
}
