/*
 * Backs a ListView of attachments, each row showing the file name and a read marker. getView
 * reuses rows through a holder kept in the view's plain tag, and keeps the bound attachment under
 * keyed tags so the two never overwrite each other. A tap reports the attachment to the optional
 * ItemSelectListener with code 100. When no listener is set, the tap downloads the file through
 * FileCacheHelper instead.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.utils.FileCacheHelper;

import java.util.List;

import app.base.ui.listener.ItemSelectListener;

/**
 * 附件列表Adapter
 *
 */

public class AttachmentListAdapter extends BaseAdapter {

    private AttachmentBean currentAttachment;

    private List<AttachmentBean> attachments;
    private Context context;

    /**
     * When this is set, taps go to it instead of starting a download. It can also be assigned
     * directly because it is public.
     */
    public ItemSelectListener itemActionListener = null;

    public void setOnItemActionListener(ItemSelectListener listener) {
        itemActionListener = listener;
    }

    public AttachmentListAdapter(List<AttachmentBean> attachments, Context context
    ) {
        this.attachments = attachments;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (attachments != null) {
            return attachments.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Indexes the backing list directly by position.
        return attachments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids change whenever the list order changes.
        return i;
    }

    private final static class AttachmentItemHolder {
        private TextView nameTv;
        private ImageView readIcon;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AttachmentItemHolder holder = null;
        if (view == null) {
            // Inflated without a parent, so the row's root layout parameters from the XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.listview_photoitem, null);
            holder = new AttachmentItemHolder();
            holder.nameTv = (TextView) view.findViewById(R.id.photoitem_name);
            holder.readIcon = (ImageView) view.findViewById(R.id.readedIv);
            // The plain tag holds only the holder. The attachment goes under resource-id keys so
            // the holder lookup below still works.
            view.setTag(holder);
        } else {
            holder = (AttachmentItemHolder) view.getTag();
        }
        currentAttachment = attachments.get(i);
        // A second copy of the attachment under another key; the click handler reads the
        // R.id.photoitem_name key instead.
        view.setTag(R.layout.listview_photoitem, currentAttachment);
        holder.nameTv.setText(currentAttachment.getFileName());
        // The icon is set on every bind so a recycled row does not keep the previous item's read
        // state.
        holder.readIcon.setVisibility(currentAttachment.isReaded() ? View.VISIBLE : View.GONE);
        view.setTag(R.id.photoitem_name, currentAttachment);
        // Replaced on every bind; the handler still reads the attachment from the tag, not from
        // the position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentAttachment = (AttachmentBean) view.getTag(R.id.photoitem_name);
                if (itemActionListener != null) {
                    // Code 100 is the only action code this adapter sends.
                    itemActionListener.onItemSelect(100, currentAttachment);
                } else {
                    FileCacheHelper.downloadAttachment(currentAttachment, context);
                }
            }
        });
        return view;
    }

}
