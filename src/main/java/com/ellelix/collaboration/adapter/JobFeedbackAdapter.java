package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.JobDetailInfoBean;

import java.util.List;

/**
 * 汇报记录 of a plan task: report date, progress with its status, and the report text. The row
 * view carries its record under the tag key R.layout.listview_jobdetail_hbjl_item, which the
 * detail screen reads on a row click.
 */
public class JobFeedbackAdapter extends BaseListAdapter<JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean> {

    /**
     * Record kind: "hb" (汇报) or "cb" (催办); it names the content line.
     */
    private String type;

    public JobFeedbackAdapter(List<JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean> items,
                              Context context, String type) {
        super(context, items, R.layout.listview_jobdetail_hbjl_item);
        this.type = type;
    }

    @Override
    public void convert(CommonViewHolder holder, JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean item) {
        holder.setText2(R.id.jobRecord_date, item.getFeedBackDate() == null ? "" : item.getFeedBackDate());
        holder.setText2(R.id.jobRecord_status, "进度 " + (item.getSchedule() == null ? "0" : item.getSchedule()) + "%\t\t" + statusName(item.getScheduleStatus()));
        holder.setText2(R.id.jobRecord_content, ("cb".equals(type) ? "催办内容: " : "汇报内容: ") + (item.getRemark() == null ? "" : item.getRemark()));
        holder.getRootView().setTag(R.layout.listview_jobdetail_hbjl_item, item);
    }

    /**
     * The status comes as a label or as its code: "2" is 预计延期, "1" is 已完成, anything else
     * (null too) is 正常, the same reading as the report screen.
     */
    static String statusName(String status) {
        if ("预计延期".equals(status) || "2".equals(status)) {
            return "预计延期";
        } else if ("已完成".equals(status) || "1".equals(status)) {
            return "已完成";
        }
        return "正常";
    }
}
