/*
 * Binds department plan rows in a RecyclerView. Each row switches between a plan layout and a
 * review layout depending on whether the plan has a plan oid or edit-line oid, and changes again
 * once a comment date exists. Selection lives in selectedItems: addSelected, selectAll and
 * toggleSelected change it and ask for a redraw of the affected rows, and check boxes show it only
 * while selectionMode is on. Clicks on the follow icon, the operation text and the comment area
 * all go to one external listener, which can read the row's bean from the view tag keyed by that
 * view's id.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.ellelix.collaboration.weight.CollapsedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 部分计划填写
 */

public class DepartmentPlanAdapter3 extends BaseRecyclerAdapter2<DepartmentPlanBean> {
    /**
     * These view fields are overwritten on every convert call and refer only to the row being
     * bound at that moment.
     */
    private View operationView;
    private ImageView followIcon;
    private CheckBox checkBox;
    private View commonLinear;

    /**
     * One handler serves follow, operation and comment clicks; if it is null when a row binds,
     * that bind attaches none of them.
     */
    private View.OnClickListener operationClickListener;

    private List<DepartmentPlanBean> selectedItems = new ArrayList<>();

    /**
     * Changing this through setSelectionMode does not redraw; check boxes update on the next bind.
     */
    private boolean selectionMode = false;//是否需要选择
    /**
     * Remark chosen per row: the final remark by default, replaced by the comment remark when the
     * row has a comment date.
     */
    private String finallyRemark=null;

    public DepartmentPlanAdapter3(Context context, List<DepartmentPlanBean> data) {
        super(context, R.layout.layout_departmentplan_item, data);
    }

    public void addSelected(DepartmentPlanBean bean){
        selectedItems.add(bean);
        // Only this bean's row is redrawn, found by indexOf on the data list.
        notifyItemChanged(mDatas.indexOf(bean));
    }

    public void selectAll(){
        selectedItems.clear();
        // The list is cleared first, so beans that were already selected are not added a second
        // time.
        selectedItems.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void toggleSelected(DepartmentPlanBean bean){
        if(selectedItems.contains(bean)){
            selectedItems.remove(bean);
        }else{
            selectedItems.add(bean);
        }
        // Each call flips the bean between selected and unselected, then redraws only its row.
        notifyItemChanged(mDatas.indexOf(bean));
    }

    @Override
    protected void convert(RecyclerViewHolder holders, final DepartmentPlanBean planBean, final int position) {
        holders.getConvertView().setBackgroundResource(R.drawable.ripple_bg_gray);
        holders.setText(R.id.tv_name,planBean.getName());
        holders.setText(R.id.oprTv,planBean.getOprTag());
        // A missing expected end date is shown as empty text instead of the word "null".
        holders.setText(R.id.tv_infos,planBean.getResponseDepart() + "\t\t" + planBean.getResponsePeople() + "\t\t" + (planBean.getExpecteEndDate()==null?"":planBean.getExpecteEndDate()));
        holders.setText(R.id.tv_project,planBean.getProject());
        //是否被关注
        holders.setImageResource(R.id.followIv,planBean.isFollow()?R.mipmap.ico_care2: R.mipmap.ico_care);
        followIcon = (ImageView) holders.getView(R.id.followIv);
        // Each view's own id is the tag key, so the external listener can recover the bean from
        // whichever view was clicked.
        followIcon.setTag(R.id.followIv, planBean);

        CollapsedTextView textView = (CollapsedTextView) holders.getView(R.id.tv_remark);
        textView.setTag(R.id.tv_remark,planBean);
        textView.setOnTextClickListener(new CollapsedTextView.OnTextClickListener() {
            @Override
            public void onTextClick(TextView textView) {
                // The bean is read from the tag at click time and sent, together with its feedback
                // oid, to the feedback detail screen.
                DepartmentPlanBean bean = (DepartmentPlanBean) textView.getTag(R.id.tv_remark);
                Intent intent = new Intent(mContext, FeedBackDetailActivity.class);
                intent.putExtra("feedBackOid", bean.getFeedBackOid());
                intent.putExtra("item", bean);
                mContext.startActivity(intent);
            }
        });
        finallyRemark=planBean.getFinallyRemark();
        //对事件进行操作
        operationView = holders.getView(R.id.oprTv);
        operationView.setTag(R.id.oprTv, planBean);
        //如果是评论，对评论的按钮进行添加监听，获取日期位置
        commonLinear=holders.getView(R.id.commonLinear);
        commonLinear.setTag(R.id.commonLinear, planBean);
        if (operationClickListener != null) {
            //添加点击事件
            followIcon.setOnClickListener(operationClickListener);
            operationView.setOnClickListener(operationClickListener);
        }
        // A plan oid or edit-line oid puts the row in review mode: the operation text is hidden,
        // the follow icon is reused as an unread marker, and the review block replaces the plan
        // block.
        if (!TextUtils.isEmpty(planBean.getPlanOid()) || !TextUtils.isEmpty(planBean.getMonthPlanEditLineOid())) {

            followIcon.setVisibility(View.GONE);
            //隐藏点评按钮
            operationView.setVisibility(View.GONE);
            // The unread marker shows only for an unread row that has a feedback oid; otherwise
            // INVISIBLE hides the icon but keeps its space.
            if (!planBean.isReaded() && !TextUtils.isEmpty(planBean.getFeedBackOid())) {
                followIcon.setImageResource(R.mipmap.ico_unreader);
                followIcon.setVisibility(View.VISIBLE);
            } else {
                followIcon.setVisibility(View.INVISIBLE);
            }
            holders.getView(R.id.reviewModeLinear).setVisibility(View.VISIBLE);
            holders.getView(R.id.planModeLinear).setVisibility(View.GONE);
            holders.setText(R.id.responseInfoTv,planBean.getResponseDepart() + "\t\t" + planBean.getResponsePeople() + "\t\t"
                    + DateUtils.toFriendlyTime(planBean.getReceiveDate()));

        } else {
            // Plan mode sets every visibility explicitly, since a recycled view may still carry
            // review-mode state from an earlier row.
            followIcon.setVisibility(View.VISIBLE);
            operationView.setVisibility(View.VISIBLE);
            holders.getView(R.id.reviewModeLinear).setVisibility(View.GONE);
            holders.getView(R.id.planModeLinear).setVisibility(View.VISIBLE);
        }
        // The comment controls are reset before the comment-date check, so a recycled row does not
        // keep a previous row's date label.
        holders.getView(R.id.commentIv).setVisibility(View.VISIBLE);
        holders.setText(R.id.commontTv,"评论");

        // A comment date overrides the branches above. The follow icon is hidden even in plan
        // mode, the comment area becomes a date label, and the response line shows the feedback
        // person with the raw receive date.
        if (!TextUtils.isEmpty(planBean.getCommentDate())) {
            followIcon.setVisibility(View.GONE);
            //隐藏点评按钮
            holders.getView(R.id.commentIv).setVisibility(View.GONE);

            holders.setText(R.id.commontTv,"点评日期:\t" + DateUtils.toFriendlyTime(planBean.getCommentDate()));
            finallyRemark=planBean.getCommentRemark();
            // The listener and clickability are cleared because a recycled row may still hold the
            // listener from an earlier bind.
            commonLinear.setOnClickListener(null);
            commonLinear.setClickable(false);
            holders.setText(R.id.responseInfoTv,"反馈信息:\t" + planBean.getFeedBackPeople() + "\t" + planBean.getReceiveDate());
        }else {
            if (operationClickListener != null) {
                commonLinear.setOnClickListener(operationClickListener);
            }
        }

        // A null remark is passed as empty text, and the view is shown only when the remark is
        // non-empty.
        textView.setShowText(finallyRemark==null?"":finallyRemark);
        textView.setVisibility(TextUtils.isEmpty(finallyRemark)?View.GONE:View.VISIBLE);

        checkBox = (CheckBox) holders.getView(R.id.checkBox);
        // The box mirrors selectedItems only in selection mode; outside it the box is hidden and
        // its checked state is left as it was.
        if(selectionMode){
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(selectedItems.contains(planBean));
        }else{
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the field itself, so callers see later selection changes and their own changes
     * affect what rows show.
     */
    public List<DepartmentPlanBean> getSelectedItems(){
        return selectedItems;
    }

    public boolean isSelectionMode(){
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setOperationClickListener(View.OnClickListener listener) {
        this.operationClickListener = listener;
    }

}
