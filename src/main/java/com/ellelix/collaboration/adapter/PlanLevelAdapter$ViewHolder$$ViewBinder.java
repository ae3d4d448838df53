/*
 * Binds and releases the 21 views of one PlanLevelAdapter.ViewHolder plan row: status dot, texts,
 * icons, the two mode layouts and the load-more footer. bind builds the unbinder from the target
 * first, then fills each field by looking up its id in source and casting the view to the field's
 * declared type. The unbinder remembers only the target, nulls those same fields on its one
 * allowed unbind, and throws on any later call. Fields are set one by one, so a failed lookup
 * stops binding partway and leaves the later fields of the holder unset.
 */
package com.ellelix.collaboration.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.zhy.autolayout.AutoLinearLayout;

public class PlanLevelAdapter$ViewHolder$$ViewBinder<T extends PlanLevelAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Creating the unbinder before the lookups is harmless, since it only stores the target
        // reference and reads no fields until unbind.
        Unbinder unbinder = createUnbinder(target);
        // findRequiredView fails with the quoted field name in its message when source has no view
        // with this id, so every view listed here must exist in the row layout.
        target.stateColor = (CircleView) finder.castView(finder.findRequiredView(source, R.id.stateColor, "field 'stateColor'"), R.id.stateColor, "field 'stateColor'");
        target.tvName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.oprTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.oprTv, "field 'oprTv'"), R.id.oprTv, "field 'oprTv'");
        target.followIv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.followIv, "field 'followIv'"), R.id.followIv, "field 'followIv'");
        target.tvStandard = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_standard, "field 'tvStandard'"), R.id.tv_standard, "field 'tvStandard'");
        target.tvSuperiorTaskName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_superiorTaskName, "field 'tvSuperiorTaskName'"), R.id.tv_superiorTaskName, "field 'tvSuperiorTaskName'");
        target.tvInfos = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_infos, "field 'tvInfos'"), R.id.tv_infos, "field 'tvInfos'");
        target.tvProject = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'"), R.id.tv_project, "field 'tvProject'");
        target.tvDate = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.tvFeedbackinfo = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_feedbackinfo, "field 'tvFeedbackinfo'"), R.id.tv_feedbackinfo, "field 'tvFeedbackinfo'");
        // The cast here is to AutoLinearLayout, not a plain LinearLayout, so the layout must
        // declare that exact type for this id.
        target.planModeLinear = (AutoLinearLayout) finder.castView(finder.findRequiredView(source, R.id.planModeLinear, "field 'planModeLinear'"), R.id.planModeLinear, "field 'planModeLinear'");
        // The remark view is a CollapsedTextView, which the adapter relies on for setShowText and
        // its text click listener.
        target.tvRemark = (CollapsedTextView) finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
        target.responseInfoTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.responseInfoTv, "field 'responseInfoTv'"), R.id.responseInfoTv, "field 'responseInfoTv'");
        target.commentIv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.commentIv, "field 'commentIv'"), R.id.commentIv, "field 'commentIv'");
        target.commontTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.commontTv, "field 'commontTv'"), R.id.commontTv, "field 'commontTv'");
        target.oprIv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.oprIv, "field 'oprIv'"), R.id.oprIv, "field 'oprIv'");
        target.reviewModeLinear = (AutoLinearLayout) finder.castView(finder.findRequiredView(source, R.id.reviewModeLinear, "field 'reviewModeLinear'"), R.id.reviewModeLinear, "field 'reviewModeLinear'");
        // These three ids make up the load-more footer; the adapter shows it only on the last row
        // of a group.
        target.loadmoreProgress = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.loadmoreProgress, "field 'loadmoreProgress'"), R.id.loadmoreProgress, "field 'loadmoreProgress'");
        target.loadmoreTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.loadmoreTv, "field 'loadmoreTv'"), R.id.loadmoreTv, "field 'loadmoreTv'");
        target.loadmoreLinear = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.loadmoreLinear, "field 'loadmoreLinear'"), R.id.loadmoreLinear, "field 'loadmoreLinear'");
        // BorderTextView is needed here because the adapter sets both the warning text and its
        // background colour on this view.
        target.warnStatuName = (BorderTextView) finder.castView(finder.findRequiredView(source, R.id.warnStatuName, "field 'warnStatuName'"), R.id.warnStatuName, "field 'warnStatuName'");
        return unbinder;
    }

    /**
     * Protected so that a subclass can return its own unbinder, for example one that also clears
     * extra fields.
     */
    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<>(target);
    }

    protected static class ViewHolderUnbinder<T extends PlanLevelAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already released, so a second unbind is
            // rejected instead of ignored.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindFields(this.target);
            // Clearing the reference after the fields are nulled lets the holder be collected and
            // arms the check above.
            this.target = null;
        }

        /**
         * Nulls the same 21 fields bind filled, so the holder keeps no views once the row is
         * released.
         */
        protected void unbindFields(T target) {
            target.stateColor = null;
            target.tvName = null;
            target.oprTv = null;
            target.followIv = null;
            target.tvStandard = null;
            target.tvSuperiorTaskName = null;
            target.tvInfos = null;
            target.tvProject = null;
            target.tvDate = null;
            target.tvFeedbackinfo = null;
            target.planModeLinear = null;
            target.tvRemark = null;
            target.responseInfoTv = null;
            target.commentIv = null;
            target.commontTv = null;
            target.oprIv = null;
            target.reviewModeLinear = null;
            target.loadmoreProgress = null;
            target.loadmoreTv = null;
            target.loadmoreLinear = null;
            target.warnStatuName = null;
        }
    }
}
