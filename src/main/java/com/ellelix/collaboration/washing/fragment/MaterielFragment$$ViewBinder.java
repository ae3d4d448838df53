/*
 * Connects MaterielFragment's view fields to the views in an inflated layout and sends taps on the
 * add icon to the fragment's onViewClicked. bind looks up each required view by resource id
 * through the ButterKnife Finder, casts it to the field's type, and stores the add icon in the
 * InnerBinding it returns. Calling unbind on that binding later nulls the same fields and detaches
 * the click listener. It can be called only once per bind.
 */
package com.ellelix.collaboration.washing.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class MaterielFragment$$ViewBinder<T extends MaterielFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {

        // The binding is created before any lookup so it can hold the clickable view for unbind.
        // createBinding is a protected hook, so a subclass can supply its own InnerBinding.
        MaterielFragment$$ViewBinder.InnerBinding<T> unbinder = createBinding(target);

        View view;
        // findRequiredView fails when the id is absent, and castView fails when the view is not of
        // the field's type. Both put the quoted field name in the error message.
        target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field \'titleLeftlinear\'"), R.id.title_leftlinear, "field \'titleLeftlinear\'");

        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field \'titleText\'"), R.id.title_Text, "field \'titleText\'");

        // titleLine is a plain View, so it is assigned without a cast.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field \'titleLine\'");

        target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field \'recycler\'"), R.id.recycler, "field \'recycler\'");

        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field \'refreshLayout\'"), R.id.refreshLayout, "field \'refreshLayout\'");

        // The add icon is looked up once and the same view serves both the field and the click
        // listener, which is why it is kept in view.
        view = finder.findRequiredView(source, R.id.addIv, "field \'addIv\' and method \'onViewClicked\'");
        target.addIv = finder.castView(view, R.id.addIv, "field \'addIv\'");

        unbinder.clickView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick call, so a
        // quick double tap does not open the new-record screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        return unbinder;
    }

    protected MaterielFragment$$ViewBinder.InnerBinding<T> createBinding(T fragment) {
        return new MaterielFragment$$ViewBinder.InnerBinding<T>(fragment);
    }

    protected static class InnerBinding<T extends MaterielFragment> implements Unbinder {
        View clickView;
        private T target;

        protected InnerBinding(T fragment) {
            this.target = fragment;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws rather than touching the fields
            // again.
            if (this.target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbindViews(this.target);
            // Clearing target after unbindViews is what marks this binding as spent.
            this.target = null;
        }

        protected void unbindViews(T fragment) {
            fragment.titleLeftlinear = null;
            fragment.titleText = null;
            fragment.titleLine = null;
            fragment.recycler = null;
            fragment.refreshLayout = null;
            // Removing the listener drops the view's reference to the fragment, which it holds
            // through the anonymous listener.
            this.clickView.setOnClickListener(null);
            fragment.addIv = null;
        }
    }
}
