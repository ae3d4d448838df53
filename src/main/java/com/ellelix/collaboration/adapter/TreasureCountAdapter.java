package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

/**
 * Legend of a pie on the treasure board: the slice colour, the category name and its count.
 */
public class TreasureCountAdapter extends BaseRecyclerAdapter2<BaseVO> {

    public TreasureCountAdapter(Context context, List<BaseVO> items) {
        super(context, R.layout.layout_treasure_count_item, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, BaseVO item, int position) {
        // The same colour string colours the pie slice; an empty one shows light grey.
        int color = Color.parseColor("#C8C8C8");
        if (!TextUtils.isEmpty(item.getColor())) {
            try {
                color = Color.parseColor(item.getColor());
            } catch (IllegalArgumentException e) {
                color = Color.parseColor("#C8C8C8");
            }
        }
        holder.getView(R.id.colorView).setBackgroundColor(color);
        holder.setText(R.id.nameTv, item.getName() == null ? "" : item.getName());
        holder.setText(R.id.countTv, TextUtils.isEmpty(item.getCount()) ? "0" : item.getCount());
    }
}
