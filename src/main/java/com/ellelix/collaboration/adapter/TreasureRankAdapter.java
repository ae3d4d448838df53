/*
 * Binds each ranking row through the convert hook of BaseRecyclerAdapter2. The label is the row
 * position plus one and the name, and the text is the raw count. The bar's share is this row's
 * toFloat count against the largest toFloat count across mDatas. That maximum is recomputed on
 * every bind, so each row scales against the list as it stands when that row is drawn.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.TreasureInfoBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

/**
 * 通联排名 on the treasure board: rank, name and count, with a bar scaled against the largest
 * count in the list (counts 10, 5 and 2 fill 100, 50 and 20).
 */
public class TreasureRankAdapter extends BaseRecyclerAdapter2<TreasureInfoBean.RankBean> {

    public TreasureRankAdapter(Context context, List<TreasureInfoBean.RankBean> items) {
        super(context, R.layout.layout_ranking_item, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, TreasureInfoBean.RankBean item, int position) {
        holder.setText(R.id.nameTv, (position + 1) + ". " + (item.getName() == null ? "" : item.getName()));
        float count = toFloat(item.getCount());
        holder.setText(R.id.moneyTv, item.getCount() == null ? "0" : "" + item.getCount());
        float max = 0f;
        for (TreasureInfoBean.RankBean rank : mDatas) {
            max = Math.max(max, toFloat(rank.getCount()));
        }
        ProgressBar progressBar = holder.getView(R.id.progressBar);
        progressBar.setMax(100);
        // With counts 7 and 9 the rows get round(700/9) = 78 and 100; when every count is 0,
        // missing or unreadable, max stays 0 and every bar shows 0 instead of dividing by zero.
        progressBar.setProgress(max > 0 ? Math.round(count * 100 / max) : 0);
    }

    /**
     * A missing or unreadable count counts as 0.
     */
    private static float toFloat(Object value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
