/*
 * Shows a fixed list of label and value pairs taken from two parallel string arrays, one row per
 * index. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.utils.AutoUtils;

public class JobDetailAdapter extends BaseAdapter {
	private String[] names;
	private String[] values;
	private Context context;

	public JobDetailAdapter(String[] names, String[] values, Context context) {
		super();
		this.names = names;
		this.values = values;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Both arrays must be non-null and the same length; otherwise the list shows no rows at
		// all.
		if (names != null && values != null && names.length == values.length)
			return names.length;
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the label, not the value at that index.
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_jobdetail_item, parent, false);

			holder = new ViewHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.jobdetailitem_name);
			holder.valueTv = (TextView) convertView.findViewById(R.id.jobdetailitem_value);

			convertView.setTag(holder);
			AutoUtils.autoSize(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameTv.setText(names[position]);
		// Both a null value and the literal string "null" are shown as a single space, so the row
		// keeps its height.
		holder.valueTv.setText(values[position] == null||"null".equals(values[position])?" ":values[position]);
		return convertView;
	}

	private static final class ViewHolder {
		private TextView nameTv, valueTv;
	}
}
