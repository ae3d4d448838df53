/*
 * Binds each provider directory entry to a recycler row, showing the entry's name, contact person
 * and contact phone.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.ProviderDirectoryListBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class ProviderDirectoryAdapter extends BaseRecyclerAdapter2<ProviderDirectoryListBean.ProviderDirectoryBean> {
    public ProviderDirectoryAdapter(Context context, List<ProviderDirectoryListBean.ProviderDirectoryBean> items) {
        super(context, R.layout.layout_providerdirectorys_lists_item, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, ProviderDirectoryListBean.ProviderDirectoryBean item, int position) {
        // Each field goes straight into its TextView, with no defaults for missing values.
        holder.setText(R.id.nameTv, item.getName());
        holder.setText(R.id.peopleTv, item.getLinkman());
        holder.setText(R.id.phoneTv, item.getLinkmanTelphone());
    }
}
