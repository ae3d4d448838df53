/*
 * Binds attachment beans to rows of the attachment_item layout and shows only each file name;
 * BaseListAdapter drives the list and calls convert once per row.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.AttachmentBean;

import java.util.List;

public class AttachmentAdapter extends BaseListAdapter<AttachmentBean> {
    public AttachmentAdapter(Context context, List<AttachmentBean> attachments) {
        super(context, attachments,R.layout.attachment_item);
    }

    @Override
    public void convert(CommonViewHolder holder, AttachmentBean attachmentBean) {
        holder.setText2(R.id.attachmentName,attachmentBean.getFileName());
    }
}
