/*
 * Binds one row per order showing its name, code, company and date, the signed amount, the summed
 * change amount, and that change as a percentage of the signed amount.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.OrderInfoBean;
import com.ellelix.collaboration.utils.NumberUtils;

import java.util.List;

/**
 * 合同各方变更ListViewAdapter
 */
public class OrderInfoAdapter extends BaseListAdapter<OrderInfoBean.DataListBean> {

	public OrderInfoAdapter(Context context, List<OrderInfoBean.DataListBean> buildings) {
		super(context, buildings, R.layout.listview_htdetail);
	}

	@Override
	public void convert(CommonViewHolder helper, OrderInfoBean.DataListBean item) {
		helper.setText2(R.id.orderName, item.getName());
		helper.setText2(R.id.orderCode, item.getCode());
		helper.setText2(R.id.orderCompany, item.getCompany());
		helper.setText2(R.id.orderDate, item.getOrderDate());
		// The amount is printed as a parsed float, so "1500" shows as 1500.0元.
		helper.setText2(R.id.orderSign,"签约金额:\t" + NumberUtils.parseFloat(item.getMoney())+"元");
		// 变更金额 = 其他变更 + 设计变更 + 现场签证
		orderChangeTotal = NumberUtils.parseFloat(item.getOrtherChange())+NumberUtils.parseFloat(item.getDesignChange())+
				NumberUtils.parseFloat(item.getSiteVisa());
		helper.setText2(R.id.orderChange, "变更金额:\t" + orderChangeTotal+"元");
		// NumberUtils.percentOf gives the change total relative to the signed amount.
		helper.setText2(R.id.orderChangeRate, NumberUtils.percentOf(orderChangeTotal,NumberUtils.parseFloat(item.getMoney())));
	}

	/**
	 * Scratch value reused across rows and written in convert just before it is shown.
	 */
	private float orderChangeTotal;
}
