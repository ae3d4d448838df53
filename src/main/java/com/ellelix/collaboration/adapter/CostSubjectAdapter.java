/*
 * Binds cost subjects into rows of layout_cost_item through BaseRecyclerAdapter2. Each row gets a
 * colored border label, a line with the name and amount, and the type name.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CostHomeInfoBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.ellelix.collaboration.weight.BorderTextView;

import java.util.List;

public class CostSubjectAdapter extends BaseRecyclerAdapter2<CostHomeInfoBean.SubjectListBean> {

    /**
     * Reassigned on every convert, so it refers only to the last bound row.
     */
    private BorderTextView colorTv;

    public CostSubjectAdapter(Context context, List<CostHomeInfoBean.SubjectListBean> data) {
        super(context, R.layout.layout_cost_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, CostHomeInfoBean.SubjectListBean item, int pos) {

        colorTv = holder.getView(R.id.borderTv);
        // Passes the item's color together with the literal "ff" to BorderTextView's two-argument
        // color setter.
        colorTv.setBackgroundColor(item.getColor(), "ff");
        // Two tabs separate the name from the amount, and "万" is appended. For example, name
        // "Land" with amount "120" shows as "Land\t\t120万".
        holder.setText(R.id.subjectTv, item.getName() + "\t\t" + item.getCbAmount() + "万");
        holder.setText(R.id.costTv, item.getTypename());
    }
}
