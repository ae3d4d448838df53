/*
 * Binds sales-value rows to a RecyclerView, showing a name and its today, this-month and this-year
 * values as the bean gives them. Each row view is tagged with its bean under this layout's id so
 * click handlers can read it back.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.DecisionBoardSaleValueBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class DecisionBoardSaleValueAdapter extends BaseRecyclerAdapter2<DecisionBoardSaleValueBean> {
    public DecisionBoardSaleValueAdapter(Context context, List<DecisionBoardSaleValueBean> buildings) {
        super(context, R.layout.layout_decision_sale_value_item, buildings);
    }

    /**
     * These are scratch references overwritten for each bound row; they do not cache views per
     * row.
     */
    TextView nameView;
    TextView dayCountView;
    TextView monthCountView;
    TextView yearCountView;
    @Override
    protected void convert(RecyclerViewHolder holder, DecisionBoardSaleValueBean bean, int position) {
        nameView = (TextView) holder.getView(R.id.nameTv);
        dayCountView = (TextView) holder.getView(R.id.dayCountTv);
        monthCountView = (TextView) holder.getView(R.id.monthCountTv);
        yearCountView = (TextView) holder.getView(R.id.yearCountTv);
        nameView.setText(bean.getName());
        dayCountView.setText(bean.getValueToday());
        monthCountView.setText(bean.getValueThisMonth());
        yearCountView.setText(bean.getValueThisYear());
        // The tag key is this adapter's layout id, so readers must use the same id to get the
        // bean.
        holder.getConvertView().setTag(R.layout.layout_decision_sale_value_item,bean);
    }
}
