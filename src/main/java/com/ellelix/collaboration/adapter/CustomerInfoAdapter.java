/*
 * Shows name/count pairs from a list of info beans in a recycler view and reports taps and long
 * presses by position. Each bound row stores its position as a string tag on the item view. The
 * view holder registers itself as both click listeners, parses that tag back and hands the number
 * to whichever listener is set.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.NewCustomerInfoBean;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.ItemLongClickListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CustomerInfoAdapter extends RecyclerView.Adapter<CustomerInfoAdapter.CustomerViewHolder> {
    private List<NewCustomerInfoBean.InfoBean> infos;
    /**
     * Holds the bean of the most recent bind only; every onBindViewHolder call overwrites it.
     */
    NewCustomerInfoBean.InfoBean infoBean;
    private Context context;
    private int selectedPosition = 0;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        infoBean = infos.get(position);
        holder.levelText.setText(infoBean.getName());
        holder.countText.setText(infoBean.getCount()+"");
        // The position is saved as text, so row 3 becomes "3", because the click handlers recover
        // it with Integer.valueOf on the tag.
        holder.itemView.setTag(position+"");
    }

    public CustomerInfoAdapter(List<NewCustomerInfoBean.InfoBean> infos, Context context) {
        this.infos = infos;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // A null list shows an empty view instead of failing.
        return infos!=null?infos.size():0;
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_newcustomer_data,parent,false);
        AutoUtils.autoSize(view);
        return new CustomerViewHolder(view);
    }

    public class CustomerViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener,View.OnClickListener{
        private View itemLinear;
        private TextView levelText,countText;
        public CustomerViewHolder(View itemView) {
            super(itemView);
            itemLinear = itemView.findViewById(R.id.itemlinear);
            itemLinear.setBackgroundResource(R.color.white);
            levelText = (TextView) itemView.findViewById(R.id.levelTv);
            countText = (TextView) itemView.findViewById(R.id.countTv);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener != null){
                // selectedPosition is updated only when a click listener is set.
                selectedPosition = Integer.valueOf(v.getTag()+"");
                itemClickListener.onClick(v,selectedPosition);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(itemLongClickListener != null){
                itemLongClickListener.onItemLongClick(v, Integer.valueOf(v.getTag()+""));
            }
            // Returning true consumes the long press even without a listener, so no plain click
            // follows it.
            return true;
        }
    }
}
