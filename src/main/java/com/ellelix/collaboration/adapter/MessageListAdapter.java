package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.MessageListInfoBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

/**
 * 消息中心 rows: subject, a pin mark for pinned messages ("1"), the handled state
 * and a dot while unread. Taps and long taps go to the OnItemClickListener the caller sets.
 */
public class MessageListAdapter extends BaseRecyclerAdapter2<MessageListInfoBean.MessageBean> {

    public MessageListAdapter(Context context, List<MessageListInfoBean.MessageBean> items) {
        super(context, R.layout.layout_message_center_item, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MessageListInfoBean.MessageBean item, int position) {
        holder.setText(R.id.subjectTv, item.getSubject() == null ? "" : item.getSubject());
        holder.getView(R.id.topTv).setVisibility("1".equals(item.getTopable()) ? View.VISIBLE : View.GONE);
        // handle is "1" once the message has been dealt with and "0" before; other values show
        // nothing.
        if ("1".equals(item.getHandle())) {
            holder.setText(R.id.handleTv, "已处理");
        } else if ("0".equals(item.getHandle())) {
            holder.setText(R.id.handleTv, "未处理");
        } else {
            holder.setText(R.id.handleTv, "");
        }
        holder.getView(R.id.unreadView).setVisibility("1".equals(item.getReadable()) ? View.INVISIBLE : View.VISIBLE);
    }
}
