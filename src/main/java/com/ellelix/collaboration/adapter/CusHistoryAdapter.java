/*
 * Binds each customer follow-up history entry to one row of the cushistory layout through the base
 * list adapter, filling in the customer name, the person who did the follow-up and the follow-up
 * date.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CusHistoryInfoBean;

import java.util.List;

public class CusHistoryAdapter extends BaseListAdapter<CusHistoryInfoBean.HistoryBean>{

    public CusHistoryAdapter(Context context, List<CusHistoryInfoBean.HistoryBean> data) {
        super(context, data, R.layout.cushistory);
    }

    @Override
    public void convert(CommonViewHolder holder, CusHistoryInfoBean.HistoryBean lifeBean) {
        holder.setText2(R.id.customerName,lifeBean.getCusName());
        holder.setText2(R.id.xsyname,lifeBean.getTracePeople());
        holder.setText2(R.id.dateTv,lifeBean.getTraceDate());
    }
}
