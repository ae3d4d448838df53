/*
 * Binds ModifyActivity's title bar, field list, question area and attachment views to its fields
 * by resource id, and sends clicks on the two title areas and the attachment trigger to the
 * activity's onClick. bind looks up each required view through the Finder, casts it into the
 * matching target field and keeps the three clickable views in a holder. That holder is the
 * returned Unbinder: its unbind detaches those listeners and nulls the same target fields, and it
 * can run only once.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ModifyActivity$$ViewBinder<T extends ModifyActivity> implements ViewBinder<T> {
    /**
     * Creates the holder that keeps the bound views for unbinding.
     *
     * @param target The target activity for which the view holder is created.
     */
    protected ViewBinderHolder<T> createHolder(T target) {
        // Protected so a subclass can supply its own holder; bind returns whatever this creates as
        // the Unbinder.
        return new ViewBinderHolder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewBinderHolder<T> holder = createHolder(target);

        View view;
        // findRequiredView throws when the id is absent, using the description string to name the
        // field and method that needed it; the same view becomes both the field value and the
        // click target.
        view = (android.view.View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // Kept in the holder so unbind can still reach the view to remove its listener after the
        // target field has been nulled.
        holder.titleLeftView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks shared across every view
        // using it, then doClick forwards the view to the activity's single onClick, which
        // switches on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (android.view.View) finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
        view = (android.view.View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        view = (android.view.View) finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
        holder.titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (android.view.View) finder.findRequiredView(source, R.id.infoRecycler, "field 'infoRecycler'");
        target.infoRecycler = finder.castView(view, R.id.infoRecycler, "field 'infoRecycler'");
        view = (android.view.View) finder.findRequiredView(source, R.id.mainView, "field 'mainView'");
        target.mainView = finder.castView(view, R.id.mainView, "field 'mainView'");
        view = (android.view.View) finder.findRequiredView(source, R.id.questionLinear, "field 'questionLinear'");
        target.questionLinear = finder.castView(view, R.id.questionLinear, "field 'questionLinear'");
        view = (android.view.View) finder.findRequiredView(source, R.id.attaLinear, "field 'attaLinear'");
        target.attaLinear = finder.castView(view, R.id.attaLinear, "field 'attaLinear'");
        view = (android.view.View) finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'");
        target.attachmentLv = finder.castView(view, R.id.attachmentLv, "field 'attachmentLv'");
        // attaTv is looked up only for its click, and no activity field receives it, so the
        // holder's reference is the only way unbind can clear its listener.
        view = (android.view.View) finder.findRequiredView(source, R.id.attaTv, "method 'onClick'");
        holder.attaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return holder;
    }

    /** UnBinder for the view hierachy. */
    protected static class ViewBinderHolder<T extends ModifyActivity> implements Unbinder {
        /**
         * Set to null by unbind; the null check there turns a second unbind into an
         * IllegalStateException.
         */
        private T activity;

        android.view.View titleLeftView;
        android.view.View titleRightView;
        android.view.View attaView;

        protected ViewBinderHolder(T activity) {
            this.activity = activity;
        }

        @Override
        public final void unbind() {
            T target = this.activity;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Views are cleared before the reference is dropped, so if clearViews throws, the
            // holder still counts as bound.
            this.clearViews(target);

            activity = null;
        }

        /**
         * Follows the order of bind: listeners come off the three stored views and every bound
         * activity field goes back to null, so the activity no longer holds the views.
         */
        protected void clearViews(T target) {
            titleLeftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            titleRightView.setOnClickListener(null);
            target.titleRightlinear = null;
            target.infoRecycler = null;
            target.mainView = null;
            target.questionLinear = null;
            target.attaLinear = null;
            target.attachmentLv = null;
            attaView.setOnClickListener(null);
        }
    }
}
