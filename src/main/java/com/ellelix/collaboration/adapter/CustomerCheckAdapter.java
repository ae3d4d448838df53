/*
 * Lists customer check results (name, certificate id, phones, address, date). When a selection
 * listener was supplied, each row's create-new view becomes a button that hands that row's bean
 * back through the listener with code 200. With no listener, the button is hidden.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CustomerCheckBean;

import app.base.ui.listener.ItemSelectListener;

import java.util.List;

public class CustomerCheckAdapter extends BaseListAdapter<CustomerCheckBean.ResultBean> {

    public View checkView;
    public ItemSelectListener selectListener;

    public CustomerCheckAdapter(Context context, List<CustomerCheckBean.ResultBean> list,
                                ItemSelectListener selectListener) {
        super(context, list, R.layout.customer_check_list);
        this.selectListener = selectListener;
    }

    @Override
    public void convert(CommonViewHolder holder, CustomerCheckBean.ResultBean bean) {
        holder.setText2(R.id.name, bean.getName());
        holder.setText2(R.id.id, bean.getCertificateId());
        // Each non-null phone is followed by a comma, so office "1" and mobile "2" give "1,2,",
        // and all-null phones give an empty string.
        holder.setText2(R.id.phone, (bean.getOfficeTel() != null ? bean.getOfficeTel() + "," : "") +
                (bean.getMobile() != null ? bean.getMobile() + "," : "") + (bean.getHomeTel()
                        != null ? bean.getHomeTel() + "," : ""));
        holder.setText2(R.id.address, bean.getAddress());
        holder.setText2(R.id.date, bean.getDate());

        checkView = holder.findView(R.id.createNewTv);
        if (selectListener != null) {
            // The bean is stored under the view's own id as tag key so the single shared
            // itemClickListener can tell which row was clicked.
            checkView.setTag(R.id.createNewTv, bean);
            checkView.setOnClickListener(itemClickListener);
        } else {
            checkView.setVisibility(View.GONE);
        }
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CustomerCheckBean.ResultBean bean = (CustomerCheckBean.ResultBean) v.getTag(R.id
                    .createNewTv);
            selectListener.onItemSelect(200, bean);
        }
    };
}
