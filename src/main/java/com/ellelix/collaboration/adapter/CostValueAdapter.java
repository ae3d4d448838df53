/*
 * Binds a DisplayValueBean into a recycler row that shows one or two name/value pairs. The name
 * and value strings are split on '^'. The first pieces fill the main pair, and a second name
 * piece, when present, fills and shows the second block. The item's unit is appended to each
 * value, and the click flag shows or hides both icons. The bean is stored on the row view under
 * the layout id so it can be read back from the view.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class CostValueAdapter extends BaseRecyclerAdapter2<DisplayValueBean> {

    TextView nameView, valueView, secondNameView, secondValueView;
    ImageView iconView, secondIconView;
    LinearLayout secondLinear;

    public CostValueAdapter(Context context, List<DisplayValueBean> data) {
        super(context, R.layout.layout_cost_value_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, DisplayValueBean item, int position) {
        nameView = (TextView) holder.getView(R.id.nameTv);
        valueView = (TextView) holder.getView(R.id.valueTv);
        iconView = (ImageView) holder.getView(R.id.iconIv);
        secondLinear = (LinearLayout) holder.getView(R.id.itemLinear2);
        secondNameView = (TextView) holder.getView(R.id.nameTv2);
        secondValueView = (TextView) holder.getView(R.id.valueTv2);
        secondIconView = (ImageView) holder.getView(R.id.iconIv2);
        // Example: name "Area^Rent", value "120^300" and unit "m" give "Area" / "120m" and "Rent"
        // / "300m". Only the number of name pieces decides whether the second block is shown.
        String[] names = item.getName().split("\\^");
        String[] values = item.getValue().split("\\^");
        nameView.setText(names[0]);
        // A null or empty unit adds nothing, so the value piece is shown alone.
        valueView.setText(values[0] + (TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit()));
        iconView.setVisibility(item.isClick() ? View.VISIBLE : View.GONE);
        if (names.length > 1) {
            secondLinear.setVisibility(View.VISIBLE);
            secondNameView.setText(names[1]);
            secondValueView.setText(values[1] + (TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit()));
            secondIconView.setVisibility(item.isClick() ? View.VISIBLE : View.GONE);
        } else {
            // Hidden explicitly because a recycled row may still show the block from an earlier
            // two-pair item.
            secondLinear.setVisibility(View.GONE);
        }
        holder.getConvertView().setTag(R.layout.layout_cost_value_item, item);
    }

}
