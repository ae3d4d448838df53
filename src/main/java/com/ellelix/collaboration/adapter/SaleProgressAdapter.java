/*
 * Fills rows of layout_saleprogress_item through BaseListAdapter with one sales-progress category
 * each. Each row shows counts, areas, money and their rates, plus two unit prices.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.SaleProgressInfoBean;

import java.util.List;

public class SaleProgressAdapter extends BaseListAdapter<SaleProgressInfoBean.SaleProgressBean.ItemsBean> {

    /**
     * This field and the ten below are rewritten on every convert, so they refer only to the last
     * bound row.
     */
    private TextView nameTv;
    private TextView countTv;
    private TextView countRateTv;
    private TextView buildAreaTv;
    private TextView innerAreaTv;
    private TextView moneyTv;
    private TextView moneyRateTv;
    private TextView buildAreaRateTv;
    private TextView innerAreaRateTv;
    private TextView buildPriceTv;
    private TextView innerPriceTv;

    public SaleProgressAdapter(Context context, List<SaleProgressInfoBean.SaleProgressBean.ItemsBean> data) {
        super(context, data, R.layout.layout_saleprogress_item);
    }

    @Override
    public void convert(CommonViewHolder holder, SaleProgressInfoBean.SaleProgressBean.ItemsBean data) {

        // Views are looked up again on every bind; the fields only hold them while this row is
        // filled.
        nameTv = (TextView) holder.findView(R.id.nameTv);
        countTv = (TextView) holder.findView(R.id.countTv);
        countRateTv = (TextView) holder.findView(R.id.countRateTv);
        buildAreaTv = (TextView) holder.findView(R.id.buildAreaTv);
        buildAreaRateTv = (TextView) holder.findView(R.id.buildAreaRateTv);
        innerAreaTv = (TextView) holder.findView(R.id.innerAreaTv);
        innerAreaRateTv = (TextView) holder.findView(R.id.innerAreaRateTv);
        moneyTv = (TextView) holder.findView(R.id.moneyTv);
        moneyRateTv = (TextView) holder.findView(R.id.moneyRateTv);
        buildPriceTv = (TextView) holder.findView(R.id.buildPriceTv);
        innerPriceTv = (TextView) holder.findView(R.id.innerPriceTv);

        // Raw values are set unchanged. Only the rate values and the two unit prices get
        // decoration.
        nameTv.setText(data.getClassify());
        countTv.setText(data.getCount());
        // Each rate has "%" appended as text, so a value of 12.5 shows as "12.5%"; the value is
        // not scaled.
        countRateTv.setText(data.getCountRate() + "%");
        buildAreaTv.setText(data.getBuildArea());
        buildAreaRateTv.setText(data.getBuildAreaRate() + "%");
        innerAreaTv.setText(data.getInnerArea());
        innerAreaRateTv.setText(data.getInnerAreaRate() + "%");
        moneyTv.setText(data.getMoney());
        moneyRateTv.setText(data.getMoneyRate() + "%");
        // The building-area price gets the prefix "建:" and the inner-area price gets "套:", so a
        // price of 9800 shows as "建:9800".
        buildPriceTv.setText("建:" + data.getBuildPrice());
        innerPriceTv.setText("套:" + data.getInnerPrice());
    }
}
