/*
 * Binds ProviderDirectoryActivity's view fields with ButterKnife. bind looks up each required view
 * by id in the source, casts it to the field's type and assigns it to the target. Clicks on the
 * title's left area, clearIv and sureTv are routed to the target's onViewClicked. The returned
 * ViewUnbinder keeps those three clickable views so that unbind can later detach their listeners
 * and null every bound field. If an id is missing, findRequiredView fails at bind time instead of
 * leaving a null field.
 */
package com.ellelix.collaboration.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ProviderDirectoryActivity$$ViewBinder<T extends ProviderDirectoryActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before the lookups so each clickable view can be recorded on it as soon as it is
        // bound.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        // The description string names the field and method in the error raised if this id is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        unbinder.titleLeftlinearView = view;
        // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
        // titleLine is a plain View, so it is assigned without a cast.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.searchEt = finder.castView(finder.findRequiredView(source, R.id.searchEt, "field 'searchEt'"), R.id.searchEt, "field 'searchEt'");
        view = finder.findRequiredView(source, R.id.clearIv, "field 'clearIv' and method 'onViewClicked'");
        target.clearIv = finder.castView(view, R.id.clearIv, "field 'clearIv'");
        unbinder.clearIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.sureTv, "field 'sureTv' and method 'onViewClicked'");
        target.sureTv = finder.castView(view, R.id.sureTv, "field 'sureTv'");
        unbinder.sureTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected and separate so a subclass binder can return its own unbinder type.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    /**
     * Holds the target until unbind. The three View fields are kept because their listeners must
     * be removed, which nulling the target's fields alone would not do.
     */
    protected static class ViewUnbinder<T extends ProviderDirectoryActivity> implements Unbinder {
        private T target;
        View titleLeftlinearView;

        View clearIvView;

        View sureTvView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind fails fast, because target is nulled at the end of the first.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            clearReferences(this.target);
            this.target = null;
        }

        protected void clearReferences(T target) {
            target.titleLeft = null;
            // Clearing listeners on the held views stops the anonymous listeners, which capture
            // the target, from keeping the activity reachable through those views.
            this.titleLeftlinearView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            target.titleRightlinear = null;
            target.titleLine = null;
            target.searchEt = null;
            this.clearIvView.setOnClickListener(null);
            target.clearIv = null;
            target.listRecycler = null;
            target.refreshLayout = null;
            this.sureTvView.setOnClickListener(null);
            target.sureTv = null;
        }
    }
}
