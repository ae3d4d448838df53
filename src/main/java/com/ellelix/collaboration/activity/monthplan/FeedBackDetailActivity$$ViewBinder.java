/*
 * Looks up each required view by id in the source, casts it to the type of the matching field and
 * stores it on the target activity. Four clickable views also get a listener that forwards clicks
 * to the target's onViewClicked. The returned Bindings object keeps those four views, so that
 * unbind can detach their listeners and then null every bound field. Unbinding works once; a
 * second call throws.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.ellelix.collaboration.weight.MentionEditText;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type bound lets the binder write the package-visible view fields of FeedBackDetailActivity
 * directly, with no reflection.
 */
public class FeedBackDetailActivity$$ViewBinder<T extends com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The Bindings holder is created before any lookup so that each clickable view can be
        // recorded on it as soon as it is found.
        Bindings<T> viewBinding = createBinding(target);
        View view;
        // findRequiredView fails with an exception when the id is absent from the source. The
        // description string names the field and the method, so that error points at the right
        // binding.
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // Keeping the raw view matters because clearFields later needs it to remove the listener.
        // By then the target's typed field may already be null.
        viewBinding.titleLeftView = view;
        // DebouncingOnClickListener ignores repeat clicks until its reset runs, so a quick double
        // tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // All four click listeners call the same target method. onViewClicked tells them
                // apart by switching on the view's id.
                target.onViewClicked(p0);
            }
        });
        // Single-field bindings need no listener, so the looked-up view is cast and assigned in
        // one step and is not kept on the holder.
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.personIv = finder.castView(finder.findRequiredView(source, R.id.personIv, "field 'personIv'"), R.id.personIv, "field 'personIv'");
        target.personTv = finder.castView(finder.findRequiredView(source, R.id.personTv, "field 'personTv'"), R.id.personTv, "field 'personTv'");
        target.statusTv = finder.castView(finder.findRequiredView(source, R.id.statusTv, "field 'statusTv'"), R.id.statusTv, "field 'statusTv'");
        target.remarkTv = finder.castView(finder.findRequiredView(source, R.id.remarkTv, "field 'remarkTv'"), R.id.remarkTv, "field 'remarkTv'");
        target.dateTv = finder.castView(finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");
        view = finder.findRequiredView(source, R.id.commontTv, "field 'commontTv' and method 'onViewClicked'");
        target.commontTv = finder.castView(view, R.id.commontTv, "field 'commontTv'");
        viewBinding.commontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
        target.reviewRb = finder.castView(finder.findRequiredView(source, R.id.reviewRb, "field 'reviewRb'"), R.id.reviewRb, "field 'reviewRb'");
        target.attachmentRb = finder.castView(finder.findRequiredView(source, R.id.attachmentRb, "field 'attachmentRb'"), R.id.attachmentRb, "field 'attachmentRb'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.attachmentRecyclerView = finder.castView(finder.findRequiredView(source, R.id.attachmentRecyclerView, "field 'attachmentRecyclerView'"), R.id.attachmentRecyclerView, "field 'attachmentRecyclerView'");
        target.commentContent = finder.castView(finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'"), R.id.commentContent, "field 'commentContent'");
        view = finder.findRequiredView(source, R.id.at_iv, "field 'atIv' and method 'onViewClicked'");
        target.atIv = finder.castView(view, R.id.at_iv, "field 'atIv'");
        viewBinding.atView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commentPhoto = finder.castView(finder.findRequiredView(source, R.id.commentPhoto, "field 'commentPhoto'"), R.id.commentPhoto, "field 'commentPhoto'");
        target.commentImage = finder.castView(finder.findRequiredView(source, R.id.commentImage, "field 'commentImage'"), R.id.commentImage, "field 'commentImage'");
        view = finder.findRequiredView(source, R.id.commentSubmit, "field 'commentSubmit' and method 'onViewClicked'");
        target.commentSubmit = finder.castView(view, R.id.commentSubmit, "field 'commentSubmit'");
        viewBinding.commentSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        target.planNameTv = finder.castView(finder.findRequiredView(source, R.id.planNameTv, "field 'planNameTv'"), R.id.planNameTv, "field 'planNameTv'");
        target.standardTv = finder.castView(finder.findRequiredView(source, R.id.standardTv, "field 'standardTv'"), R.id.standardTv, "field 'standardTv'");
        target.respInfov = finder.castView(finder.findRequiredView(source, R.id.respInfov, "field 'respInfov'"), R.id.respInfov, "field 'respInfov'");
        target.projectTv = finder.castView(finder.findRequiredView(source, R.id.projectTv, "field 'projectTv'"), R.id.projectTv, "field 'projectTv'");
        target.planDateTv = finder.castView(finder.findRequiredView(source, R.id.planDateTv, "field 'planDateTv'"), R.id.planDateTv, "field 'planDateTv'");
        target.dateInfoTv = finder.castView(finder.findRequiredView(source, R.id.dateInfoTv, "field 'dateInfoTv'"), R.id.dateInfoTv, "field 'dateInfoTv'");
        target.feedbackStatusInfoTv = finder.castView(finder.findRequiredView(source, R.id.feedbackStatusInfoTv, "field 'feedbackStatusInfoTv'"), R.id.feedbackStatusInfoTv, "field 'feedbackStatusInfoTv'");
        // planLinear is declared as a plain View, so the found view is assigned without a cast.
        target.planLinear = finder.findRequiredView(source, R.id.planLinear, "field 'planLinear'");
        // The caller keeps this Unbinder. Calling unbind on it is what releases the target and the
        // listeners.
        return viewBinding;
    }

    /**
     * This is an overridable hook: a subclass binder can return its own Bindings subclass that
     * clears extra fields.
     */
    protected Bindings<T> createBinding(T target) {
        return new Bindings<>(target);
    }

    /**
     * Holds the target until unbind, plus the four views that carry click listeners. No other
     * bound view is held here.
     */
    protected static class Bindings<T extends com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity> implements Unbinder {
        private T target;

        /**
         * These four fields are package-visible so that bind can fill them in directly after
         * creating the holder.
         */
        View titleLeftView;
        View commontView;
        View atView;
        View commentSubmitView;

        protected Bindings(final T target) {
            this.target = target;
        }

        /**
         * Declared final, so the rule of once only cannot be overridden. Target is nulled after
         * the fields are cleared, so the holder stops referencing the activity, and a second call
         * hits the null check.
         */
        @Override public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }

        /**
         * Each listener is removed before the matching field is nulled, and every bound field is
         * set to null. After this the activity holds no references to its views.
         */
        protected void clearFields(T target) {
            titleLeftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.personIv = null;
            target.personTv = null;
            target.statusTv = null;
            target.remarkTv = null;
            target.dateTv = null;
            commontView.setOnClickListener(null);
            target.commontTv = null;
            target.radioGroup = null;
            target.reviewRb = null;
            target.attachmentRb = null;
            target.recyclerView = null;
            target.attachmentRecyclerView = null;
            target.commentContent = null;
            atView.setOnClickListener(null);
            target.atIv = null;
            target.commentPhoto = null;
            target.commentImage = null;
            commentSubmitView.setOnClickListener(null);
            target.commentSubmit = null;
            target.titleLeft = null;
            target.planNameTv = null;
            target.standardTv = null;
            target.respInfov = null;
            target.projectTv = null;
            target.planDateTv = null;
            target.dateInfoTv = null;
            target.feedbackStatusInfoTv = null;
            target.planLinear = null;
        }
    }
}
