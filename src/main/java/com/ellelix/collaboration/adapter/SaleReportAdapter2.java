/*
 * Binds sales-report sub items to rows whose layout the caller passes in, using one view holder
 * with a fixed set of text slots. The item's kind string decides how many slots are filled. One
 * pair of kinds fills a count and six amount or area slots, and stacks the sub-kind text
 * vertically. Three other kinds fill only the top label and up to three slots in the first row. A
 * divider separates rows and is hidden after the last one.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.SaleReportInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SaleReportAdapter2 extends RecyclerView.Adapter<SaleReportAdapter2.SaleReportViewHolder> {

    /**
     * All slots are looked up once per inflated view, so any layout used needs every one of these
     * ids, including the line divider.
     */
    public static class SaleReportViewHolder extends RecyclerView.ViewHolder{
        public TextView topTv;
        public TextView middleTv;
        public TextView bottomTv;
        public TextView oneItemTv1;
        public TextView oneItemTv2;
        public TextView oneItemTv3;
        public TextView twoItemTv1;
        public TextView twoItemTv2;
        public TextView twoItemTv3;
        public TextView threeItemTv1;
        public TextView threeItemTv2;
        public TextView threeItemTv3;
        public View divider;

        public SaleReportViewHolder(View itemView) {
            super(itemView);
            topTv = (TextView) itemView.findViewById(R.id.topTv);
            middleTv = (TextView) itemView.findViewById(R.id.middleTv);
            bottomTv = (TextView) itemView.findViewById(R.id.bottomTv);
            oneItemTv1 = (TextView) itemView.findViewById(R.id.oneItemTv1);
            oneItemTv2 = (TextView) itemView.findViewById(R.id.oneItemTv2);
            oneItemTv3 = (TextView) itemView.findViewById(R.id.oneItemTv3);
            twoItemTv1 = (TextView) itemView.findViewById(R.id.twoItemTv1);
            twoItemTv2 = (TextView) itemView.findViewById(R.id.twoItemTv2);
            twoItemTv3 = (TextView) itemView.findViewById(R.id.twoItemTv3);
            threeItemTv1 = (TextView) itemView.findViewById(R.id.threeItemTv1);
            threeItemTv2 = (TextView) itemView.findViewById(R.id.threeItemTv2);
            threeItemTv3 = (TextView) itemView.findViewById(R.id.threeItemTv3);
            divider = itemView.findViewById(R.id.line);
        }
    }

    private List<SaleReportInfoBean.ItemBean.ItemsBean> items;
    private Context context;
    /**
     * The default is always replaced by the constructor argument.
     */
    private int layoutRes = R.layout.layout_sale_report_sub_item;

    public SaleReportAdapter2(List<SaleReportInfoBean.ItemBean.ItemsBean> items, Context context, int layoutRes) {
        this.items = items;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public void onBindViewHolder(SaleReportViewHolder holder, int position) {

        SaleReportInfoBean.ItemBean.ItemsBean itemsBean = items.get(position);
        String subKind = itemsBean.getSubKind();
        // For these two kinds, the sub kind is spread over three stacked labels. Its first
        // character goes on top, and its second character goes in the middle when it has three
        // characters or at the bottom when it has two. "AB" gives "A", "", "B"; "ABC" gives "A",
        // "B", "".
        if ("签约".equals(itemsBean.getKind())||"认购".equals(itemsBean.getKind())){
            holder.topTv.setText(subKind.substring(0,1));
            holder.middleTv.setText(subKind.length()==3?subKind.substring(1,2):"");
            holder.bottomTv.setText(subKind.length()==2?subKind.substring(1,2):"");
            holder.oneItemTv1.setText("数量:\t"+itemsBean.getCnt());
            holder.twoItemTv1.setText("建筑面积:\t"+itemsBean.getBuildArea());
            holder.twoItemTv2.setText("应收房款:\t"+itemsBean.getRoomAmount());
            holder.twoItemTv3.setText("应收代收费:\t"+itemsBean.getMoney());
            holder.threeItemTv1.setText("套内面积:\t"+itemsBean.getInnerArea());
            holder.threeItemTv2.setText("已收房款:\t"+itemsBean.getRoomAmountPayed());
            holder.threeItemTv3.setText("已收代收费:\t"+itemsBean.getMoneyPayed());
        }else if("小订".equals(itemsBean.getKind())){
            // A three-character sub kind is shown whole. Otherwise its first two characters are
            // joined by three tabs, so "AB" becomes "A\t\t\tB".
            holder.topTv.setText(subKind.length()==3?subKind:subKind.substring(0,1)+"\t\t\t"+subKind.substring(1,2));
            holder.oneItemTv1.setText("数量:\t"+itemsBean.getCnt());
            holder.oneItemTv2.setText("应收订金:\t"+itemsBean.getMoney());
            holder.oneItemTv3.setText("回款订金:\t"+itemsBean.getMoneyPayed());
        }else if("排号".equals(itemsBean.getKind())){
            holder.topTv.setText(subKind.length()==3?subKind:subKind.substring(0,1)+"\t\t\t"+subKind.substring(1,2));
            holder.oneItemTv1.setText("数量:\t"+itemsBean.getCnt());
            holder.oneItemTv2.setText("应收排号费:\t"+itemsBean.getMoney());
            holder.oneItemTv3.setText("回款排号费:\t"+itemsBean.getMoneyPayed());
        }else if("选房".equals(itemsBean.getKind())){
            // This kind fills only the top label and the count; a kind matching none of the four
            // labels sets no text at all.
            holder.topTv.setText(subKind.length()==3?subKind:subKind.substring(0,1)+"\t\t\t"+subKind.substring(1,2));
            holder.oneItemTv1.setText("数量:\t"+itemsBean.getCnt());
        }

        // Compared against the final index, so the last row of the list has no divider after it.
        holder.divider.setVisibility(position==items.size()-1?View.GONE:View.VISIBLE);
    }

    @Override
    public SaleReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutRes,parent,false);
        // AutoUtils.auto adjusts the inflated view before the holder looks up its children.
        AutoUtils.auto(view);
        return new SaleReportViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items==null?0:items.size();
    }
}
