/*
 * Shows KeyValueBean figures in a RecyclerView, one row per pair, and reports taps to an
 * ItemClickListener. Each holder registers itself as its row's click listener once, when it is
 * created. On a tap it asks for its current adapter position rather than a stored one, so a
 * recycled row reports the index it holds at tap time.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.ui.listener.ItemClickListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 销售数据 figures, one "name  value" row each (认购套数, 签约套数, ...). The row view carries its
 * KeyValueBean as its plain tag, so the click listener can tell which figure was tapped.
 */
public class SaleAdapter extends RecyclerView.Adapter<SaleAdapter.SaleViewHolder> {
    private Context context;
    private List<KeyValueBean> items;
    /**
     * May stay null; taps are then ignored.
     */
    private ItemClickListener itemClickListener;

    public SaleAdapter(Context context, List<KeyValueBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public SaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_newcustomer_data, parent, false);
        AutoUtils.autoSize(view);
        return new SaleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SaleViewHolder holder, int position) {
        KeyValueBean item = items.get(position);
        holder.nameView.setText(item.getKey());
        holder.valueView.setText(item.getValue());
        // No position is stored here, since onClick gets it from the holder at tap time.
        holder.itemView.setTag(item);
    }

    class SaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView valueView;

        SaleViewHolder(View itemView) {
            super(itemView);
            // Done once per holder, because no bind step changes the background afterwards.
            itemView.findViewById(R.id.itemlinear).setBackgroundResource(R.color.white);
            nameView = (TextView) itemView.findViewById(R.id.levelTv);
            valueView = (TextView) itemView.findViewById(R.id.countTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the row is being removed or the data has changed but is
            // not yet laid out. Such taps are dropped, so the listener never gets -1.
            int position = getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onClick(v, position);
            }
        }
    }
}
