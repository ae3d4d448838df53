/*
 * Feeds a two-level expandable list: each group is a ProjectTypeBean from projectTypes, and its
 * children are the DepartmentPlanBean list stored under that bean in departmentPlans. getGroupView
 * draws a header with name, counts and expand arrow; getChildView fills one plan row through
 * recycled, tagged holders and adds a load-more footer to the last row of each group. Taps go
 * outward: follow and operation icons to the button listener, the footer to the
 * GroupClickListener, the remark text to MonthPlanActivity. getChildrenCount also edits the beans,
 * blanking repeated superior task names.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

import app.base.ui.listener.GroupClickListener;

public class PlanLevelAdapter extends BaseExpandableListAdapter {
    /**
     * Group order comes from this list, and each entry is also the key used to find its children
     * in departmentPlans.
     */
    private List<ProjectTypeBean> projectTypes;
    /**
     * Child lookups go through the map's key matching on ProjectTypeBean, so the keys must match
     * the entries in projectTypes.
     */
    private Map<ProjectTypeBean, List<DepartmentPlanBean>> departmentPlans;

    private Context context;
    private View.OnClickListener clickListener;
    private GroupClickListener loadMoreListener;
    /**
     * Holds only the holder of the last header bound; each getGroupView call overwrites it before
     * use.
     */
    private ParentViewHolder parentViewHolder;
    /**
     * Holds only the holder of the last row bound; each getChildView call overwrites it, which is
     * why the footer listener copies it into its own local.
     */
    private ViewHolder viewHolder;

    public PlanLevelAdapter(List<ProjectTypeBean> projectTypes, Map<ProjectTypeBean,
            List<DepartmentPlanBean>> departmentPlans, Context context) {
        this.projectTypes = projectTypes;
        this.departmentPlans = departmentPlans;
        this.context = context;
    }

    /**
     * Must be set before rows are bound, since getChildView attaches it to the follow and
     * operation icons only when it is non-null at that moment.
     */
    public void setButtonClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Read when the footer is tapped rather than at bind time, so it can be set after rows are
     * shown.
     */
    public void setLoadMoreListener(GroupClickListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getGroupCount() {
        // A null list means no groups rather than an error.
        if (projectTypes != null) {
            return projectTypes.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no list in the map counts as having no children.
        List<DepartmentPlanBean> plans = departmentPlans.get(projectTypes.get(groupPosition));
        if (plans != null) {
            // Keep the superior task name only on the first item of each run of equal names
            String group = null;
            // Example: names A, A, null, B, A become A, null, null, B, A. The null does not reset
            // the run, so A, null, A also becomes A, null, null. Running the loop again changes
            // nothing.
            for (DepartmentPlanBean DepartmentPlanBean : plans) {
                if (DepartmentPlanBean.getSuperiorTaskName() == null || DepartmentPlanBean.getSuperiorTaskName().equals(group)) {
                    DepartmentPlanBean.setSuperiorTaskName(null);
                } else {
                    group = DepartmentPlanBean.getSuperiorTaskName();
                }
            }
            return plans.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return projectTypes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return departmentPlans.get(projectTypes.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child gets id 0; hasStableIds returns false, so the list is told not to
        // rely on these ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header is inflated only when there is no recycled view; otherwise its holder is
        // taken back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, null);
            AutoUtils.autoSize(convertView);
            parentViewHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        parentViewHolder.colorView.setVisibility(View.GONE);
        // Example: name "Sales" gives "Sales\t\t" with length 7, so start is 7. A countInfo of
        // "任务3;关注1" adds 7 more, so end is 14. The name keeps full size in dark grey, and the
        // counts are drawn at 0.6 size in blue.
        String name = projectTypes.get(groupPosition).getName() + "\t\t";
        String countInfo = "任务" + projectTypes.get(groupPosition).getTaskNum() + ";关注" + projectTypes.get(groupPosition).getFollowNum();
        SpannableString spannableString = new SpannableString(name + countInfo);
        int start = name.length();
        int end = (name + countInfo).length();
        spannableString.setSpan(new RelativeSizeSpan(1.0f), 0, start, 0);
        spannableString.setSpan(new RelativeSizeSpan(0.6f), start, end, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3c3c3c")), 0, start, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#028BE6")), start, end, 0);
        parentViewHolder.groupto.setText(spannableString);
        parentViewHolder.groupCount.setText("(" + projectTypes.get(groupPosition).getCount() + ")");
        // The arrow is reset on every bind so that a recycled header never keeps the state of
        // another group.
        if (isExpanded) {
            parentViewHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            parentViewHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {
        // Rows are recycled, so every view below has its text and visibility set in both
        // directions; a stale value would otherwise show data from another plan.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_departmentplan_item, null);
            viewHolder = new ViewHolder(convertView);
            AutoUtils.autoSize(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the group has no list, the row comes back as inflated or recycled, with no
        // rebinding.
        if (departmentPlans.get(projectTypes.get(groupPosition)) != null) {
            viewHolder.stateColor.setVisibility(View.VISIBLE);
            viewHolder.tvStandard.setVisibility(View.VISIBLE);
            final DepartmentPlanBean DepartmentPlanBean = departmentPlans.get(projectTypes.get(groupPosition)).get
                    (childPosition);
            // Only the first row of each run has a superior task name left after getChildrenCount,
            // so the heading appears once above that run.
            viewHolder.tvSuperiorTaskName.setText(DepartmentPlanBean.getSuperiorTaskName());
            viewHolder.tvSuperiorTaskName.setVisibility(TextUtils.isEmpty(DepartmentPlanBean.getSuperiorTaskName()) ? View.GONE : View.VISIBLE);
            viewHolder.stateColor.setColor(DepartmentPlanBean.getPlanStatusColor());
            viewHolder.tvName.setText(DepartmentPlanBean.getName());
            if (TextUtils.isEmpty(DepartmentPlanBean.getStandard())) {
                viewHolder.tvStandard.setVisibility(View.GONE);
            } else {
                viewHolder.tvStandard.setVisibility(View.VISIBLE);
                viewHolder.tvStandard.setText(DepartmentPlanBean.getStandard());
            }
            // Responsible department, checker and responsible person are joined with double tabs.
            // A non-empty task score is added on a second line.
            String info=DepartmentPlanBean.getResponseDepart() + "\t\t" + DepartmentPlanBean
                    .getCheckPeople() + "\t\t" + DepartmentPlanBean
                    .getResponsePeople();
            if(!TextUtils.isEmpty(DepartmentPlanBean.getTaskScoreValue())){
                info=info+ "\n" +
                        DepartmentPlanBean.getTaskScoreValue();
            }
            LogUtils.warn("taskScoreValue",info);
            viewHolder.tvInfos.setText(info);
            viewHolder.tvProject.setText(DepartmentPlanBean.getProject());
            // Shown first and then hidden if empty, so a recycled row is always corrected.
            viewHolder.tvProject.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(DepartmentPlanBean.getProject())) {
                viewHolder.tvProject.setVisibility(View.GONE);
            }
            BorderTextView tvWarningStatus = viewHolder.warnStatuName;
            if(TextUtils.isEmpty(DepartmentPlanBean.getWarningStatus())){
                tvWarningStatus.setVisibility(View.GONE);
            }else{
                tvWarningStatus.setVisibility(View.VISIBLE);
                tvWarningStatus.setText(DepartmentPlanBean.getWarningStatus());
                tvWarningStatus.setBackgroundColor(DepartmentPlanBean.getWarningStatusColor());
            }
            // The bean is stored under each icon's own id, so the shared click listener can tell
            // which plan was tapped.
            viewHolder.followIv.setImageResource(DepartmentPlanBean.isFollow() ? R.mipmap.ico_care2 : R.mipmap
                    .ico_care);
            viewHolder.followIv.setTag(R.id.followIv, DepartmentPlanBean);
            viewHolder.oprIv.setTag(R.id.oprIv, DepartmentPlanBean);
            // Actual completion date wins, then expected completion; otherwise the planned end
            // date is shown.
            if (!TextUtils.isEmpty(DepartmentPlanBean.getRealEndDate())) {
                viewHolder.tvDate.setText("实际完成：" + DepartmentPlanBean.getRealEndDate());
            } else if (!TextUtils.isEmpty(DepartmentPlanBean.getExpecteEndDate())) {
                viewHolder.tvDate.setText("预计完成：" + DepartmentPlanBean.getExpecteEndDate());
            } else if (!TextUtils.isEmpty(DepartmentPlanBean.getPlanBeginDate())) {
                viewHolder.tvDate.setText("计划完成：" + DepartmentPlanBean.getPlanEndDate());
            } else {
                viewHolder.tvDate.setText("计划完成：" + DepartmentPlanBean.getPlanEndDate());
            }
            viewHolder.tvFeedbackinfo.setText(DepartmentPlanBean.getFeedbackNum() + "反馈|" + DepartmentPlanBean
                    .getCommentNum() + "评论");
            if (clickListener != null) {
                viewHolder.followIv.setOnClickListener(clickListener);
                viewHolder.oprIv.setOnClickListener(clickListener);
            }
            // The listener reads the bean from this tag at click time, so it always opens the plan
            // the row currently shows.
            viewHolder.tvRemark.setTag(R.id.tv_remark, DepartmentPlanBean);
            viewHolder.tvRemark.setOnTextClickListener(new CollapsedTextView.OnTextClickListener() {
                @Override
                public void onTextClick(TextView textView) {
                    // Opens MonthPlanActivity with the plan's class code as queryCode and the bean
                    // as the item extra. The bean is also placed in the static JsonUtils.value.
                    Intent intent = new Intent(context, MonthPlanActivity.class);
                    DepartmentPlanBean plan = (DepartmentPlanBean) textView.getTag(R.id.tv_remark);
                    intent.putExtra("queryCode", plan.getClassCode());
                    plan.put("item", plan);
                    JsonUtils.value = plan;
                    LogUtils.warn("OnChildClickListener操作对象planCode:", plan.toString());
                    intent.putExtra("item", plan);
                    context.startActivity(intent);
                }
            });
            // The text is cleared along with hiding, so a recycled row keeps no old remark.
            if (TextUtils.isEmpty(DepartmentPlanBean.getFinallyRemark())) {
                viewHolder.tvRemark.setVisibility(View.GONE);
                viewHolder.tvRemark.setText("");
            } else {
                viewHolder.tvRemark.setVisibility(View.VISIBLE);
                viewHolder.tvRemark.setShowText("最新反馈：" + DepartmentPlanBean.getFinallyRemark());
            }
            // Only the last loaded row of a group gets the footer. Example: with 10 rows, position
            // 9 shows it and its tag is 10, the number of rows already loaded.
            if (childPosition == departmentPlans.get(projectTypes.get(groupPosition)).size() - 1) {
                viewHolder.loadmoreLinear.setVisibility(View.VISIBLE);
                viewHolder.loadmoreProgress.setVisibility(View.GONE);
                viewHolder.loadmoreTv.setText("点击加载更多");
                viewHolder.loadmoreLinear.setTag(R.id.loadmoreLinear, childPosition + 1);
                // Copied into a local because the viewHolder field will point at another row by
                // the time the footer is tapped.
                final ViewHolder footerHolder = viewHolder;
                viewHolder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the tap changes nothing. Otherwise the footer
                        // switches to its loading text and spinner before the group and loaded
                        // count are passed on.
                        if (loadMoreListener != null) {
                            footerHolder.loadmoreTv.setText("正在加载中...");
                            footerHolder.loadmoreProgress.setVisibility(View.VISIBLE);
                            loadMoreListener.onGroupClick(projectTypes.get(groupPosition), (Integer) v.getTag(R.id.loadmoreLinear));
                        }
                    }
                });
            } else {
                viewHolder.loadmoreLinear.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child clicks for every row.
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Holder for one plan row. The constructor fills every annotated field from the row view, and
     * binding fails if any id is missing from the layout.
     */
    static class ViewHolder {
        @BindView(R.id.stateColor)
        CircleView stateColor;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.oprTv)
        TextView oprTv;
        @BindView(R.id.followIv)
        ImageView followIv;
        @BindView(R.id.tv_standard)
        TextView tvStandard;
        @BindView(R.id.tv_superiorTaskName)
        TextView tvSuperiorTaskName;
        @BindView(R.id.tv_infos)
        TextView tvInfos;
        @BindView(R.id.tv_project)
        TextView tvProject;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_feedbackinfo)
        TextView tvFeedbackinfo;
        @BindView(R.id.planModeLinear)
        AutoLinearLayout planModeLinear;
        @BindView(R.id.tv_remark)
        CollapsedTextView tvRemark;
        @BindView(R.id.responseInfoTv)
        TextView responseInfoTv;
        @BindView(R.id.commentIv)
        ImageView commentIv;
        @BindView(R.id.commontTv)
        TextView commontTv;
        @BindView(R.id.oprIv)
        ImageView oprIv;
        @BindView(R.id.reviewModeLinear)
        AutoLinearLayout reviewModeLinear;
        @BindView(R.id.loadmoreProgress)
        ProgressBar loadmoreProgress;
        @BindView(R.id.loadmoreTv)
        TextView loadmoreTv;
        @BindView(R.id.loadmoreLinear)
        LinearLayout loadmoreLinear;
        @BindView(R.id.warnStatuName)
        BorderTextView warnStatuName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for one group header, filled the same way from the header layout.
     */
    static class ParentViewHolder {
        @BindView(R.id.colorView)
        CircleView colorView;
        @BindView(R.id.groupIcon)
        ImageView groupIcon;
        @BindView(R.id.groupto)
        TextView groupto;
        @BindView(R.id.group_count)
        TextView groupCount;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
