/*
 * Binds each work contact bill to a recycler row. It shows the customer, a combined phone line,
 * the sales group and salesperson, a combined project and location line, and the rent area, price,
 * free days, term and start date.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.WorkContactBillInfoBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class WorkContactBillAdapter extends BaseRecyclerAdapter2<WorkContactBillInfoBean.WorkContactBillBean> {
    public WorkContactBillAdapter(Context context, List<WorkContactBillInfoBean.WorkContactBillBean> items) {
        super(context, R.layout.layout_workcontactbill_item, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, WorkContactBillInfoBean.WorkContactBillBean item, int position) {
        holder.setText(R.id.customerNameTv, item.getCustomerName$$customer$$name());
        // Without a contact, only the office phone is shown. Otherwise the line shows the contact
        // and the office phone separated by two tabs.
        holder.setText(R.id.phoneTv, TextUtils.isEmpty(item.getCustomerName$$customer$$contact()) ? item.getCustomerName$$customer$$officeTel() : item.getCustomerName$$customer$$contact() + "\t\t" + item.getCustomerName$$customer$$officeTel());
        holder.setText(R.id.saleGroupTv, item.getCustomerName$$saleGroup());
        holder.setText(R.id.saleTv, item.getCustomerName$$sales());
        // Same rule as the phone line: the location alone if the project is empty, or the project
        // and location separated by two tabs.
        holder.setText(R.id.locationTv, TextUtils.isEmpty(item.getProject()) ? item.getProjectLocation() : item.getProject() + "\t\t" + item.getProjectLocation());
        holder.setText(R.id.areaTv, item.getRentArea());
        holder.setText(R.id.priceTv, item.getRentPrice());
        holder.setText(R.id.freeRentTimeTv, item.getFreeDay());
        holder.setText(R.id.rentYearTv, item.getRentDeadline());
        holder.setText(R.id.dateTv, item.getSponDate());
    }
}
