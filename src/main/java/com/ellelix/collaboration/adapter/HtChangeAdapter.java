/*
 * Renders one row per cost entry of a contract-change list. Each row shows the company name with
 * its cost, the difference rate as a percent, and a progress bar whose share of the row width is
 * scaled against a common rate given through setRate. Every getView call inflates a new row
 * instead of reusing convertView. The per-row values are kept in fields that each call overwrites.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.HomeInfoBean;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 合同变更ListViewAdapter
 */
public class HtChangeAdapter extends BaseAdapter {
	private List<HomeInfoBean.CostListBean> costList;
	private HomeInfoBean.CostListBean currentCost;
	/**
	 * Divisor for the width weights. It starts at 0, so setRate needs a nonzero value before any
	 * row is drawn.
	 */
	private float rate;
	private float progressRate;
    private Context context;
	private TextView companyNameView;
	private TextView changeRateView;
	private HorizontalProgressBarWithNumber progressBar;
	private LinearLayout.LayoutParams progressParams;
	private LinearLayout.LayoutParams changeRateParams;
	private int colorRes;
	private int otherColorRes;

	public HtChangeAdapter(List<HomeInfoBean.CostListBean> costList, Context context) {
		this.costList = costList;
        this.context = context;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	@Override
	public int getCount() {
        if (costList != null) {
            return costList.size();
        }
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return costList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.listview_htchange_item,parent,false);
		AutoUtils.auto(convertView);
		currentCost = costList.get(position);
		companyNameView = (TextView) convertView.findViewById(R.id.companyName);
		// An empty cost is shown as "0万元" inside the brackets.
		companyNameView.setText(currentCost.getComName()+"\t("+(TextUtils.isEmpty(currentCost.getCost())?
				"0万元":currentCost.getCost())+")");
		changeRateView = (TextView) convertView.findViewById(R.id.htChangeRate);
		changeRateView.setText(NumberUtils.toPercentString(currentCost.getDifferenceRate()));
		progressBar = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.htProgress);
		progressParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
		changeRateParams = (LinearLayout.LayoutParams) changeRateView.getLayoutParams();
		// 进度条与变更率文字按比例分配宽度权重
		progressRate = NumberUtils.max(currentCost.getDynamicCost(),currentCost.getCost())/rate;
		// The bar's weight is the larger of dynamic cost and cost divided by rate, and the text
		// takes the remainder. With a larger value of 30 and a rate of 100, the bar gets 0.3 and
		// the text gets 0.7.
		changeRateParams.weight = 1 - progressRate;
		progressParams.weight = progressRate;
		progressBar.setLayoutParams(progressParams);
		changeRateView.setLayoutParams(changeRateParams);
		// The colour pair swaps with this comparison: when dynamic cost is below cost, blue3 is
		// passed first and then blue; otherwise blue comes first and then blue3.
		if (NumberUtils.parseFloat(currentCost.getDynamicCost()) < NumberUtils.parseFloat(currentCost.getCost())) {
			colorRes = R.color.blue3;
			otherColorRes = R.color.blue;
		}else{
			colorRes = R.color.blue;
			otherColorRes = R.color.blue3;
		}
		// The bar value is NumberUtils.percentInt of dynamic cost against cost.
		progressBar.setUpValue(NumberUtils.percentInt(currentCost.getDynamicCost(),currentCost.getCost()),colorRes,otherColorRes);
		return convertView;
	}
}
