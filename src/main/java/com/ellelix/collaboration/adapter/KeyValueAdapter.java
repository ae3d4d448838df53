/*
 * Shows each KeyValueBean's value in a single-text row. The row passed to setSelected gets blue
 * text on white, and every other row gets blacktv3 on bg.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;

import java.util.List;

public class KeyValueAdapter extends BaseListAdapter<KeyValueBean> {
    private KeyValueBean selected;

    public KeyValueAdapter(Context context, List<KeyValueBean> items) {
        super(context, items, R.layout.stringlinear);
    }

    @Override
    public void convert(CommonViewHolder holder, KeyValueBean e) {
        // With no selection, no colors are set. The match is by reference, not equals.
        if (selected != null) {
            if (selected == e) {
                holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blue));
                holder.findView(R.id.itemTv).setBackgroundResource(R.color.white);
            } else {
                holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blacktv3));
                holder.findView(R.id.itemTv).setBackgroundResource(R.color.bg);
            }
        }
        // Goes through setText2, so the value is converted to traditional characters and a null
        // value shows as "null".
        holder.setText2(R.id.itemTv, e.getValue());
    }

    public void setSelected(KeyValueBean selected) {
        this.selected = selected;
    }
}
