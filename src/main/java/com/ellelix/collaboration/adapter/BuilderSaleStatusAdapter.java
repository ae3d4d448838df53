/*
 * Binds each sale-status entry to a grid cell. The cell's rounded background is tinted with the
 * entry's color, one line shows the name, the count and a unit suffix chosen by isSaleType, and a
 * second line shows area and money value unless setHideInfo(true) was called before binding.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.SaleStatusBean;

import java.util.List;

public class BuilderSaleStatusAdapter extends BaseListAdapter<SaleStatusBean> {

    private boolean hideInfo = false;

    public BuilderSaleStatusAdapter(Context context, List<SaleStatusBean> list) {
        super(context, list, R.layout.gridview_builderstate_item2);
    }

    @Override
    public void convert(CommonViewHolder holder, SaleStatusBean bean) {
        LinearLayout linear = holder.findView(R.id.linear);
        // mutate() gives this view its own drawable state, so tinting one cell does not recolor
        // other cells that share the same background resource.
        GradientDrawable drawable = (GradientDrawable) linear.getBackground().mutate();
        drawable.setColor(Color.parseColor(TextUtils.isEmpty(bean.getColor()) ? "#C8C8C8" : bean.getColor()));

        holder.setText2(R.id.statusTv, bean.getName()+"："+bean.getCount()+(bean.isSaleType()?"套":"间"));
        holder.findView(R.id.infoTv).setVisibility(hideInfo?View.GONE:View.VISIBLE);
        holder.setText2(R.id.infoTv,bean.getBuildArea()+"\t\t"+bean.getMoneyValue());
    }

    public void setHideInfo(boolean hideInfo) {
        this.hideInfo = hideInfo;
    }
}
