/*
 * Shows removable tags; each cell shows the tag value converted to traditional Chinese followed by
 * " X ". Tapping a cell removes that tag from the shared list, refreshes the whole list and then
 * notifies the listener with the removed position. The layout defaults to layout_tag_del unless
 * another layout id is passed in.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.zhy.autolayout.utils.AutoUtils;

import app.base.ui.listener.ItemClickListener;

import java.util.List;

public class TagAdapter2 extends RecyclerView.Adapter<TagAdapter2.TagViewHolder> implements View
        .OnClickListener {

    private List<KeyValueBean> tags;
    private Context context;
    private int layoutId = R.layout.layout_tag_del;

    public TagAdapter2(List<KeyValueBean> tags, Context context) {
        super();
        this.tags = tags;
        this.context = context;
    }

    public TagAdapter2(List<KeyValueBean> tags, Context context, int layoutId) {
        this.tags = tags;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tagView = LayoutInflater.from(context).inflate(layoutId, parent, false);

        TagViewHolder holder = new TagViewHolder(tagView);
        AutoUtils.autoSize(tagView);
        return holder;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {

        KeyValueBean bean = tags.get(position);
        holder.tagView.setText(ChineseConverter.toTraditional(bean.getValue()) + " X ");
        // The bound position is stored as an Integer tag so onClick knows which entry to remove.
        holder.tagView.setTag(Integer.valueOf(position));
        holder.tagView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        if (tags != null)
            return tags.size();
        else
            return 0;
    }

    @Override
    public void onClick(View v) {

        Integer position = (Integer) v.getTag();
        // intValue() selects remove(int index); passing the Integer itself would call
        // remove(Object) and search for an equal element instead.
        tags.remove(position.intValue());
        // A full refresh rebinds every cell, so the tags of cells after the removed one shift down
        // by one and stay in step with the list; for example, removing index 1 of 4 retags the old
        // cell 2 as 1.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onClick(v, position);
        }
    }

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView tagView;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagView = (TextView) itemView.findViewById(R.id.tagView);
        }
    }
}
