package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.JobDetailInfoBean;

import java.util.List;

/**
 * 催办记录 of a plan task: the people copied and the urge text, in the same row layout as the
 * report records. The row view carries its record under the tag key
 * R.layout.listview_jobdetail_hbjl_item.
 */
public class JobDivisionAdapter extends BaseListAdapter<JobDetailInfoBean.DataListBean> {

    /**
     * Record kind: "cb" (催办) or "hb" (汇报); it names the content line.
     */
    private String type;

    public JobDivisionAdapter(List<JobDetailInfoBean.DataListBean> items,
                              Context context, String type) {
        super(context, items, R.layout.listview_jobdetail_hbjl_item);
        this.type = type;
    }

    @Override
    public void convert(CommonViewHolder holder, JobDetailInfoBean.DataListBean item) {
        // Copied people are joined with "、", e.g. "张三、李四"; none gives an empty line.
        StringBuilder names = new StringBuilder();
        if (item.getCcPerson() != null) {
            for (BaseVO person : item.getCcPerson()) {
                if (person == null || TextUtils.isEmpty(person.getName())) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(person.getName());
            }
        }
        holder.setText2(R.id.jobRecord_date, names.length() > 0 ? "抄送: " + names : "");
        holder.setText2(R.id.jobRecord_status, "");
        holder.setText2(R.id.jobRecord_content, ("hb".equals(type) ? "汇报内容: " : "催办内容: ") + (item.getRemark() == null ? "" : item.getRemark()));
        holder.getRootView().setTag(R.layout.listview_jobdetail_hbjl_item, item);
    }
}
