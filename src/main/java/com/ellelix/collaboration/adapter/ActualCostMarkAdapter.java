/*
 * Binds cost subject rows into a recycler list, each showing a colored circle, a name and a
 * formatted amount, plus contract and cost links chosen from the comma-separated type names. A row
 * takes its own color when it matches the selected position or the selected name, else gray and
 * black; both setters redraw the whole list. Both links share one click listener, which can read
 * the row's bean from the link's tag.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CostHomeInfoBean;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActualCostMarkAdapter extends BaseRecyclerAdapter2<CostHomeInfoBean.SubjectListBean> {
    private TextView nameView;
    private TextView valueView;
    /**
     * -1 matches no position, so until setSelectedPosition runs only the name check can highlight
     * a row.
     */
    private int selectedPosition = -1;
    private String selectedName;
    public View.OnClickListener itemClickListener;
    private LinearLayout contractLayout;
    private LinearLayout costLayout;
    private CircleView circleView;

    public ActualCostMarkAdapter(Context context, List<CostHomeInfoBean.SubjectListBean> list) {
        super(context, R.layout.layout_actual_cost_mark_item, list);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final CostHomeInfoBean.SubjectListBean item, int position) {
        // These fields are reassigned on every bind, so they only ever refer to the last row
        // bound.
        circleView = (CircleView) holder.getView(R.id.circleIv);
        nameView = (TextView) holder.getView(R.id.nameTv);
        valueView = (TextView) holder.getView(R.id.valueTv);
        contractLayout = (LinearLayout) holder.getView(R.id.contractLinear);
        costLayout = (LinearLayout) holder.getView(R.id.costLinear);

        circleView.setColor(item.getColor());
        nameView.setText(item.getName());
        valueView.setText(NumberUtils.formatNumber(item.getCbAmount()));

        // Either match highlights the row, e.g. with selectedPosition 2 the row at position 2 is
        // colored even if selectedName names another row.
        if (selectedPosition != position && !item.getName().equals(selectedName)) {
            nameView.setTextColor(mContext.getResources().getColor(R.color.graytv));
            valueView.setTextColor(mContext.getResources().getColor(R.color.blacktv3));
        } else {
            nameView.setTextColor(Color.parseColor(item.getColor()));
            valueView.setTextColor(Color.parseColor(item.getColor()));
        }

        // Both links are hidden first because rows are recycled; INVISIBLE keeps their space. A
        // typename of "合同,费用" shows both links.
        contractLayout.setVisibility(View.INVISIBLE);
        costLayout.setVisibility(View.INVISIBLE);
        if (item.getTypename() != null) {
            String[] typeArray = item.getTypename().split(",");
            List<String> list = new ArrayList<>();
            Collections.addAll(list, typeArray);
            if (list.contains("合同")) {
                contractLayout.setVisibility(View.VISIBLE);
            }
            if (list.contains("费用") || list.contains("非合同")) {
                costLayout.setVisibility(View.VISIBLE);
            }
        }

        // The listener is attached only while binding, so it must be set before rows are bound;
        // the bean is tagged under each link's own view id as key.
        if (itemClickListener != null) {
            contractLayout.setOnClickListener(itemClickListener);
            costLayout.setOnClickListener(itemClickListener);
            contractLayout.setTag(contractLayout.getId(),item);
            costLayout.setTag(costLayout.getId(),item);
        }
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setSelectedName(String selectedName) {

        this.selectedName = selectedName;
        notifyDataSetChanged();
    }
}
