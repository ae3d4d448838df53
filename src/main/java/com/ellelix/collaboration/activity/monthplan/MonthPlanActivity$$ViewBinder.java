/*
 * Connects MonthPlanActivity's view fields to the views in its layout and sends taps on eighteen
 * of those views to the activity's single onViewClicked method. bind looks up each required view
 * by id through the Finder, casts it to the field's declared type and assigns it straight onto the
 * target. Each view that gets a click listener is also kept in a ViewBinderHolder, which bind
 * returns as the Unbinder. Calling unbind on that holder once nulls every field bind set and
 * removes every listener. A second call throws.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * Generic over T so the same binding code works for MonthPlanActivity and any subclass. Fields are
 * written directly rather than through setters, so the activity's bound fields must stay visible
 * to this package.
 */
public class MonthPlanActivity$$ViewBinder<T extends MonthPlanActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The holder is created before any lookup so each clickable view can be stored in it as
        // soon as it is found. createHolder is the point where a subclass can supply its own
        // holder.
        ViewBinderHolder<T> unbinder = createHolder(target);
        // Scratch variable reused for every view that needs no listener. Clickable views go into
        // holder fields instead, because unbindViews needs them later.
        View view;
        view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
        target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
        // Kept in the holder rather than the local so unbindViews can clear this view's listener
        // even after target.titleLeftlinear has been nulled.
        unbinder.titleLeftView = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
        target.titleLeftlinear = finder.castView(unbinder.titleLeftView, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // DebouncingOnClickListener ignores a further click that arrives before the previous one
        // has finished dispatching, so a quick double tap calls onViewClicked only once.
        unbinder.titleLeftView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                // Every listener in bind forwards to the same onViewClicked, which tells the views
                // apart by view.getId(). A new clickable view therefore needs a case there as well
                // as a listener here.
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
        // titleLine is declared as a plain View, so the found view is assigned without castView.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        view = finder.findRequiredView(source, R.id.planNameTv, "field 'planNameTv'");
        target.planNameTv = finder.castView(view, R.id.planNameTv, "field 'planNameTv'");
        view = finder.findRequiredView(source, R.id.warnStatuName, "field 'warnStatuName'");
        target.warnStatuName = finder.castView(view, R.id.warnStatuName, "field 'warnStatuName'");
        view = finder.findRequiredView(source, R.id.superiorTaskNameTv, "field 'superiorTaskNameTv'");
        target.superiorTaskNameTv = finder.castView(view, R.id.superiorTaskNameTv, "field 'superiorTaskNameTv'");
        view = finder.findRequiredView(source, R.id.respInfov, "field 'respInfov'");
        target.respInfov = finder.castView(view, R.id.respInfov, "field 'respInfov'");
        view = finder.findRequiredView(source, R.id.coorDepartTv, "field 'coorDepartTv'");
        target.coorDepartTv = finder.castView(view, R.id.coorDepartTv, "field 'coorDepartTv'");
        // The description names both the field and the method. It matters only for the error text
        // when the id is missing.
        unbinder.feedbackView = finder.findRequiredView(source, R.id.feedbackTv, "field 'feedbackTv' and method 'onViewClicked'");
        target.feedbackTv = finder.castView(unbinder.feedbackView, R.id.feedbackTv, "field 'feedbackTv'");
        unbinder.feedbackView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        unbinder.urgeView = finder.findRequiredView(source, R.id.urgeTv, "field 'urgeTv' and method 'onViewClicked'");
        target.urgeTv = finder.castView(unbinder.urgeView, R.id.urgeTv, "field 'urgeTv'");
        unbinder.urgeView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        unbinder.careView = finder.findRequiredView(source, R.id.careTv, "field 'careTv' and method 'onViewClicked'");
        target.careTv = finder.castView(unbinder.careView, R.id.careTv, "field 'careTv'");
        unbinder.careView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        unbinder.openAllView = finder.findRequiredView(source, R.id.openAllTv, "field 'openAllTv' and method 'onViewClicked'");
        target.openAllTv = finder.castView(unbinder.openAllView, R.id.openAllTv, "field 'openAllTv'");
        unbinder.openAllView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        unbinder.statusView = finder.findRequiredView(source, R.id.statusTv, "field 'statusTv' and method 'onViewClicked'");
        target.statusTv = finder.castView(unbinder.statusView, R.id.statusTv, "field 'statusTv'");
        unbinder.statusView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        unbinder.realStartDateView = finder.findRequiredView(source, R.id.realStartDateTv, "field 'realStartDateTv' and method 'onViewClicked'");
        target.realStartDateTv = finder.castView(unbinder.realStartDateView, R.id.realStartDateTv, "field 'realStartDateTv'");
        unbinder.realStartDateView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        unbinder.dateView = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onViewClicked'");
        target.dateTv = finder.castView(unbinder.dateView, R.id.dateTv, "field 'dateTv'");
        unbinder.dateView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.planDateTv, "field 'planDateTv'");
        target.planDateTv = finder.castView(view, R.id.planDateTv, "field 'planDateTv'");
        view = finder.findRequiredView(source, R.id.progressTv, "field 'progressTv'");
        target.progressTv = finder.castView(view, R.id.progressTv, "field 'progressTv'");
        unbinder.submitView = finder.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = finder.castView(unbinder.submitView, R.id.submitTv, "field 'submitTv'");
        unbinder.submitView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.contentTv, "field 'contentTv'");
        unbinder.ccPersionView = finder.findRequiredView(source, R.id.ccPersionTv, "field 'ccPersionTv' and method 'onViewClicked'");
        target.ccPersionTv = finder.castView(unbinder.ccPersionView, R.id.ccPersionTv, "field 'ccPersionTv'");
        unbinder.ccPersionView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        unbinder.linearView = finder.findRequiredView(source, R.id.linear, "field 'linear' and method 'onViewClicked'");
        // linear is a plain View field, so the holder's reference is assigned directly with no
        // cast.
        target.linear = unbinder.linearView;
        unbinder.linearView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.urge_contentTv, "field 'urgeContentTv'");
        target.urgeContentTv = finder.castView(view, R.id.urge_contentTv, "field 'urgeContentTv'");
        view = finder.findRequiredView(source, R.id.influenceTargetTv, "field 'influenceTargetTv'");
        target.influenceTargetTv = finder.castView(view, R.id.influenceTargetTv, "field 'influenceTargetTv'");
        unbinder.urgeCcPersionView = finder.findRequiredView(source, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv' and method 'onViewClicked'");
        target.urgeCcPersionTv = finder.castView(unbinder.urgeCcPersionView, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv'");
        unbinder.urgeCcPersionView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        unbinder.urgeSubmitView = finder.findRequiredView(source, R.id.urge_submitTv, "field 'urgeSubmitTv' and method 'onViewClicked'");
        target.urgeSubmitTv = finder.castView(unbinder.urgeSubmitView, R.id.urge_submitTv, "field 'urgeSubmitTv'");
        unbinder.urgeSubmitView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        unbinder.urgeLinearView = finder.findRequiredView(source, R.id.urgelinear, "field 'urgelinear' and method 'onViewClicked'");
        // Same direct assignment as linear: urgelinear is a plain View in the activity.
        target.urgelinear = unbinder.urgeLinearView;
        unbinder.urgeLinearView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.persionFlowLayout, "field 'persionFlowLayout'");
        target.persionFlowLayout = finder.castView(view, R.id.persionFlowLayout, "field 'persionFlowLayout'");
        view = finder.findRequiredView(source, R.id.urge_persionFlowLayout, "field 'urgePersionFlowLayout'");
        target.urgePersionFlowLayout = finder.castView(view, R.id.urge_persionFlowLayout, "field 'urgePersionFlowLayout'");
        view = finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'");
        target.commentContent = finder.castView(view, R.id.commentContent, "field 'commentContent'");
        unbinder.atView = finder.findRequiredView(source, R.id.at_iv, "field 'atIv' and method 'onViewClicked'");
        target.atIv = finder.castView(unbinder.atView, R.id.at_iv, "field 'atIv'");
        unbinder.atView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.commentPhoto, "field 'commentPhoto'");
        target.commentPhoto = finder.castView(view, R.id.commentPhoto, "field 'commentPhoto'");
        view = finder.findRequiredView(source, R.id.commentImage, "field 'commentImage'");
        target.commentImage = finder.castView(view, R.id.commentImage, "field 'commentImage'");
        unbinder.commentSubmitView = finder.findRequiredView(source, R.id.commentSubmit, "field 'commentSubmit' and method 'onViewClicked'");
        target.commentSubmit = finder.castView(unbinder.commentSubmitView, R.id.commentSubmit, "field 'commentSubmit'");
        unbinder.commentSubmitView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.standardTv, "field 'standardTv'");
        target.standardTv = finder.castView(view, R.id.standardTv, "field 'standardTv'");
        view = finder.findRequiredView(source, R.id.projectTv, "field 'projectTv'");
        target.projectTv = finder.castView(view, R.id.projectTv, "field 'projectTv'");
        view = finder.findRequiredView(source, R.id.feedbackInfoTv, "field 'feedbackInfoTv'");
        target.feedbackInfoTv = finder.castView(view, R.id.feedbackInfoTv, "field 'feedbackInfoTv'");
        // attachmentLinear is a plain View and has no listener, so nothing about it is kept in the
        // holder.
        target.attachmentLinear = finder.findRequiredView(source, R.id.attachmentLinear, "field 'attachmentLinear'");
        unbinder.attachmentView = finder.findRequiredView(source, R.id.attachmentTv, "field 'attachmentTv' and method 'onViewClicked'");
        // attachmentTv is a plain View field but is clickable, so its view is both assigned and
        // stored for unbinding.
        target.attachmentTv = unbinder.attachmentView;
        unbinder.attachmentView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'");
        target.attachmentLv = finder.castView(view, R.id.attachmentLv, "field 'attachmentLv'");
        view = finder.findRequiredView(source, R.id.numberProgress, "field 'numberProgress'");
        target.numberProgress = finder.castView(view, R.id.numberProgress, "field 'numberProgress'");
        // The id and the field name differ here: the view with id numberCount goes into the field
        // tv_numberCount.
        view = finder.findRequiredView(source, R.id.numberCount, "field 'tv_numberCount'");
        target.tv_numberCount = finder.castView(view, R.id.numberCount, "field 'tv_numberCount'");
        view = finder.findRequiredView(source, R.id.dateInfoTv, "field 'dateInfoTv'");
        target.dateInfoTv = finder.castView(view, R.id.dateInfoTv, "field 'dateInfoTv'");
        view = finder.findRequiredView(source, R.id.feedbackStatusInfoTv, "field 'feedbackStatusInfoTv'");
        target.feedbackStatusInfoTv = finder.castView(view, R.id.feedbackStatusInfoTv, "field 'feedbackStatusInfoTv'");
        unbinder.delayClassfiyView = finder.findRequiredView(source, R.id.delayClassfiyTv, "field 'delayClassfiyTv' and method 'onViewClicked'");
        target.delayClassfiyTv = finder.castView(unbinder.delayClassfiyView, R.id.delayClassfiyTv, "field 'delayClassfiyTv'");
        unbinder.delayClassfiyView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.delayReasonTv, "field 'delayReasonTv'");
        target.delayReasonTv = finder.castView(view, R.id.delayReasonTv, "field 'delayReasonTv'");
        view = finder.findRequiredView(source, R.id.remedialMeasureTv, "field 'remedialMeasureTv'");
        target.remedialMeasureTv = finder.castView(view, R.id.remedialMeasureTv, "field 'remedialMeasureTv'");
        // The last lookup. If it throws, every field above is already set on the target, but no
        // Unbinder has been returned to the caller.
        view = finder.findRequiredView(source, R.id.feedbackDelayLinear, "field 'feedbackDelayLinear'");
        target.feedbackDelayLinear = finder.castView(view, R.id.feedbackDelayLinear, "field 'feedbackDelayLinear'");
        // The returned holder is the only object that can undo this binding, so the caller must
        // keep it until unbinding.
        return unbinder;
    }

    /**
     * Protected hook for a subclass to supply a ViewBinderHolder subclass with extra cleanup. It
     * is called once per bind, before any view is looked up.
     */
    protected ViewBinderHolder<T> createHolder(T target) {
        return new ViewBinderHolder<>(target);
    }

    /**
     * Holds the bound target plus one reference to each clickable view. unbind uses these to clear
     * fields and detach listeners without going back through the target's fields.
     */
    protected static class ViewBinderHolder<T extends MonthPlanActivity>
            implements Unbinder {
        /**
         * Non-null means bound. unbind sets it to null, which is how a second unbind is detected.
         */
        private T target;
        /**
         * One field per view that got a listener in bind, eighteen in all. Each is set only when
         * bind reached that view, so unbindViews assumes bind completed.
         */
        View titleLeftView;
        View feedbackView;
        View urgeView;
        View careView;
        View openAllView;
        View statusView;
        View realStartDateView;
        View dateView;
        View submitView;
        View ccPersionView;
        View linearView;
        View urgeCcPersionView;
        View urgeSubmitView;
        View urgeLinearView;
        View atView;
        View commentSubmitView;
        View attachmentView;
        View delayClassfiyView;

        protected ViewBinderHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call, or a call after target was cleared, fails loudly instead of silently
            // doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.unbindViews(this.target);
            // Cleared after unbindViews so the holder no longer keeps the activity reachable, and
            // so a repeat call hits the check above.
            this.target = null;
        }

        /**
         * Nulls each field that bind set and removes each listener that bind attached. Every
         * listener refers back to the target, so detaching them stops the views from keeping the
         * activity alive. Protected so a subclass holder can add its own cleanup.
         */
        protected void unbindViews(T target) {
            target.titleLeft = null;
            // The listener is removed through the holder's own reference, so it does not matter
            // that target.titleLeftlinear is nulled on the next line.
            this.titleLeftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            target.titleRightlinear = null;
            target.titleLine = null;
            target.planNameTv = null;
            target.warnStatuName = null;
            target.superiorTaskNameTv = null;
            target.respInfov = null;
            target.coorDepartTv = null;
            this.feedbackView.setOnClickListener(null);
            target.feedbackTv = null;
            this.urgeView.setOnClickListener(null);
            target.urgeTv = null;
            this.careView.setOnClickListener(null);
            target.careTv = null;
            target.tabLayout = null;
            this.openAllView.setOnClickListener(null);
            target.openAllTv = null;
            target.viewPager = null;
            this.statusView.setOnClickListener(null);
            target.statusTv = null;
            this.realStartDateView.setOnClickListener(null);
            target.realStartDateTv = null;
            this.dateView.setOnClickListener(null);
            target.dateTv = null;
            target.planDateTv = null;
            target.progressTv = null;
            this.submitView.setOnClickListener(null);
            target.submitTv = null;
            target.contentTv = null;
            this.ccPersionView.setOnClickListener(null);
            target.ccPersionTv = null;
            this.linearView.setOnClickListener(null);
            target.linear = null;
            target.urgeContentTv = null;
            target.influenceTargetTv = null;
            this.urgeCcPersionView.setOnClickListener(null);
            target.urgeCcPersionTv = null;
            this.urgeSubmitView.setOnClickListener(null);
            target.urgeSubmitTv = null;
            this.urgeLinearView.setOnClickListener(null);
            target.urgelinear = null;
            target.persionFlowLayout = null;
            target.urgePersionFlowLayout = null;
            target.commentContent = null;
            this.atView.setOnClickListener(null);
            target.atIv = null;
            target.commentPhoto = null;
            target.commentImage = null;
            this.commentSubmitView.setOnClickListener(null);
            target.commentSubmit = null;
            target.standardTv = null;
            target.projectTv = null;
            target.feedbackInfoTv = null;
            // attachmentLinear had no listener, so only its field is cleared.
            target.attachmentLinear = null;
            this.attachmentView.setOnClickListener(null);
            target.attachmentTv = null;
            target.attachmentLv = null;
            target.numberProgress = null;
            target.tv_numberCount = null;
            target.dateInfoTv = null;
            target.feedbackStatusInfoTv = null;
            this.delayClassfiyView.setOnClickListener(null);
            target.delayClassfiyTv = null;
            target.delayReasonTv = null;
            target.remedialMeasureTv = null;
            // Last field bind assigned. Any new binding added to bind needs a matching clear here.
            target.feedbackDelayLinear = null;
        }
    }

}
