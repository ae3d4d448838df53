/*
 * Connects each layout view of a ReplyQuestActivity to its matching field and wires click
 * handling, then returns an object that later undoes that wiring. bind looks up every view by
 * resource id through the Finder, casts it to the field's declared type and stores it on the
 * target. Ten of the views also get a DebouncingOnClickListener that forwards to target.onClick,
 * and each of those views is recorded on the ViewUnbinder. unbind must follow bind and may run
 * only once: it removes the listeners from the recorded views, nulls every bound field and drops
 * its reference to the target.
 */
package com.ellelix.collaboration.activity.quest;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.ListViewForScrollView;
import com.ellelix.collaboration.weight.MentionEditText;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets a subclass of ReplyQuestActivity reuse these bindings, since every field
 * written here is declared on ReplyQuestActivity and so exists on any subclass.
 */
public class ReplyQuestActivity$$ViewBinder<T extends ReplyQuestActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each view that gets a click listener can be
        // recorded on it as binding proceeds; createUnbinder is the hook through which a subclass
        // of this binder can supply its own unbinder.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // One View variable is reused for every lookup, and each findRequiredView call overwrites
        // it before the matching cast reads it.
        View view;
        // findRequiredView fails instead of returning null when source has no view with this id;
        // the description string names the field, and the method where there is one, for that
        // failure message.
        view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
        // castView turns the found View into the field's declared type, here TextView; a layout
        // that puts a different widget class under this id makes the cast fail.
        target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");

        // The description mentions both the field and onClick because this view is stored on the
        // activity and also receives a click handler.
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // The raw view is kept on the unbinder so unbindViews can still reach it to remove the
        // listener, independent of the activity's own field.
        unbinder.titleLeftlinearView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being dispatched, so a quick double tap reaches onClick once; every listener in this
        // method routes to the same target.onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");

        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");

        view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
        unbinder.titleRightlinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.newsState, "field 'newsState'");
        target.newsState = finder.castView(view, R.id.newsState, "field 'newsState'");

        view = finder.findRequiredView(source, R.id.questSubject, "field 'questSubject'");
        target.questSubject = finder.castView(view, R.id.questSubject, "field 'questSubject'");

        // imageLinear is cast to RelativeLayout, so the layout must declare that class for this
        // id.
        view = finder.findRequiredView(source, R.id.imageLinear, "field 'imageLinear'");
        target.imageLinear = finder.castView(view, R.id.imageLinear, "field 'imageLinear'");

        view = finder.findRequiredView(source, R.id.imageCount, "field 'imageCount'");
        target.imageCount = finder.castView(view, R.id.imageCount, "field 'imageCount'");

        view = finder.findRequiredView(source, R.id.questCompany, "field 'questCompany'");
        target.questCompany = finder.castView(view, R.id.questCompany, "field 'questCompany'");

        view = finder.findRequiredView(source, R.id.questProject, "field 'questProject'");
        target.questProject = finder.castView(view, R.id.questProject, "field 'questProject'");

        view = finder.findRequiredView(source, R.id.questPosition, "field 'questPosition'");
        target.questPosition = finder.castView(view, R.id.questPosition, "field 'questPosition'");

        view = finder.findRequiredView(source, R.id.questPerson, "field 'questPerson'");
        target.questPerson = finder.castView(view, R.id.questPerson, "field 'questPerson'");

        view = finder.findRequiredView(source, R.id.quest_state, "field 'questState'");
        target.questState = finder.castView(view, R.id.quest_state, "field 'questState'");

        view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
        target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");

        view = finder.findRequiredView(source, R.id.dateState, "field 'dateState'");
        target.dateState = finder.castView(view, R.id.dateState, "field 'dateState'");

        view = finder.findRequiredView(source, R.id.quest_plCount, "field 'questPlCount'");
        target.questPlCount = finder.castView(view, R.id.quest_plCount, "field 'questPlCount'");

        view = finder.findRequiredView(source, R.id.quest_openReply, "field 'questOpenReply'");
        target.questOpenReply = finder.castView(view, R.id.quest_openReply, "field 'questOpenReply'");

        view = finder.findRequiredView(source, R.id.questContent, "field 'questContent'");
        target.questContent = finder.castView(view, R.id.questContent, "field 'questContent'");

        view = finder.findRequiredView(source, R.id.addInfoContentTv, "field 'addInfoContentTv'");
        target.addInfoContentTv = finder.castView(view, R.id.addInfoContentTv, "field 'addInfoContentTv'");

        // The list is cast to ListViewForScrollView, the activity's field type; its item clicks
        // are wired by the activity itself, not here.
        view = finder.findRequiredView(source, R.id.repleyLv, "field 'repleyLv'");
        target.repleyLv = finder.castView(view, R.id.repleyLv, "field 'repleyLv'");

        view = finder.findRequiredView(source, R.id.addMore, "field 'addMore' and method 'onClick'");
        target.addMore = finder.castView(view, R.id.addMore, "field 'addMore'");
        unbinder.addMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // This container is cast to AutoLinearLayout and, like the title areas, forwards its
        // clicks to onClick.
        view = finder.findRequiredView(source, R.id.bottomFeedBacKLinear, "field 'bottomFeedBacKLinear' and method 'onClick'");
        target.bottomFeedBacKLinear = finder.castView(view, R.id.bottomFeedBacKLinear, "field 'bottomFeedBacKLinear'");
        unbinder.bottomFeedBacKLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");

        // imageCard is bound without a handler; the activity only toggles its visibility.
        view = finder.findRequiredView(source, R.id.imageCard, "field 'imageCard'");
        target.imageCard = finder.castView(view, R.id.imageCard, "field 'imageCard'");

        // commentContent is cast to MentionEditText, the type of the activity's field, so the
        // input widget in the layout must be that class.
        view = finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'");
        target.commentContent = finder.castView(view, R.id.commentContent, "field 'commentContent'");

        view = finder.findRequiredView(source, R.id.commentPhoto, "field 'commentPhoto' and method 'onClick'");
        target.commentPhoto = finder.castView(view, R.id.commentPhoto, "field 'commentPhoto'");
        unbinder.commentPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.commentImage, "field 'commentImage' and method 'onClick'");
        target.commentImage = finder.castView(view, R.id.commentImage, "field 'commentImage'");
        unbinder.commentImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.commentAttachment, "field 'commentAttachment' and method 'onClick'");
        target.commentAttachment = finder.castView(view, R.id.commentAttachment, "field 'commentAttachment'");
        unbinder.commentAttachmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.commentSubmit, "field 'commentSubmit' and method 'onClick'");
        target.commentSubmit = finder.castView(view, R.id.commentSubmit, "field 'commentSubmit'");
        unbinder.commentSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.sharePeople, "field 'sharePeople' and method 'onClick'");
        target.sharePeople = finder.castView(view, R.id.sharePeople, "field 'sharePeople'");
        unbinder.sharePeopleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.nextAction, "field 'nextAction'");
        target.nextAction = finder.castView(view, R.id.nextAction, "field 'nextAction'");

        view = finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'");
        target.imageRecycler = finder.castView(view, R.id.imageRecycler, "field 'imageRecycler'");

        // fileRecycler is cast to ListView, not RecyclerView, matching the activity's field type
        // despite the name.
        view = finder.findRequiredView(source, R.id.fileRecycler, "field 'fileRecycler'");
        target.fileRecycler = finder.castView(view, R.id.fileRecycler, "field 'fileRecycler'");

        view = finder.findRequiredView(source, R.id.attachmentIv, "field 'attachmentIv' and method 'onClick'");
        target.attachmentIv = finder.castView(view, R.id.attachmentIv, "field 'attachmentIv'");
        unbinder.attachmentIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The radio group and its three buttons are bound without click handlers; the activity
        // only reads their checked state when submitting feedback.
        view = finder.findRequiredView(source, R.id.statusRadioGroup, "field 'statusRadioGroup'");
        target.statusRadioGroup = finder.castView(view, R.id.statusRadioGroup, "field 'statusRadioGroup'");

        view = finder.findRequiredView(source, R.id.unFinishRb, "field 'unFinishRb'");
        target.unFinishRb = finder.castView(view, R.id.unFinishRb, "field 'unFinishRb'");

        view = finder.findRequiredView(source, R.id.finishRb, "field 'finishRb'");
        target.finishRb = finder.castView(view, R.id.finishRb, "field 'finishRb'");

        view = finder.findRequiredView(source, R.id.delayRb, "field 'delayRb'");
        target.delayRb = finder.castView(view, R.id.delayRb, "field 'delayRb'");

        // The returned unbinder is the caller's only handle for releasing these views and
        // listeners.
        return unbinder;
    }

    /**
     * Factory called once per bind; overriding it is how a subclass of this binder would clear
     * extra bindings.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    /**
     * Holds the bound target and the ten click-wired views; its state is meaningful only between
     * bind and the single unbind.
     */
    protected static class ViewUnbinder<T extends ReplyQuestActivity> implements Unbinder {

        /**
         * Set to null by unbind, which is how a second unbind call is detected.
         */
        private T target;
        /**
         * These view fields are package-private so bind can assign them directly while it wires
         * each listener.
         */
        View titleLeftlinearView;
        View titleRightlinearView;
        View addMoreView;
        View bottomFeedBacKLinearView;
        View commentPhotoView;
        View commentImageView;
        View commentAttachmentView;
        View commentSubmitView;
        View sharePeopleView;
        View attachmentIvView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Declared final so a subclass can change what is cleared only through unbindViews and
         * cannot bypass the repeat-call guard.
         */
        @Override
        public final void unbind() {
            // Reading the field once into a local means the null check and the clearing work on
            // the same target.
            T target = this.target;
            if (target == null) {
                // A second unbind throws instead of silently doing nothing, which exposes
                // double-release bugs.
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);

            // Dropping the target last both releases the activity from this object and arms the
            // guard above for any later call.
            this.target = null;
        }

        /**
         * Follows the same order as bind: for each click-wired view the listener is removed before
         * the activity field is nulled, so no listener keeps a reference to the target after
         * unbind. Every field bind assigned is nulled here.
         */
        protected void unbindViews(T target) {
            target.titleLeft = null;
            titleLeftlinearView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            titleRightlinearView.setOnClickListener(null);
            target.titleRightlinear = null;
            target.newsState = null;
            target.questSubject = null;
            target.imageLinear = null;
            target.imageCount = null;
            target.questCompany = null;
            target.questProject = null;
            target.questPosition = null;
            target.questPerson = null;
            target.questState = null;
            target.dateTv = null;
            target.dateState = null;
            target.questPlCount = null;
            target.questOpenReply = null;
            target.questContent = null;
            target.addInfoContentTv = null;
            target.repleyLv = null;
            addMoreView.setOnClickListener(null);
            target.addMore = null;
            bottomFeedBacKLinearView.setOnClickListener(null);
            target.bottomFeedBacKLinear = null;
            target.image = null;
            target.imageCard = null;
            target.commentContent = null;
            commentPhotoView.setOnClickListener(null);
            target.commentPhoto = null;
            commentImageView.setOnClickListener(null);
            target.commentImage = null;
            commentAttachmentView.setOnClickListener(null);
            target.commentAttachment = null;
            commentSubmitView.setOnClickListener(null);
            target.commentSubmit = null;
            sharePeopleView.setOnClickListener(null);
            target.sharePeople = null;
            target.nextAction = null;
            target.imageRecycler = null;
            target.fileRecycler = null;
            attachmentIvView.setOnClickListener(null);
            target.attachmentIv = null;
            target.statusRadioGroup = null;
            target.unFinishRb = null;
            target.finishRb = null;
            target.delayRb = null;
        }
    }
}
