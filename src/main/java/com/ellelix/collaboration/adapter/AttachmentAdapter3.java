package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

/**
 * 项目日报列表: one attachment a row with its file name, uploader and date. A dot marks the
 * reports not read yet. Taps go to the OnItemClickListener the caller sets.
 */
public class AttachmentAdapter3 extends BaseRecyclerAdapter2<AttachmentBean> {

    public AttachmentAdapter3(Context context, List<AttachmentBean> attachments) {
        super(context, R.layout.layout_dailypaper_item, attachments);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, AttachmentBean item, int position) {
        // A non-empty rename is shown in place of the stored file name.
        holder.setText(R.id.fileNameTv, TextUtils.isEmpty(item.getRename()) ? item.getFileName() : item.getRename());
        TextView creatorView = holder.getView(R.id.creatorTv);
        creatorView.setText(item.getCreator());
        creatorView.setVisibility(TextUtils.isEmpty(item.getCreator()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.dateTv, item.getDate());
        holder.getView(R.id.unreadView).setVisibility(item.isReaded() ? View.INVISIBLE : View.VISIBLE);
    }
}
