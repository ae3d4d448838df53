/*
 * Lists key-value items as centred text, colouring blue the entry whose key equals the saved
 * "projectoid" preference and all others in the dark text colour.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.List;

public class KeyValueCenterAdapter extends BaseListAdapter<KeyValueBean> {

    private TextView itemTv;

    public KeyValueCenterAdapter(Context context, List<KeyValueBean> list) {
        super(context, list, R.layout.stringcentlinear);
    }

    @Override
    public void convert(CommonViewHolder holder, KeyValueBean bean) {

        holder.setText2(R.id.itemTv, bean.getValue());
        itemTv = (TextView) holder.findView(R.id.itemTv);
        itemTv.setGravity(Gravity.CENTER);

        // The preference defaults to empty text, so with nothing saved no bean with a non-empty
        // key matches; both branches set a colour, so recycled rows are always reset.
        if (PrefsUtils.getStringPref(context, "projectoid", "").equals(bean.getKey())) {
            holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blue));
        } else {
            holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blacktv3));

        }

    }

}
