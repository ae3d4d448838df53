/*
 * Shows a ranked list where each row gives a name, an amount and a bar scaled against the first
 * item's amount. getItemCount stores that first amount in maxMoney, and onBindViewHolder divides
 * by it, so binding relies on the count having been read first.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.RankInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankingViewHolder> {
    private List<RankInfoBean.ResultBean> items;
    private Context context;
    private float maxMoney;
    public RankingAdapter(List<RankInfoBean.ResultBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, int position) {
        // The amount is numeric, so appending "" turns it into text for setText.
        holder.moneyView.setText(items.get(position).getMoney()+"");
        holder.nameView.setText(items.get(position).getName()+"");
        //获取当前进度
        int progress = (int) ((items.get(position).getMoney()*100.0F)/maxMoney);
        holder.progressBar.setProgress(progress);
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ranking_item, parent, false);
        AutoUtils.autoSize(view);
        return new RankingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty or null list leaves maxMoney unchanged and reports no rows.
        if (items != null && items.size()>0) {
            maxMoney =items.get(0).getMoney();
            return items.size();
        }
        return 0;
    }

    public static class RankingViewHolder extends RecyclerView.ViewHolder {
        private TextView moneyView;
        private TextView nameView;
        private ProgressBar progressBar;
        public RankingViewHolder(View itemView) {
            super(itemView);
            moneyView = (TextView) itemView.findViewById(R.id.moneyTv);
            nameView = (TextView) itemView.findViewById(R.id.nameTv);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
