/*
 * Shows feedback rows as "name:" followed by the remark. It can also report at most collapsedCount
 * rows so that the list appears collapsed.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class FeedBackAdapter2 extends BaseRecyclerAdapter2<FeedBackListInfoBean.FeedBackBean> {
    /**
     * Maximum row count reported while collapsed.
     */
    private int collapsedCount = 10;
    /**
     * Starts out showing every row.
     */
    private boolean showAll = true;

    public FeedBackAdapter2(Context context, List<FeedBackListInfoBean.FeedBackBean> items) {
        super(context, R.layout.layout_msg_item, items);
    }

    @Override
    public int getItemCount() {
        if (showAll) {
            return super.getItemCount();
        } else {
            // Collapsed, 25 items report 10 rows, while 4 items still report 4.
            return Math.min(collapsedCount, super.getItemCount());
        }
    }

    @Override
    protected void convert(RecyclerViewHolder holder, FeedBackListInfoBean.FeedBackBean item, int position) {
        holder.setText(R.id.nameTv, item.getStaff$$name() + ":");
        holder.setText(R.id.contentTv, item.getRemark());
        holder.getView(R.id.contentTv).setVisibility(View.VISIBLE);
    }

    /**
     * Only the flag changes; the list reflects it the next time the RecyclerView asks for the item
     * count, for example after a notify call.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
