/*
 * Binds one row per PieCharData in the marker's list: a color dot, a name, and a value tinted with
 * that color.
 */
package com.ellelix.collaboration.charts;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class PieMarkAdapter extends BaseRecyclerAdapter2<PieCharData> {

    /**
     * These hold the views of the most recently bound row only.
     */
    private TextView nameView;
    private TextView valueView;
    private CircleView circleView;

    public PieMarkAdapter(Context context, List<PieCharData> data) {
        super(context, R.layout.layout_chart_mark_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PieCharData data, int position) {
        nameView = (TextView) holder.getView(R.id.nameTv);
        valueView = (TextView) holder.getView(R.id.valueTv);
        circleView = (CircleView) holder.getView(R.id.circleIv);
        String color = data.getColor();
        String name = data.getName();
        String value = String.valueOf(data.getValue());
        nameView.setText(name);
        // A row with an empty name hides the name view and shows only the dot and value.
        nameView.setVisibility(TextUtils.isEmpty(name)?View.GONE:View.VISIBLE);
        int count=0;
        if(!TextUtils.isEmpty(data.getCount())){
            // count must be an integer string; any other non-empty text throws
            // NumberFormatException.
            count= Integer.valueOf(data.getCount());
        }
        // A positive count is added in brackets: value 12.5 with count "3" shows the formatted
        // 12.5 followed by (3), while a count of 0 adds nothing.
        valueView.setText(NumberUtils.formatNumber(value)+(count>0?"("+count+")":""));
        circleView.setColor(color);
        // Color.parseColor throws IllegalArgumentException if the color string is not a valid
        // color.
        valueView.setTextColor(Color.parseColor(color));
    }
}
