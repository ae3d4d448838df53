/*
 * Binds each work log to a recycler row showing its title, an unread marker, collapsible content,
 * the creation time, and like and comment counts. The collapsed state is written back to the log
 * item, so a recycled row restores it. Tapping the text opens WorkLogActivity in display mode. The
 * like and comment icons carry their item in a tag and share one external click listener, which
 * must be set before rows are bound.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.bean.WorkLogListBean;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class WorkLogAdapter extends BaseRecyclerAdapter2<WorkLogListBean.WorkLogBean> {

    /**
     * These view fields are overwritten by each convert call and refer only to the last row bound.
     */
    private CollapsedTextView contentTv;
    private ImageView thumbIv;
    private ImageView commentIv;
    private View.OnClickListener clickListener = null;

    public WorkLogAdapter(Context context, List<WorkLogListBean.WorkLogBean> items) {
        super(context, R.layout.layout_worklog_item, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, WorkLogListBean.WorkLogBean item, int position) {
        holder.setText(R.id.titleTv, item.getName());
        holder.getView(R.id.unReadedIv).setVisibility(item.isReaded() ? View.GONE : View.VISIBLE);
        contentTv = (CollapsedTextView) holder.getView(R.id.contentTv);
        // The collapsed flag comes from the item, and the status listener below writes it back, so
        // scrolling away and back keeps the state the user chose.
        contentTv.setShowText(item.getContent(), item.isCollapsed());
        // The listeners read the item from this tag rather than capturing it, so a recycled view
        // acts on the item bound to it now.
        contentTv.setTag(R.id.contentTv, item);
        contentTv.setOnStatusChangeListener(new CollapsedTextView.OnStatusChangeListener() {
            @Override
            public void onStatusChange(TextView view, boolean isCollapsed) {
                WorkLogListBean.WorkLogBean item = (WorkLogListBean.WorkLogBean) view.getTag(R.id.contentTv);
                item.setCollapsed(isCollapsed);
            }
        });

        contentTv.setOnTextClickListener(new CollapsedTextView.OnTextClickListener() {
            @Override
            public void onTextClick(TextView view) {
                WorkLogListBean.WorkLogBean item = (WorkLogListBean.WorkLogBean) view.getTag(R.id.contentTv);
                // Passes the whole item together with the "showInformation" mode string.
                Intent intent = new Intent(mContext, WorkLogActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("oprStatus", "showInformation");
                mContext.startActivity(intent);
            }
        });

        holder.setText(R.id.createTimeTv, item.getCreateTime());

        thumbIv = (ImageView) holder.getView(R.id.thumbIv);
        thumbIv.setImageResource(item.isThumbs() ? R.mipmap.icon_thumb_blue : R.mipmap.icon_thumb_gray);
        // The like and comment icons each store the item under their own view id, so a shared
        // click listener can tell which row and which action was tapped.
        thumbIv.setTag(R.id.thumbIv, item);
        // The counts are turned into text before being set.
        holder.setText(R.id.thumbTv, item.getThumbsCount() + "");

        commentIv = (ImageView) holder.getView(R.id.commentIv);
        commentIv.setTag(R.id.commentIv, item);
        holder.setText(R.id.commentTv, item.getCommentCount() + "");

        // Rows bound while no listener is set get no icon click handling. A listener set later
        // only reaches rows bound after that.
        if (clickListener != null) {
            commentIv.setOnClickListener(clickListener);
            thumbIv.setOnClickListener(clickListener);
        }
    }


    /**
     * 设置评论和点赞点击监听事件
     */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
