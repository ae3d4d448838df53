package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.DistrictListBean;

import java.util.List;

/**
 * 分配记录 of one opportunity: from which sales person to which, who distributed it and when, and
 * the project and sales group it moved between.
 */
public class DistrictAdapter extends BaseListAdapter<DistrictListBean.DistrictBean> {

    public DistrictAdapter(Context context, List<DistrictListBean.DistrictBean> items) {
        super(context, items, R.layout.cushistory);
    }

    @Override
    public void convert(CommonViewHolder holder, DistrictListBean.DistrictBean item) {
        holder.setText2(R.id.customerName, fromTo(item.getOldSalesMan(), item.getNewSaleMan()));
        holder.setText2(R.id.xsyname, "分配人: " + nonNull(item.getDistributePeople()));
        holder.setText2(R.id.clientphone, nonNull(item.getDistributeDate()));
        holder.findView(R.id.clientphone).setVisibility(View.VISIBLE);
        holder.setTextColor2(R.id.clientphone, context.getResources().getColor(R.color.graytv));
        // The project and sales group parts are left out when neither side has a value.
        StringBuilder moves = new StringBuilder();
        if (!TextUtils.isEmpty(item.getOldProject()) || !TextUtils.isEmpty(item.getNewProject())) {
            moves.append("项目: ").append(fromTo(item.getOldProject(), item.getNewProject())).append("\t\t");
        }
        if (!TextUtils.isEmpty(item.getOldSaleGroup()) || !TextUtils.isEmpty(item.getNewSaleGroup())) {
            moves.append("销售组: ").append(fromTo(item.getOldSaleGroup(), item.getNewSaleGroup()));
        }
        holder.setText2(R.id.dateTv, moves.toString());
    }

    /**
     * "A → B"; a missing side shows as "无", e.g. (null, "B") gives "无 → B".
     */
    private static String fromTo(String from, String to) {
        return (TextUtils.isEmpty(from) ? "无" : from) + " → " + (TextUtils.isEmpty(to) ? "无" : to);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
