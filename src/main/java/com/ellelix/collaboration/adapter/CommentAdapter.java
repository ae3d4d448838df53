package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CommentListBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

/**
 * 工作日志评论: each row reads "评论人: 内容". The voice and image parts of the row layout are not
 * used by comments and stay hidden.
 */
public class CommentAdapter extends BaseRecyclerAdapter2<CommentListBean.CommentBean> {

    public CommentAdapter(Context context, List<CommentListBean.CommentBean> items) {
        super(context, R.layout.layout_msg_item, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, CommentListBean.CommentBean item, int position) {
        // A comment without a known author shows only its text.
        holder.setText(R.id.nameTv, TextUtils.isEmpty(item.getCreator()) ? "" : item.getCreator() + ":");
        holder.setText(R.id.contentTv, item.getContent());
        holder.getView(R.id.contentTv).setVisibility(View.VISIBLE);
        holder.getView(R.id.voiceLinear).setVisibility(View.GONE);
        holder.getView(R.id.imageIv).setVisibility(View.GONE);
    }
}
