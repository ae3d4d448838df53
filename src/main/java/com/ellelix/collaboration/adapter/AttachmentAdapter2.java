/*
 * Shows attachment names in a RecyclerView and opens an attachment when its row is tapped. Binding
 * stores each attachment as the row's view tag, and the click listener, registered once per holder
 * when it is created, reads that tag back, so a recycled row always acts on the attachment it was
 * last bound to. A tap shows a toast when there is no attachment or no file name. Otherwise it
 * opens FileViewActivity when the stored API version allows a preview, and downloads the file
 * through FileCacheHelper when it does not.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.FileViewActivity;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 附件列表Adapter
 *
 */

public class AttachmentAdapter2 extends RecyclerView.Adapter<AttachmentAdapter2.AttachmentViewHolder> {

    /**
     * Shared scratch reference that both binding and clicks overwrite; it only holds whichever
     * attachment was touched last.
     */
    private AttachmentBean currentAttachment;

    private List<AttachmentBean> attachments;
    private Context context;

    public AttachmentAdapter2(List<AttachmentBean> attachments, Context context
    ) {
        this.attachments = attachments;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder attachmentViewHolder, int i) {
        currentAttachment = attachments.get(i);
        attachmentViewHolder.nameTv.setText(currentAttachment.getFileName());
        // The click listener depends on this tag; without it the tap would read null and show the
        // "not found" toast.
        attachmentViewHolder.itemView.setTag(currentAttachment);
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.attachment_review_item, viewGroup, false);
        // Scales the inflated row with the AutoLayout helper before the holder caches its child
        // views.
        AutoUtils.autoSize(view);
        return new AttachmentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        if (attachments != null) {
            return attachments.size();
        } else {
            return 0;
        }
    }

    public class AttachmentViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;

        public AttachmentViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name);
            // Attached once per holder, not on every bind, so the attachment must come from the
            // view's tag rather than from a captured position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentAttachment = (AttachmentBean) view.getTag();
                    if (currentAttachment == null || currentAttachment.getFileName() == null) {
                        ViewUtils.showToastText("附件不存在,请核实!", context);
                    } else {
                        // Both conditions must hold. The preference defaults to 0 when it is
                        // missing, so previews are skipped until a version is stored. For example,
                        // suffix "pdf" with apiversion 30 opens the preview, while apiversion 29
                        // or an empty suffix downloads the file instead.
                        if (!TextUtils.isEmpty(currentAttachment.getSuffix()) && PrefsUtils.getIntPref(context, "apiversion", 0) >= 30) {
                            //附件预览
                            Intent intent = new Intent(context, FileViewActivity.class);
                            intent.putExtra("attachmentBean", currentAttachment);
                            context.startActivity(intent);
                        } else {
                            FileCacheHelper.downloadAttachment(currentAttachment, context);
                        }
                    }
                }
            });
        }
    }

}
