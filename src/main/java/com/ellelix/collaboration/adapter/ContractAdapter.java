/*
 * Renders contract-like records in a recycler list and picks one of five row layouts from which
 * fields of the record are set. It also turns phone-number fields into click targets. convert
 * fills each row and stores the phone number in the view's R.id.phone tag. The shared
 * phoneClickListener reads that tag and dials the number, or for a comma-separated list opens a
 * chooser through showPhoneChooser.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.ContractInfoBean;
import app.base.ui.listener.OnMyItemClickListener;
import com.ellelix.collaboration.utils.PhoneCallHelper;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContractAdapter extends BaseRecyclerAdapter2<ContractInfoBean.ContractBean> {
    public ContractAdapter(Context context, List<ContractInfoBean.ContractBean> datas) {
        super(context, R.layout.layout_homedatail_item, datas);
    }

    /**
     * Rows are recycled, so the colour dot, the click listeners and the visibility of
     * itemTv3/itemTv4 are reset before a branch sets them. The first matching branch wins, tested
     * in this order: both totals set, name plus row-number date, name alone, reserve name, then
     * the fallback.
     */
    @Override
    protected void convert(RecyclerViewHolder holder, ContractInfoBean.ContractBean contract, int position) {
        // A record with no colour hides the dot, so it never keeps the colour of the recycled row.
        if(!TextUtils.isEmpty(contract.getColor())) {
            CircleView colorView = (CircleView) holder.getView(R.id.colorView);
            colorView.setColor(contract.getColor());
            colorView.setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.colorView).setVisibility(View.GONE);
        }
        // Clearing the listeners first keeps a recycled row from dialing the number of the record
        // it showed before.
        holder.getView(R.id.itemTv3).setOnClickListener(null);
        holder.getView(R.id.itemTv3).setClickable(false);
        holder.getView(R.id.itemTv5).setOnClickListener(null);
        holder.getView(R.id.itemTv5).setClickable(false);
        holder.getView(R.id.itemTv3).setVisibility(View.VISIBLE);
        holder.getView(R.id.itemTv4).setVisibility(View.VISIBLE);
        if(contract.getDiscountedTotalPrice() != null&&contract.getQuotedTotalPrice() != null){
            holder.setText(R.id.itemTv7,contract.getCustomer$$customer$$name());
            holder.getView(R.id.itemTv7).setVisibility(View.VISIBLE);
            holder.setText(R.id.itemTv3,"报价总价："+contract.getQuotedTotalPrice());
            holder.setText(R.id.itemTv1,contract.getRoomName());
            // The discount line joins amount and rate, so 500 and 5 give "500 | 5%".
            holder.setText(R.id.itemTv4, contract.getDiscountAmount()+" | "+contract.getDiscountRate()+"%");
            holder.setText(R.id.itemTv5,"折后总价："+contract.getDiscountedTotalPrice());
            holder.setText(R.id.itemTv6,contract.getDate());
        }else if(contract.getCustomer$$customer$$name() != null&&contract.getRowNumberDate() != null){
            holder.setText(R.id.itemTv1,contract.getCustomer$$customer$$name());
            holder.getView(R.id.itemTv7).setVisibility(View.VISIBLE);
            // getLottoType is preferred over getArrangingHouses; if both are empty, itemTv7 shows
            // an empty string.
            String type = "";
            if(!TextUtils.isEmpty(contract.getLottoType())){
                type = contract.getLottoType();
            }else if(!TextUtils.isEmpty(contract.getArrangingHouses())){
                type = contract.getArrangingHouses();
            }
            holder.setText(R.id.itemTv7, type);
            holder.setText(R.id.itemTv5, contract.getRowNumberFees());
            holder.setText(R.id.itemTv3, contract.getContactNumber());
            // The number goes into the R.id.phone tag because the shared listener reads it from
            // there, not from the displayed text.
            holder.getView(R.id.itemTv3).setTag(R.id.phone, contract.getContactNumber());
            holder.getView(R.id.itemTv3).setOnClickListener(phoneClickListener);
            holder.setTextColor(R.id.itemTv3, R.color.blue);
            holder.setText(R.id.itemTv4,"实际排号:"+contract.getActualNumber());
            holder.setText(R.id.itemTv6,contract.getRowNumberDate());
        }else if(contract.getCustomer$$customer$$name() != null){
            holder.setText(R.id.itemTv1,contract.getCustomer$$customer$$name());
            holder.getView(R.id.itemTv7).setVisibility(View.VISIBLE);
            holder.setText(R.id.itemTv7,contract.getRoom());
            holder.setText(R.id.itemTv5, contract.getCustomer$$customer$$officeTel());
            holder.getView(R.id.itemTv5).setTag(R.id.phone, contract.getCustomer$$customer$$officeTel());
            holder.getView(R.id.itemTv5).setOnClickListener(phoneClickListener);
            holder.setTextColor(R.id.itemTv5, R.color.blue);
            // This layout has no price lines, so itemTv3 and itemTv4 are hidden; the next bind
            // makes them visible again at the top of convert.
            holder.getView(R.id.itemTv3).setVisibility(View.GONE);
            holder.getView(R.id.itemTv4).setVisibility(View.GONE);
            holder.setText(R.id.itemTv6,contract.getVoucherDate());
        }else if(contract.getReserveName() != null){
            holder.setText(R.id.itemTv1,contract.getReserveName());
            holder.getView(R.id.itemTv3).setVisibility(View.GONE);
            holder.getView(R.id.itemTv4).setVisibility(View.GONE);
            holder.setText(R.id.itemTv5, contract.getReserveMan());
            holder.setText(R.id.itemTv6,contract.getReserveDate());
        }else{
            holder.setText(R.id.itemTv3,contract.getCustomerName());
            holder.getView(R.id.itemTv7).setVisibility(View.VISIBLE);
            holder.setText(R.id.itemTv7,contract.getMoney());
            holder.setText(R.id.itemTv1,contract.getRoomName());
            holder.setText(R.id.itemTv4,contract.getSaleName());
            holder.setText(R.id.itemTv5, contract.getPhoneNumber());
            holder.getView(R.id.itemTv5).setTag(R.id.phone, contract.getPhoneNumber());
            holder.getView(R.id.itemTv5).setOnClickListener(phoneClickListener);
            holder.setTextColor(R.id.itemTv5, R.color.blue);
            holder.setText(R.id.itemTv6,contract.getDate());
        }
    }

    /**
     * One listener instance serves every phone view, and the R.id.phone tag of the clicked view
     * must be a String or null, as convert sets it.
     */
    public View.OnClickListener phoneClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            String phoneNo= (String) v.getTag(R.id.phone);
            // A null or empty tag shows a toast instead of dialing.
            if (TextUtils.isEmpty(phoneNo)){
                ViewUtils.showToastText("手机号码为空！",v.getContext());
                return;
            }

            // split drops trailing empty strings, so "123," yields one element and the unsplit
            // string is dialed, while "123,456" opens the chooser with two entries.
            String[] phoneNos=phoneNo.split(",");
            if (phoneNos.length==1){
                // The single-number case dials with the adapter's mContext, while the chooser uses
                // the clicked view's context.
                PhoneCallHelper.dialNumber(mContext,phoneNo);
                return;
            }else {
                List<String> phoneNosList=new ArrayList<>();
                Collections.addAll(phoneNosList,phoneNos);
                showPhoneChooser(v.getContext(),phoneNosList);
            }

        }
    };

    /**
     * Shows the numbers in a SearchListDialog; the tapped row's position indexes the same list
     * passed in, so that list must not change while the dialog is open.
     */
    public void showPhoneChooser(final Context context, final List<String> phones) {
        SearchListDialog searchListDialog = new SearchListDialog(context);
        searchListDialog.showStringItems(phones);
        searchListDialog.setItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhoneCallHelper.dialNumber(context, phones.get(position));
            }
        });
    }
}
