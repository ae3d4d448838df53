/*
 * Lists sale report kinds in an outer RecyclerView, where each row has a title and a nested list.
 * While binding, the kind's name decides which row layout its nested SaleReportAdapter2 uses, or
 * whether the nested list gets no adapter at all. Holders only cache the two views; all the work
 * happens in onBindViewHolder.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.SaleReportInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SaleReportAdapter extends RecyclerView.Adapter<SaleReportAdapter.SaleReportViewHolder> {

    private List<SaleReportInfoBean.ItemBean> items;
    private Context context;

    public SaleReportAdapter(List<SaleReportInfoBean.ItemBean> items, Context context
    ) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SaleReportViewHolder viewHolder, int i) {

        // Positions come from getItemCount, which follows the size of the list.
        SaleReportInfoBean.ItemBean itemBean = items.get(i);
        viewHolder.itemNameTv.setText(itemBean.getKind());
        // A fresh layout manager is set on every bind, before any adapter is attached.
        viewHolder.itemListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // 签约 and 认购 use the sub-item layout. 排号, 小订 and 选房 use the row layout. For any other kind,
        // the adapter is cleared.
        if ("签约".equals(itemBean.getKind()) || "认购".equals(itemBean.getKind())) {
            viewHolder.itemListView.setAdapter(new SaleReportAdapter2(itemBean.getItems(), context, R.layout.layout_sale_report_sub_item));
        } else if ("排号".equals(itemBean.getKind()) || "小订".equals(itemBean.getKind()) || "选房".equals(itemBean.getKind())) {
            viewHolder.itemListView.setAdapter(new SaleReportAdapter2(itemBean.getItems(), context, R.layout.layout_sale_report_row_item));
        } else {
            // Clearing the adapter keeps a recycled row from still showing the previous kind's
            // sub-items.
            viewHolder.itemListView.setAdapter(null);
        }

    }

    @Override
    public SaleReportViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_sale_report_item, viewGroup, false);
        // Uses AutoUtils.auto, while the attachment adapter uses autoSize.
        AutoUtils.auto(view);
        return new SaleReportViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Static, so holders keep no reference to the adapter; its fields are public for direct access
     * during binding.
     */
    public static class SaleReportViewHolder extends RecyclerView.ViewHolder {

        public TextView itemNameTv;
        public RecyclerView itemListView;

        public SaleReportViewHolder(View view) {
            super(view);
            itemNameTv = (TextView) view.findViewById(R.id.itemNameTv);
            itemListView = (RecyclerView) view.findViewById(R.id.itemListRv);
        }
    }

}
