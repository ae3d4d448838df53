/*
 * Binds department plan items to recycler rows. Each row shows a status dot, the name, an optional
 * parent-task label, a warning badge, the standard text, an info line, the project, a follow icon,
 * a date, feedback and comment counts, and the latest remark. Holders are reused, so every
 * optional view is set to shown or hidden on each bind. The follow and more-operation icons carry
 * the bound bean as a tag keyed by their own view id. One listener, set through
 * setItemClickListener, serves both icons and reads the bean back from that tag.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class DepartmentPlanAdapter2 extends BaseRecyclerAdapter2<DepartmentPlanBean> {

    /**
     * Listener shared by the follow and more-operation icons. While it is null, binding attaches
     * no listener to either icon.
     */
    private View.OnClickListener clickListener;

    public DepartmentPlanAdapter2(Context context, List<DepartmentPlanBean> data) {
        super(context, R.layout.layout_departmentplan_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, DepartmentPlanBean departmentPlanBean, int position) {
        //状态
        CircleView stateColor = (CircleView) holder.getView(R.id.stateColor);
        stateColor.setVisibility(View.VISIBLE);
        //描述
        TextView tvStand = (TextView) holder.getView(R.id.tv_standard);
        //信息
        TextView tv_infos = (TextView) holder.getView(R.id.tv_infos);
        //项目
        TextView project = (TextView) holder.getView(R.id.tv_project);
        //标签
        TextView superiorTaskName = (TextView) holder.getView(R.id.tv_superiorTaskName);
        //标签
        superiorTaskName.setText(departmentPlanBean.getSuperiorTaskName());
        //标题前是否显示
        superiorTaskName.setVisibility(TextUtils.isEmpty(departmentPlanBean.getSuperiorTaskName()) ? View.GONE : View.VISIBLE);
        //描述
        tvStand.setVisibility(View.VISIBLE);
        //状态颜色  
        stateColor.setColor(departmentPlanBean.getPlanStatusColor());
        //名称  
        holder.setText(R.id.tv_name, departmentPlanBean.getName());
        //预警状态
        BorderTextView warnStatuName = (BorderTextView) holder.getView(R.id.warnStatuName);
        // The badge shows only for a non-empty warning status, using that status's own color as
        // background.
        if (!TextUtils.isEmpty(departmentPlanBean.getWarningStatus())) {
            warnStatuName.setVisibility(View.VISIBLE);
            warnStatuName.setText(departmentPlanBean.getWarningStatus());
            warnStatuName.setBackgroundColor(departmentPlanBean.getWarningStatusColor());
        } else {
            warnStatuName.setVisibility(View.GONE);
        }
        //描述 
        if (TextUtils.isEmpty(departmentPlanBean.getStandard())) {
            tvStand.setVisibility(View.GONE);
        } else {
            tvStand.setVisibility(View.VISIBLE);
            tvStand.setText(departmentPlanBean.getStandard());
        }
        //信息：牵头部门  需检查人  责任人
        String message = departmentPlanBean.getResponseDepart() + "\t\t" + departmentPlanBean.getCheckPeople() + "\t\t" + departmentPlanBean.getResponsePeople();
        //任务分值
        if (!TextUtils.isEmpty(departmentPlanBean.getTaskScoreValue())) {
            // The task score goes on a second line, and only when it is non-empty.
            message += "\n" + departmentPlanBean.getTaskScoreValue();
        }
        LogUtils.warn("taskScoreValue", message);
        tv_infos.setText(message);
        //项目
        project.setText(departmentPlanBean.getProject());
        // The view is made visible first and hidden just below when empty, so a recycled row that
        // was hidden earlier is reset.
        project.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(departmentPlanBean.getProject())) {
            project.setVisibility(View.GONE);
        }
        //关注图标
        ImageView followIv = (ImageView) holder.getView(R.id.followIv);
        //更多操作
        ImageView oprIv = (ImageView) holder.getView(R.id.oprIv);
        //关注
        followIv.setImageResource(departmentPlanBean.isFollow() ? R.mipmap.ico_care2 : R.mipmap.ico_care);
        //点击事件传递的数据
        followIv.setTag(R.id.followIv, departmentPlanBean);
        // The tag is keyed by the view's own id so the shared listener can get the bean with
        // v.getTag(v.getId()).
        oprIv.setTag(R.id.oprIv, departmentPlanBean);
        //日期优先级：实际完成-->预计完成-->开始时间-》计划完成
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        // Date priority: the real end date if present, else the expected end date, otherwise the
        // planned end date.
        if (!TextUtils.isEmpty(departmentPlanBean.getRealEndDate())) {
            tv_date.setText("实际完成：" + departmentPlanBean.getRealEndDate());
        } else if (!TextUtils.isEmpty(departmentPlanBean.getExpecteEndDate())) {
            tv_date.setText("预计完成：" + departmentPlanBean.getExpecteEndDate());
        } else if (!TextUtils.isEmpty(departmentPlanBean.getPlanBeginDate())) {
            tv_date.setText("计划完成：" + departmentPlanBean.getPlanEndDate());
        } else {
            tv_date.setText("计划完成：" + departmentPlanBean.getPlanEndDate());
        }
        //反馈|评论
        TextView tvFeedback = (TextView) holder.getView(R.id.tv_feedbackinfo);
        // For example 3 feedbacks and 5 comments gives "3反馈|5评论".
        tvFeedback.setText(departmentPlanBean.getFeedbackNum() + "反馈|" + departmentPlanBean.getCommentNum() + "评论");
        //添加关注事件
        if (clickListener != null) {
            followIv.setOnClickListener(clickListener);
            oprIv.setOnClickListener(clickListener);
        }
        CollapsedTextView tv_remark = (CollapsedTextView) holder.getView(R.id.tv_remark);
        // An empty remark hides the collapsed view and clears its text. The return ends binding
        // here, so remark handling has to stay the last step.
        if (TextUtils.isEmpty(departmentPlanBean.getFinallyRemark())) {
            tv_remark.setVisibility(View.GONE);
            tv_remark.setShowText("");
            return;
        }
        tv_remark.setVisibility(View.VISIBLE);
        tv_remark.setShowText("最新反馈：" + departmentPlanBean.getFinallyRemark());

    }

    /**
     * Rows already bound keep whatever listener they had. Only rows bound after this call get the
     * new one.
     */
    public void setItemClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }


}
