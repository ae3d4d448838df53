/*
 * Binds monthly sale rows to a RecyclerView. For each month it shows the sold count against the
 * planned count, and for subscribed and paid amounts it shows the actual amount, the planned
 * amount and the rate, joined by slashes.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.DecisionSaleDetailBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class DecisionSaleDetailAdapter extends BaseRecyclerAdapter2<DecisionSaleDetailBean.ResultBean.SaleSectionInfoBean> {
    public DecisionSaleDetailAdapter(Context context, List<DecisionSaleDetailBean.ResultBean.SaleSectionInfoBean> buildings) {
        super(context, R.layout.layout_decision_sale_detail_item, buildings);
    }

    TextView monthView;
    TextView numView;
    TextView subView;
    TextView payView;
    @Override
    protected void convert(RecyclerViewHolder holder, DecisionSaleDetailBean.ResultBean.SaleSectionInfoBean bean, int position) {
        monthView = (TextView) holder.getView(R.id.valueMonth);
        numView = (TextView) holder.getView(R.id.valueNum);
        subView = (TextView) holder.getView(R.id.valueSub);
        payView = (TextView) holder.getView(R.id.valuePay);
        monthView.setText(bean.getMonth());
        // For example, 3 sold of 10 planned shows "3/10".
        numView.setText(bean.getSaleNum()+"/"+bean.getPlanNum());
        // Actual, planned and rate are joined with "/" and end in "%", for example 50/100/50%.
        subView.setText(bean.getSaleSubAmount()+"/"+bean.getPlanSubAmount()+"/"+bean.getSubAmountRate()+"%");
        payView.setText(bean.getSalePayAmount()+"/"+bean.getPlanPayAmount()+"/"+bean.getPayAmountRate()+"%");
        // The bean is tagged under the layout_decision_sale_value_item id, the same key
        // DecisionBoardSaleValueAdapter uses, not this adapter's own layout id.
        holder.getConvertView().setTag(R.layout.layout_decision_sale_value_item,bean);
    }
}
