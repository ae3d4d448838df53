/*
 * Fills each row of a cost list with one cost line: its cost item name, the new and dynamic costs,
 * the change between them and that change relative to the new cost. Each amount is turned into
 * text and passed through NumberUtils for display.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.ProjectCostInfoBean;
import com.ellelix.collaboration.utils.NumberUtils;

import java.util.List;

public class CostLineAdapter extends BaseListAdapter<ProjectCostInfoBean.CostDataLineBean> {

    private float change;

    public CostLineAdapter(Context context, List<ProjectCostInfoBean.CostDataLineBean> items) {
        super(context, items, R.layout.listview_dynamic_cb);
    }

    @Override
    public void convert(CommonViewHolder holder, ProjectCostInfoBean.CostDataLineBean dataBean) {
        holder.setText2(R.id.cb_subject, dataBean.getCostItem() != null ? dataBean.getCostItem().getName() : "其他");
        holder.setText2(R.id.cb_goal, NumberUtils.formatTenThousand(""+dataBean.getNewCost()));
        holder.setText2(R.id.cb_dynamic, NumberUtils.formatTenThousand(""+dataBean.getDynamicCost()));
        // Change is dynamic minus new cost, so a dynamic cost of 120 against a new cost of 100
        // gives 20, and a dynamic cost below the new cost gives a negative value.
        change = NumberUtils.parseFloat("" + dataBean.getDynamicCost()) - NumberUtils.parseFloat("" + dataBean.getNewCost());
        holder.setText2(R.id.cb_change, NumberUtils.formatTenThousand(""+change));
        holder.setText2(R.id.cb_changeRate, NumberUtils.percentOf(change, NumberUtils.parseFloat("" + dataBean.getNewCost())));
    }

}
