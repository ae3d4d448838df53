package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CostInfoBean;
import com.ellelix.collaboration.utils.NumberUtils;

import java.util.List;

/**
 * 动态成本 by project: target cost, dynamic cost, their difference and the difference rate, in
 * the same columns as the project cost lines (CostLineAdapter).
 */
public class CostListAdapter extends BaseListAdapter<CostInfoBean.DataListBean> {

    public CostListAdapter(Context context, List<CostInfoBean.DataListBean> items) {
        super(context, items, R.layout.listview_dynamic_cb);
    }

    @Override
    public void convert(CommonViewHolder holder, CostInfoBean.DataListBean item) {
        holder.setText2(R.id.cb_subject, item.getProject());
        // A missing cost reads as empty, which NumberUtils takes as 0.
        String target = item.getNewCost() == null ? "" : "" + item.getNewCost();
        String dynamic = item.getDynamicCost() == null ? "" : "" + item.getDynamicCost();
        holder.setText2(R.id.cb_goal, NumberUtils.formatTenThousand(target));
        holder.setText2(R.id.cb_dynamic, NumberUtils.formatTenThousand(dynamic));
        // The difference is dynamic cost minus target cost, and the rate is taken against the
        // target. For example, dynamic 120 and target 100 give 20 and 20%.
        double change = parseCost(dynamic) - parseCost(target);
        holder.setText2(R.id.cb_change, NumberUtils.formatTenThousand("" + change));
        holder.setText2(R.id.cb_changeRate, NumberUtils.percentOf((float) change, (float) parseCost(target)));
    }

    private static double parseCost(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return NumberUtils.parseFloat(value);
        }
    }
}
