package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.bean.SaleStatusBean;

import java.util.List;

/**
 * Sale and rent status cells of a project row in the grouped project list. The cells are those
 * of the plain project list (BuilderSaleStatusAdapter): "名称：数量套/间" on the status colour, with
 * the area and money line hidden by setHideInfo(true).
 */
public class SaleStatusAdapter extends BuilderSaleStatusAdapter {

    public SaleStatusAdapter(Context context, List<SaleStatusBean> list) {
        super(context, list);
    }
}
