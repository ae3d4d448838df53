/*
 * Fills urge-record rows of layout_new_urge_item through BaseListAdapter with a name, a date, a
 * person and a collapsible remark. A view mode chosen by the caller controls whether the read
 * marker and the person line appear.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.weight.CollapsedTextView;

import java.util.List;

public class DepartmentPlanAdapter extends BaseListAdapter<DepartmentPlanBean> {
    /**
     * Mode 2 hides the unread marker and the person line; every other value behaves like the
     * default 1.
     */
    private int viewMode = 1;

    public DepartmentPlanAdapter(Context context, List<DepartmentPlanBean> data) {
        super(context, data, R.layout.layout_new_urge_item);
    }

    @Override
    public void convert(CommonViewHolder holder, DepartmentPlanBean data) {
        holder.setText2(R.id.nameTv, data.getName());
        holder.setText2(R.id.dateTv, "催办日期:" + data.getDate());
        holder.setText2(R.id.personTv, "催办人:" + data.getDivisionPerson());
        String finallyRemark = data.getFinallyRemark();
        CollapsedTextView remarkTv = (CollapsedTextView) holder.findView(R.id.remarkTv);
        // The remark goes to CollapsedTextView, which controls how much of the text is shown.
        remarkTv.setShowText(finallyRemark);
        // The marker shows only for unread items outside mode 2. For example, an unread item in
        // mode 1 shows it, while a read item, or any item in mode 2, hides it.
        holder.findView(R.id.readedIv).setVisibility(data.isReaded() || viewMode == 2 ? View.GONE : View.VISIBLE);
        holder.findView(R.id.personTv).setVisibility(viewMode == 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * Doesn't refresh the list, so the caller must notify the adapter for existing rows to change.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }
}
