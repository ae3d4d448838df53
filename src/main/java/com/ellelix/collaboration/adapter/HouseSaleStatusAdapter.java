/*
 * Shows one sale status per row: a coloured background, the status name, a count with a unit
 * suffix, and the value from getRent in the percent slot.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class HouseSaleStatusAdapter extends BaseRecyclerAdapter2<SaleStatusBean> {
    public HouseSaleStatusAdapter(List<SaleStatusBean> data, Context context) {
        super(context, R.layout.housesale_state_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, SaleStatusBean data, int position) {
        // An empty colour falls back to light grey; any other value goes straight to
        // Color.parseColor, which accepts forms like #RRGGBB.
        holder.getView(R.id.house_item_view).setBackgroundColor(Color.parseColor(!TextUtils.isEmpty(data.getColor()) ? data.getColor() : "#F6F6F6"));
        holder.setText(R.id.house_item_state, data.getName());
        holder.setText(R.id.house_item_count, data.getCount()+ "套");
        holder.setText(R.id.house_item_percent, data.getRent());
    }

}
