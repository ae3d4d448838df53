/*
 * Maps the customer groups onto HomeDetailExAdapter: each group gives its name, count and
 * opportunity list, and each opportunity fills one child row.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.HomeCustomerInfoBean;
import com.ellelix.collaboration.bean.SaleOppoBean;

import java.util.List;

/**
 * 首页客户明细: groups of customers (name and count), each with its sale opportunities as rows;
 * the opportunity is on a row's tag under R.id.itemTv1.
 */
public class HomeCusExAdapter extends HomeDetailExAdapter<HomeCustomerInfoBean.ResultBean, SaleOppoBean> {

    public HomeCusExAdapter(List<HomeCustomerInfoBean.ResultBean> groups, Context context) {
        super(groups, context);
    }

    @Override
    protected String nameOf(HomeCustomerInfoBean.ResultBean group) {
        return group.getName();
    }

    @Override
    protected String countOf(HomeCustomerInfoBean.ResultBean group) {
        return group.getCount();
    }

    @Override
    protected List<SaleOppoBean> childrenOf(HomeCustomerInfoBean.ResultBean group) {
        // The group's own list is returned as it is.
        return group.getDataList();
    }

    /**
     * The row's text views get the customer, office phone, opportunity level, last contact date
     * and sales person; itemTv2 is not set here. Every field except the customer name goes through
     * nonNull.
     */
    @Override
    protected void bindChild(View row, SaleOppoBean oppo) {
        ((TextView) row.findViewById(R.id.itemTv1)).setText(oppo.getCustomer());
        ((TextView) row.findViewById(R.id.itemTv3)).setText(nonNull(oppo.getCustomer$$officeTel()));
        ((TextView) row.findViewById(R.id.itemTv4)).setText(nonNull(oppo.getOpporunityLevel()));
        ((TextView) row.findViewById(R.id.itemTv5)).setText("最后跟进: " + nonNull(oppo.getLastcontactDate()));
        ((TextView) row.findViewById(R.id.itemTv6)).setText(nonNull(oppo.getSales()));
    }
}
