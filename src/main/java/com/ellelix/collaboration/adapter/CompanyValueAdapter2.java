/*
 * Shows one progress row per company: its name, a horizontal bar for the completion rate, and a
 * line counting planned and completed nodes. Rows are recycled through a ViewHolder kept in the
 * view tag, and each call to getView binds the item at that position.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CompanyProductBean;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CompanyValueAdapter2 extends BaseAdapter {
	private List<CompanyProductBean.ResultBean> items;
	private Context context;
	private CompanyProductBean.ResultBean currentItem;

	public CompanyValueAdapter2(List<CompanyProductBean.ResultBean> items, Context context) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		if (items != null)
			return items.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_companyvalue, parent, false);

			holder = new ViewHolder();
			holder.titleTv = (TextView) convertView.findViewById(R.id.item_title);
			holder.progressBar = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.item_progress);
			// The bar's own number text is turned off, because the percentage is written into
			// signTv instead.
			holder.progressBar.setmIfDrawText(false);
			holder.signTv = (TextView) convertView.findViewById(R.id.item_sign);

			convertView.setTag(holder);
			AutoUtils.autoSize(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		currentItem = items.get(position);
		holder.titleTv.setText(currentItem.getComName());
		// Starts at 0 and stays 0 when there is no rate. The same value feeds both the bar and the
		// label text, so the two always agree. For example, "80%" becomes 80 after
		// NumberUtils.toPercentInt.
		int value = 0;
		if (currentItem.getCompletionRate() != null) {
			value = NumberUtils
					.toPercentInt((Double.valueOf(currentItem.getCompletionRate().replace("%", ""))));
			holder.progressBar.setUpValue(value);
		} else {
			holder.progressBar.setUpValue(0);
		}

		// Missing node counts are shown as "0". The label ends with the same value that was set on
		// the bar.
		holder.signTv.setText("计划节点数 "
				+ (currentItem.getPlannedNode() != null ? currentItem.getPlannedNode() : "0")
				+ " 个,完成节点数 "
				+ (currentItem.getSctualNode() != null ? currentItem.getSctualNode() : "0")
				+ " 个,完成率" + value + "%");
		return convertView;
	}

	/**
	 * Holds the row's views, found once when the row is inflated.
	 */
	private class ViewHolder {
		private TextView titleTv, signTv;
        private HorizontalProgressBarWithNumber progressBar;
	}
}
