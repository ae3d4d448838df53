/*
 * Binds each cost bean to a row of the cost item layout: code and name, applying department and
 * person, date, and the requested and paid amounts as labelled text.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CostCostInfoBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class CostItemAdapter extends BaseRecyclerAdapter2<CostCostInfoBean.CostBean> {
    public CostItemAdapter(Context context, List<CostCostInfoBean.CostBean> list) {
        super(context, R.layout.layout_cost_cost_item,list);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, CostCostInfoBean.CostBean bean, int position) {

        holder.setText(R.id.subjectTv, bean.getCode()+":\t"+bean.getName());
        holder.setText(R.id.deptTv, bean.getApplyDept() + "." + bean.getApplyMan());
        holder.setText(R.id.dateTv, bean.getDate());

        // Amounts are appended as they are, so a null amount shows as the text "null" after the
        // label.
        holder.setText(R.id.costTv, "费用金额："+bean.getApplyAmount());
        holder.setText(R.id.payedTv, "已付金额："+bean.getPayAmount());
    }
}
