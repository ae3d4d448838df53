/*
 * Lists plan tasks in a ListView, each row showing a coloured state dot, the title and details
 * that depend on the mode. The mode is fixed in the constructor and chooses between plan
 * information (project mark, duty person, planned and actual or expected finish) and reminder
 * information taken from the task division (reminder date, an optional reminder person, remark).
 * getView recycles rows through a view holder stored as the row tag and reads each item's add-info
 * on every bind.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 计划列表使用： 状态（颜色），标题，subtitle,负责人，计划完成和实际完成
 */
public class PlanAdapter extends BaseAdapter {

    private List<PlanListBean.ResultBean.DataListBean> items;
    /**
     * currentItem, taskDivision and addInfo are scratch fields overwritten on each getView call;
     * they only hold data for the last row bound.
     */
    private PlanListBean.ResultBean.DataListBean currentItem;
    private PlanListBean.AddInfoBean.TaskDivisionBean taskDivision;
    private PlanListBean.AddInfoBean addInfo;
    private Context context;

    private int mode = 0;//0:计划信息,其它:催办信息(1:显示催办人,2:隐藏负责人)

    public PlanAdapter(List<PlanListBean.ResultBean.DataListBean> items, Context context, int mode) {
        this.items = items;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the six views of a row so that recycled rows skip findViewById.
     */
    private static final class PlanJobViewHolder {
        private CircleView stateView;
        private TextView titleView;
        private TextView signView;
        private TextView dutyView;
        private TextView planEndView;
        private TextView actualEndView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlanJobViewHolder holder;
        // A new row is inflated, its views are looked up once and it is scaled by AutoUtils; a
        // recycled row reuses the holder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_planjob_item, parent, false);
            holder = new PlanJobViewHolder();
            holder.stateView = (CircleView) convertView.findViewById(R.id.job_item_state);            //状态
            holder.titleView = (TextView) convertView.findViewById(R.id.job_item_title);             //标题
            holder.signView = (TextView) convertView.findViewById(R.id.job_item_sign);              //标记
            holder.dutyView = (TextView) convertView.findViewById(R.id.job_item_fzr);               //负责人
            holder.planEndView = (TextView) convertView.findViewById(R.id.job_item_jhwc);              //计划完成
            holder.actualEndView = (TextView) convertView.findViewById(R.id.job_item_sjwc);          //实际完成
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (PlanJobViewHolder) convertView.getTag();
        }
        currentItem = items.get(position);
        addInfo = currentItem.getAddInfo();
        // Without add-info, or with a null colour, the dot falls back to light grey; without
        // add-info the reminder fields also have no division to read.
        if (addInfo != null) {
            taskDivision = addInfo.getTaskDivision();
            holder.stateView.setColor(addInfo.getColor() != null ? addInfo.getColor() : "#F6F6F6");
        } else {
            taskDivision = null;
            holder.stateView.setColor("#F6F6F6");
        }
        holder.titleView.setText(currentItem.getName());
        if (mode == 0) {
            // Master is compared as the string true, so a master item's mark reads project.主项,
            // while other items show the special class after the project.
            if ("true".equals(currentItem.getMaster())) {
                holder.signView.setText(currentItem.getProject() + "." + "主项");
            } else {
                holder.signView.setText(currentItem.getProject() + "." + currentItem.getSpecialClass());
            }
            // Square brackets are stripped from the duty person, so [Name] is shown as Name.
            holder.dutyView.setText(!TextUtils.isEmpty(currentItem.getDutyPerson()) ? currentItem.getDutyPerson().replace("[", "").replace("]", "") : "");
            // Both date views are cleared first because a recycled row may still show dates from
            // another item.
            holder.planEndView.setText("");
            holder.actualEndView.setText("");
            if (!TextUtils.isEmpty(currentItem.getPlanEndDate()))
                holder.planEndView.setText("计划完成:" + currentItem.getPlanEndDate());
            if (!TextUtils.isEmpty(currentItem.getRealEndDate()))
                holder.actualEndView.setText("实际完成:" + currentItem.getRealEndDate());
            // The expected finish is written after the actual finish into the same view, so when
            // both are set the expected date is what shows.
            if (!TextUtils.isEmpty(currentItem.getExpecteEndDate()))
                holder.actualEndView.setText("预计完成:" + currentItem.getExpecteEndDate());
        } else {
            holder.signView.setText("催办日期:" + (taskDivision != null ? taskDivision.getDivisionDate() : ""));
            if (mode == 1) {
                // The duty view's weight is raised to 2 to widen it for the reminder person text.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.dutyView.getLayoutParams();
                lp.weight = 2;
                holder.dutyView.setText("催办人:" + (taskDivision != null ? taskDivision.getDivisionPerson() : ""));
                holder.dutyView.setLayoutParams(lp);
            } else if (mode == 2) {
                // Hiding needs no undo here: the mode is only set in the constructor, so every row
                // of this adapter hides the duty view.
                holder.dutyView.setVisibility(View.GONE);
            }
            holder.planEndView.setText(taskDivision != null ? taskDivision.getRemark() : "");
            holder.actualEndView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
