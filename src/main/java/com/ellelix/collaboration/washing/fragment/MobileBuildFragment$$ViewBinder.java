/*
 * Connects MobileBuildFragment's title-bar and menu-list fields to the views in an inflated layout
 * and sends taps on the right-hand title area to onViewClicked. bind resolves each required id
 * through the Finder, casts the view to the field's type, and records the tappable view in the
 * InnerBinding it returns. Calling unbind on that binding nulls the same six fields and removes
 * the listener. A second unbind call throws.
 */
package com.ellelix.collaboration.washing.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class MobileBuildFragment$$ViewBinder<T extends MobileBuildFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {

        // Created before any lookup so the click view can be recorded on it. Subclasses may
        // override createBinding to supply their own binding.
        MobileBuildFragment$$ViewBinder.InnerBinding<T> unbinder = createBinding(target);

        View view;
        // A missing id or a view of the wrong type makes findRequiredView or castView fail, and
        // the error message names the quoted field.
        target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field \'titleLeftlinear\'"), R.id.title_leftlinear, "field \'titleLeftlinear\'");

        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field \'titleText\'"), R.id.title_Text, "field \'titleText\'");

        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field \'titleLine\'");

        target.menuRecycler = finder.castView(finder.findRequiredView(source, R.id.menuRecycler, "field \'menuRecycler\'"), R.id.menuRecycler, "field \'menuRecycler\'");

        // titleRight is bound only as a field. The click listener goes on title_rightlinear
        // instead.
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field \'titleRight\'"), R.id.title_right, "field \'titleRight\'");

        // One found view serves both the titleRightlinear field and the click listener, so it is
        // kept in view.
        view = finder.findRequiredView(source, R.id.title_rightlinear, "field \'titleRightlinear\' and method \'onViewClicked\'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field \'titleRightlinear\'");
            unbinder.clickView = view;
            // Debounced so that rapid repeated taps call onViewClicked once, rather than starting
            // the scanner several times.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked();
                }
            });
            return unbinder;
        }

        protected MobileBuildFragment$$ViewBinder.InnerBinding<T> createBinding(T fragment) {
            return new MobileBuildFragment$$ViewBinder.InnerBinding<T>(fragment);
        }

        protected static class InnerBinding<T extends MobileBuildFragment> implements Unbinder {
            View clickView;
            private T target;

            protected InnerBinding(T fragment) {
                this.target = fragment;
            }

            @Override
            public final void unbind() {
                // target doubles as the unbound marker, where null means unbind has already run.
                if (this.target == null)
                    throw new IllegalStateException("Bindings already cleared.");
                unbindViews(this.target);
                this.target = null;
            }

            protected void unbindViews(T fragment) {
                fragment.titleLeftlinear = null;
                fragment.titleText = null;
                fragment.titleLine = null;
                fragment.menuRecycler = null;
                fragment.titleRight = null;
                // Clearing the listener releases the view's hold on the fragment, which it has
                // through the anonymous listener.
                clickView.setOnClickListener(null);
                fragment.titleRightlinear = null;
            }
        }
}
