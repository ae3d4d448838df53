/*
 * Wires the views of the new-question screen into the activity's fields and routes their clicks to
 * the activity's single onClick method. bind looks up every id in the source, casts it to the
 * field type and assigns it. For each clickable view, bind also attaches a debounced click
 * listener and stores the view in a ViewBindings holder. The returned Unbinder reverses this in
 * releaseViews by clearing those listeners and nulling every field it set. unbind may run only
 * once per bind, because a second call finds the activity reference already cleared.
 */
package com.ellelix.collaboration.activity.quest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.TagFlowLayout;

/**
 * Type parameter T lets the same binder serve AddNewQuestActivity or a subclass, since every field
 * and onClick it touches is declared on that activity.
 */
public class AddNewQuestActivity$$ViewBinder<T extends com.ellelix.collaboration.activity.quest.AddNewQuestActivity>
        implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target,
                                                             Object source) {
        // The holder is created first so that each clickable view can be recorded in it as it is
        // bound. Subclasses may override createBindings to supply their own holder.
        ViewBindings<T> viewBindings = createBindings(target);
        // Shared scratch variable reused for each clickable view. It holds the found view long
        // enough to cast it, record it and attach the listener.
        View view;
        // findRequiredView fails immediately if the layout lacks this id, rather than leaving the
        // field null. The description string names both the field and the method only so that such
        // a failure message says what needed the view.
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        // castView converts the found view to the declared type of the field. Here that type is
        // LinearLayout, so a layout that uses a different widget under this id is rejected at bind
        // time.
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // Recording the raw view is what lets releaseViews remove this listener later. The
        // activity field alone is not enough, because releaseViews nulls it.
        viewBindings.titleLeftView = view;
        // Clicks pass through the debouncing base class and reach the activity's onClick with the
        // clicked view, and onClick then tells the sources apart by id. Clicks that come straight
        // after an earlier one are dropped before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views are found and cast in one expression without touching the holder. No
        // listener is attached to them, so unbinding only has to null their fields.
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
        viewBindings.titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.projectTv, "field 'projectTv' and method 'onClick'");
        target.projectTv = finder.castView(view, R.id.projectTv, "field 'projectTv'");
        viewBindings.projectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.companyTv, "field 'companyTv' and method 'onClick'");
        target.companyTv = finder.castView(view, R.id.companyTv, "field 'companyTv'");
        viewBindings.companyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // subject and content are EditTexts that saveForm reads as text when it builds the
        // request, so a cast mismatch here would surface at bind time rather than at submit.
        target.subject = finder.castView(finder.findRequiredView(source, R.id.subject, "field 'subject'"), R.id.subject, "field 'subject'");
        target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        // The image list widget is cast to RecyclerView; the activity later attaches its
        // ImageAdapter and picker callback to it in initView.
        target.imageRecycler = finder.castView(finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'"), R.id.imageRecycler, "field 'imageRecycler'");
        view = finder.findRequiredView(source, R.id.addJCR, "field 'addJCR' and method 'onClick'");
        target.addJCR = finder.castView(view, R.id.addJCR, "field 'addJCR'");
        viewBindings.addJcrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.addZRR, "field 'addZRR' and method 'onClick'");
        target.addZRR = finder.castView(view, R.id.addZRR, "field 'addZRR'");
        viewBindings.addZrrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The tag layouts for inspectors and responsible people are display-only as far as this
        // binder goes. Their tag clicks reach the activity through the listeners that initView
        // sets on them, not through this binder.
        target.jcrTagFlowLayout = finder.castView(finder.findRequiredView(source, R.id.jcrTagFlowLayout, "field 'jcrTagFlowLayout'"), R.id.jcrTagFlowLayout, "field 'jcrTagFlowLayout'");
        target.zrrTagFlowLayout = finder.castView(finder.findRequiredView(source, R.id.zrrTagFlowLayout, "field 'zrrTagFlowLayout'"), R.id.zrrTagFlowLayout, "field 'zrrTagFlowLayout'");
        view = finder.findRequiredView(source, R.id.addCSR, "field 'addCSR' and method 'onClick'");
        target.addCSR = finder.castView(view, R.id.addCSR, "field 'addCSR'");
        viewBindings.addCsrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.addAttachemtTv, "field 'addAttachemtTv' and method 'onClick'");
        target.addAttachemtTv = finder.castView(view, R.id.addAttachemtTv, "field 'addAttachemtTv'");
        viewBindings.addAttachmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The attachment ListView and the cc tag layout are also passive here; their adapters are
        // attached later by the activity.
        target.attachmentLv = finder.castView(finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'"), R.id.attachmentLv, "field 'attachmentLv'");
        target.csrTagFlowLayout = finder.castView(finder.findRequiredView(source, R.id.csrTagFlowLayout, "field 'csrTagFlowLayout'"), R.id.csrTagFlowLayout, "field 'csrTagFlowLayout'");
        // title_left is a separate TextView from the clickable title_leftlinear container, and it
        // gets no listener.
        target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        // titleLine's field is a plain View, so the found view is assigned without a castView
        // step.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        view = finder.findRequiredView(source, R.id.startDate, "field 'startDate' and method 'onClick'");
        target.startDate = finder.castView(view, R.id.startDate, "field 'startDate'");
        viewBindings.startDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.endDate, "field 'endDate' and method 'onClick'");
        target.endDate = finder.castView(view, R.id.endDate, "field 'endDate'");
        viewBindings.endDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.finishDate, "field 'finishDate' and method 'onClick'");
        target.finishDate = finder.castView(view, R.id.finishDate, "field 'finishDate'");
        viewBindings.finishDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // xjlinear, and later xjlinear2, meetinglinear and the weather, supplier and inspection
        // rows, are sections whose visibility the activity toggles by rectification type. Binding
        // them is unconditional, so the layout must contain every section whether or not it is
        // shown.
        target.xjlinear = finder.castView(finder.findRequiredView(source, R.id.xjlinear, "field 'xjlinear'"), R.id.xjlinear, "field 'xjlinear'");
        view = finder.findRequiredView(source, R.id.meetingDate, "field 'meetingDate' and method 'onClick'");
        target.meetingDate = finder.castView(view, R.id.meetingDate, "field 'meetingDate'");
        viewBindings.meetingDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.meetingType, "field 'meetingType' and method 'onClick'");
        target.meetingType = finder.castView(view, R.id.meetingType, "field 'meetingType'");
        viewBindings.meetingTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.meetingFinishDate, "field 'meetingFinishDate' and method 'onClick'");
        target.meetingFinishDate = finder.castView(view, R.id.meetingFinishDate, "field 'meetingFinishDate'");
        viewBindings.meetingFinishDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // jobName, departmentTv, lxrTv, scoreTv and lxPhoneTv are EditTexts whose text saveForm
        // copies into the request.
        target.jobName = finder.castView(finder.findRequiredView(source, R.id.jobName, "field 'jobName'"), R.id.jobName, "field 'jobName'");
        target.meetinglinear = finder.castView(finder.findRequiredView(source, R.id.meetinglinear, "field 'meetinglinear'"), R.id.meetinglinear, "field 'meetinglinear'");
        target.departmentTv = finder.castView(finder.findRequiredView(source, R.id.departmentTv, "field 'departmentTv'"), R.id.departmentTv, "field 'departmentTv'");
        target.lxrTv = finder.castView(finder.findRequiredView(source, R.id.lxrTv, "field 'lxrTv'"), R.id.lxrTv, "field 'lxrTv'");
        target.scoreTv = finder.castView(finder.findRequiredView(source, R.id.scoreTv, "field 'scoreTv'"), R.id.scoreTv, "field 'scoreTv'");
        target.lxPhoneTv = finder.castView(finder.findRequiredView(source, R.id.lxPhoneTv, "field 'lxPhoneTv'"), R.id.lxPhoneTv, "field 'lxPhoneTv'");
        target.xjlinear2 = finder.castView(finder.findRequiredView(source, R.id.xjlinear2, "field 'xjlinear2'"), R.id.xjlinear2, "field 'xjlinear2'");
        // supplierLinear is the row container, not the text inside it. Clicking anywhere on the
        // row opens the supplier picker, while supplierTv (bound below) only shows the chosen
        // name.
        view = finder.findRequiredView(source, R.id.supplierLinear, "field 'supplierLinear' and method 'onClick'");
        target.supplierLinear = finder.castView(view, R.id.supplierLinear, "field 'supplierLinear'");
        viewBindings.supplierView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.scoreLinear = finder.castView(finder.findRequiredView(source, R.id.scoreLinear, "field 'scoreLinear'"), R.id.scoreLinear, "field 'scoreLinear'");
        target.departmentLinear = finder.castView(finder.findRequiredView(source, R.id.departmentLinear, "field 'departmentLinear'"), R.id.departmentLinear, "field 'departmentLinear'");
        target.supplierTv = finder.castView(finder.findRequiredView(source, R.id.supplierTv, "field 'supplierTv'"), R.id.supplierTv, "field 'supplierTv'");
        // The classification text view is itself clickable and has its own holder slot,
        // classifyView, so releaseViews can clear its listener.
        view = finder.findRequiredView(source, R.id.questionClassfiyTv, "field 'questionClassfiyTv' and method 'onClick'");
        target.questionClassfiyTv = finder.castView(view, R.id.questionClassfiyTv, "field 'questionClassfiyTv'");
        viewBindings.classifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.weatherTv = finder.castView(finder.findRequiredView(source, R.id.weatherTv, "field 'weatherTv'"), R.id.weatherTv, "field 'weatherTv'");
        target.temperatureTv = finder.castView(finder.findRequiredView(source, R.id.temperatureTv, "field 'temperatureTv'"), R.id.temperatureTv, "field 'temperatureTv'");
        target.weatherLinear = finder.castView(finder.findRequiredView(source, R.id.weatherLinear, "field 'weatherLinear'"), R.id.weatherLinear, "field 'weatherLinear'");
        // The inspection-type row is clickable, but the name and type text views bound after it
        // are plain fields the activity writes to.
        view = finder.findRequiredView(source, R.id.inspectionTypeLinear, "field 'inspectionTypeLinear' and method 'onClick'");
        target.inspectionTypeLinear = finder.castView(view, R.id.inspectionTypeLinear, "field 'inspectionTypeLinear'");
        viewBindings.inspectionTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.inspectionNameLinear = finder.castView(finder.findRequiredView(source, R.id.inspectionNameLinear, "field 'inspectionNameLinear'"), R.id.inspectionNameLinear, "field 'inspectionNameLinear'");
        target.inspectionNameTv = finder.castView(finder.findRequiredView(source, R.id.inspectionNameTv, "field 'inspectionNameTv'"), R.id.inspectionNameTv, "field 'inspectionNameTv'");
        target.inspectionTypeTv = finder.castView(finder.findRequiredView(source, R.id.inspectionTypeTv, "field 'inspectionTypeTv'"), R.id.inspectionTypeTv, "field 'inspectionTypeTv'");
        // Returning the holder hands ownership of listener cleanup to the caller. Nothing in this
        // class keeps the holder after bind returns.
        return viewBindings;
    }

    /**
     * Hook for subclasses that need a holder which releases extra bindings. The default holder
     * only knows the views bound in this class.
     */
    protected ViewBindings<T> createBindings(T target) {
        return new ViewBindings<T>(target);
    }

    /**
     * Keeps the click-bound views so that their listeners and the bound fields can be cleared on unbind.
     */
    protected static class ViewBindings<T extends com.ellelix.collaboration.activity.quest.AddNewQuestActivity>
            implements Unbinder {
        /**
         * Non-null while bound. unbind uses null as the marker that cleanup has already happened.
         */
        private T activity;

        /**
         * Each of these slots is written exactly once in bind, right after its view is found.
         * releaseViews dereferences them without null checks, so unbind must follow a completed
         * bind.
         */
        View titleLeftView;
        View titleRightView;
        View projectView;
        View companyView;
        View addJcrView;
        View addZrrView;
        View addCsrView;
        View addAttachmentView;
        View startDateView;
        View endDateView;
        View finishDateView;
        View meetingDateView;
        View meetingTypeView;
        View meetingFinishDateView;
        View supplierView;
        View classifyView;
        View inspectionTypeView;

        /**
         * Only the activity is captured at construction; the view slots are filled in afterwards
         * by bind through package access.
         */
        protected ViewBindings(final T activity) {
            this.activity = activity;
        }

        /**
         * final so that subclasses cannot skip the double-unbind check; they customise cleanup
         * through releaseViews instead.
         */
        @Override public final void unbind() {
            // A second unbind is rejected with an exception rather than silently ignored, which
            // makes any repeated call in the activity lifecycle visible.
            if (activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Cleanup runs against the still-set activity reference, and only then is the
            // reference dropped. Reversing these two steps would pass null into releaseViews.
            releaseViews(activity);
            activity = null;
        }

        /**
         * Walks the fields in the same order that bind assigned them. For each clickable view the
         * listener is cleared through the holder slot before the matching activity field is
         * nulled, so the listener no longer holds the target.
         */
        protected void releaseViews(T activity) {
            // Passing null detaches the anonymous listener, which captured the target; the target
            // is therefore no longer reachable from the view.
            titleLeftView.setOnClickListener(null);
            activity.titleLeftlinear = null;
            activity.titleText = null;
            activity.titleRight = null;
            titleRightView.setOnClickListener(null);
            activity.titleRightlinear = null;
            projectView.setOnClickListener(null);
            activity.projectTv = null;
            companyView.setOnClickListener(null);
            activity.companyTv = null;
            activity.subject = null;
            activity.content = null;
            activity.imageRecycler = null;
            addJcrView.setOnClickListener(null);
            activity.addJCR = null;
            addZrrView.setOnClickListener(null);
            activity.addZRR = null;
            activity.jcrTagFlowLayout = null;
            activity.zrrTagFlowLayout = null;
            addCsrView.setOnClickListener(null);
            activity.addCSR = null;
            addAttachmentView.setOnClickListener(null);
            activity.addAttachemtTv = null;
            activity.attachmentLv = null;
            activity.csrTagFlowLayout = null;
            activity.titleLeft = null;
            // titleLine had no listener, so only its field is cleared.
            activity.titleLine = null;
            startDateView.setOnClickListener(null);
            activity.startDate = null;
            endDateView.setOnClickListener(null);
            activity.endDate = null;
            finishDateView.setOnClickListener(null);
            activity.finishDate = null;
            activity.xjlinear = null;
            meetingDateView.setOnClickListener(null);
            activity.meetingDate = null;
            meetingTypeView.setOnClickListener(null);
            activity.meetingType = null;
            meetingFinishDateView.setOnClickListener(null);
            activity.meetingFinishDate = null;
            activity.jobName = null;
            activity.meetinglinear = null;
            activity.departmentTv = null;
            activity.lxrTv = null;
            activity.scoreTv = null;
            activity.lxPhoneTv = null;
            activity.xjlinear2 = null;
            supplierView.setOnClickListener(null);
            activity.supplierLinear = null;
            activity.scoreLinear = null;
            activity.departmentLinear = null;
            activity.supplierTv = null;
            classifyView.setOnClickListener(null);
            activity.questionClassfiyTv = null;
            activity.weatherTv = null;
            activity.temperatureTv = null;
            activity.weatherLinear = null;
            inspectionTypeView.setOnClickListener(null);
            activity.inspectionTypeLinear = null;
            activity.inspectionNameLinear = null;
            activity.inspectionNameTv = null;
            // After the last field is nulled, the activity holds no references into the view tree
            // from this binding.
            activity.inspectionTypeTv = null;
        }
    }
}
