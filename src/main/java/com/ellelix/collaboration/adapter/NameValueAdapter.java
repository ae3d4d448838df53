/*
 * Shows order fields as label-value rows, one row per InitDataBean.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.OrderDetailBean;

import java.util.List;

public class NameValueAdapter extends BaseListAdapter<OrderDetailBean.InitDataBean>{


    public NameValueAdapter(Context context, List<OrderDetailBean.InitDataBean> items) {
        super(context, items, R.layout.listview_name_value_item);
    }

    @Override
    public void convert(CommonViewHolder helper, OrderDetailBean.InitDataBean item) {
        // An empty label falls back to the property name, and a null addInfo shows an empty value.
        helper.setText2(R.id.key,TextUtils.isEmpty(item.getLabel()) ? item.getMproperty().getName() : item.getLabel())
                .setText2(R.id.value,item.getAddInfo() != null ? item.getAddInfo().getValueString(): "");
    }
}
