/*
 * Fills each grid cell with a status name and count, and paints its bordered background with the
 * status color, using a fixed default color when none is given.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.weight.BorderTextView;

import java.util.List;

public class SaleStatusGridAdapter extends BaseListAdapter<SaleStatusBean> {

    private BorderTextView stateView;

    public SaleStatusGridAdapter(Context context, List<SaleStatusBean> list) {
        super(context, list, R.layout.gridview_builderstate_item);
    }

    @Override
    public void convert(CommonViewHolder holder, SaleStatusBean bean) {

        holder.setText2(R.id.stateTv, bean.getName()+" "+(TextUtils.isEmpty(bean.getCount()+"") ?
                "0" : bean.getCount()));
        String color = TextUtils.isEmpty(bean.getColor()) ? "#C8C8C8" : bean.getColor();
        stateView = holder.findView(R.id.stateTv);
        // BorderTextView takes the color as the string itself rather than as a parsed int.
        stateView.setBackgroundColor(color);
    }
}
