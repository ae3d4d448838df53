/*
 * Binds ChannelTakeActivity's layout views by id into the activity's fields and sends clicks on
 * the back container, print, goto and sure views to the activity's single onClick method. bind
 * fills every field in one pass and records the four clickable views in a Binding, which it
 * returns as the Unbinder. Calling unbind later detaches those four click listeners and nulls
 * every bound field on the activity. A second unbind throws because the target reference is
 * cleared after the first.
 */
package com.ellelix.collaboration.activity.channel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ChannelTakeActivity$$ViewBinder<T extends ChannelTakeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The Binding is made first so each clickable view can be stored on it as soon as it is
        // found; createUnbinder is the hook for supplying another Binding subclass.
        ChannelTakeActivity$$ViewBinder.Binding unbinder = this.createUnbinder(target);
        // findRequiredView fails with the given description if the id is missing from source, and
        // castView converts the found View to the field's declared type, so a layout that changes
        // a view's type breaks here rather than later.
        target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field \'titleLeft\'"), R.id.title_left, "field \'titleLeft\'");
        View titleLeftlinearView = finder.findRequiredView(source, R.id.title_leftlinear, "field \'titleLeftlinear\' and method \'onClick\'");
        target.titleLeftlinear = finder.castView(titleLeftlinearView, R.id.title_leftlinear, "field \'titleLeftlinear\'");
        // The raw view is kept on the Binding because releaseViews must remove the listener from
        // the view itself after the activity's field has been nulled.
        unbinder.titleLeftLinearView = titleLeftlinearView;
        // Butter Knife's debouncing listener shares one enabled flag across all such listeners, so
        // a second tap on any of these four views is dropped until the main thread re-enables
        // clicks.
        titleLeftlinearView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field \'titleText\'"), R.id.title_Text, "field \'titleText\'");
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field \'titleRight\'"), R.id.title_right, "field \'titleRight\'");
        target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field \'titleRightlinear\'"), R.id.title_rightlinear, "field \'titleRightlinear\'");
        // titleLine is declared as a plain View, so no cast is needed.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field \'titleLine\'");
        target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field \'recycler\'"), R.id.recycler, "field \'recycler\'");
        View printTvView = finder.findRequiredView(source, R.id.printTv, "field \'printTv\' and method \'onClick\'");
        target.printTv = finder.castView(printTvView, R.id.printTv, "field \'printTv\'");
        unbinder.printView = printTvView;
        printTvView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View gotoTvView = finder.findRequiredView(source, R.id.gotoTv, "field \'gotoTv\' and method \'onClick\'");
        target.gotoTv = finder.castView(gotoTvView, R.id.gotoTv, "field \'gotoTv\'");
        unbinder.gotoView = gotoTvView;
        gotoTvView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View sureTvView = finder.findRequiredView(source, R.id.sureTv, "field \'sureTv\' and method \'onClick\'");
        target.sureTv = finder.castView(sureTvView, R.id.sureTv, "field \'sureTv\'");
        unbinder.sureView = sureTvView;
        sureTvView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    protected Binding<T> createUnbinder(T target) {
        return new ChannelTakeActivity$$ViewBinder.Binding(target);
    }

    /**
     * Holds the target until unbind and the four views whose listeners must be cleared; the other
     * bound views need only their fields nulled.
     */
    protected static class Binding<T extends ChannelTakeActivity> implements Unbinder {
        private T target;
        View titleLeftLinearView;
        View printView;
        View gotoView;
        View sureView;

        protected Binding(T target) {
            this.target = target;
        }

        /**
         * The null check makes unbind a one-shot call: the first call releases everything and
         * clears target, and any later call throws IllegalStateException.
         */
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * Each listener is removed through the stored view before the matching field is nulled, so
         * the detached views no longer hold a callback into the activity.
         */
        protected void releaseViews(T target) {
            target.titleLeft = null;
            this.titleLeftLinearView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            target.titleRightlinear = null;
            target.titleLine = null;
            target.recycler = null;
            this.printView.setOnClickListener(null);
            target.printTv = null;
            this.gotoView.setOnClickListener(null);
            target.gotoTv = null;
            this.sureView.setOnClickListener(null);
            target.sureTv = null;
        }
    }
}
