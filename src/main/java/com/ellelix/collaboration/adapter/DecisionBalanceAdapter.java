/*
 * Binds each display value to a row that shows its name, value and code in three text views. The
 * bean is also stored on the row view under the layout id, so click handling can read it back from
 * the view.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class DecisionBalanceAdapter extends BaseRecyclerAdapter2<DisplayValueBean>  {


    /**
     * These view fields are reassigned on every bind, so they only ever point at the views of the
     * last row bound.
     */
    TextView nameView;
    TextView value1View;
    TextView value2View;
    public DecisionBalanceAdapter(Context context, List<DisplayValueBean> datas) {
        super(context, R.layout.layout_decision_balance_item, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, DisplayValueBean model, int position) {

        nameView = (TextView) holder.getView(R.id.nameTv);
        value1View = (TextView) holder.getView(R.id.value1Tv);
        value2View = (TextView) holder.getView(R.id.value2Tv);

        nameView.setText(model.getName());
        value1View.setText(model.getValue());
        value2View.setText(model.getCode());

        holder.getConvertView().setTag(R.layout.layout_decision_balance_item, model);

    }
}
