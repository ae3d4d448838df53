/*
 * Fills each change-rate row with fixed text. The bound item string is never read, and only the
 * goal field varies: it prefixes the row position, so row 0 shows "02231".
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;

import java.util.List;

public class ChangeRateAdapter extends BaseListAdapter<String> {
	public ChangeRateAdapter(Context context, List<String> items) {
		super(context, items, R.layout.listview_change_rate);
	}

	@Override
	public void convert(CommonViewHolder helper, String item) {
		helper.setText2(R.id.cb_subject, "示例花园(二期)");
		helper.setText2(R.id.cb_goal, helper.getPosition() + "2231");
		helper.setText2(R.id.cb_actual,"12321  6.2%" );
		helper.setText2(R.id.cb_changeRate, "12321  6.2%");
		helper.setText2(R.id.cb_dynamic, "6.2%");
	}

}
