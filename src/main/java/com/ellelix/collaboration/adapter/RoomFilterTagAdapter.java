/*
 * Shows filter tags as check boxes in a recycler view and tracks which are checked in a list of
 * tag beans. Each bound box carries its position as a tag and uses the adapter as its click
 * listener. A click toggles that bean in the checked list and rebinds all rows. Each box's checked
 * state is then taken from membership in that list.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.RoomFilterBean;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomFilterTagAdapter extends RecyclerView.Adapter<RoomFilterTagAdapter.TagViewHolder> implements View.OnClickListener{
    private List<RoomFilterBean.RoomFilterTagBean> tags;
    /**
     * Membership is tested with contains, so the bean's equals decides whether two tags count as
     * the same.
     */
    private List<RoomFilterBean.RoomFilterTagBean> checkedTags = new ArrayList<>();
    private Context context;
    public RoomFilterTagAdapter(List<RoomFilterBean.RoomFilterTagBean> tags,Context context){
        this.context = context;
        this.tags = tags;
    }
    public void clearChecked(){
        if(checkedTags == null){
            checkedTags = new ArrayList<>();
        }
        checkedTags.clear();
        notifyDataSetChanged();
    }
    /**
     * Returns the live list rather than a copy, so callers see later toggles and can change it.
     */
    public List<RoomFilterBean.RoomFilterTagBean> getCheckedTags(){
        return checkedTags;
    }
    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        RoomFilterBean.RoomFilterTagBean tag = tags.get(position);
        holder.checkBox.setText(ChineseConverter.toTraditional(tag.getName()));
        // The checked state is set from the list on every bind, so a recycled box never keeps the
        // state of its previous row.
        holder.checkBox.setChecked(checkedTags != null && checkedTags.contains(tag));
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(this);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_room_filter_tag,parent,false);
        AutoUtils.autoSize(view);
        return new TagViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }



    public static class TagViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        public TagViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.tagView);
        }
    }

    @Override
    public void onClick(View v) {
        // The position tag set in onBindViewHolder picks the bean, and the full rebind afterwards
        // redraws every box from the updated list.
        Integer tag = (Integer) v.getTag();
        RoomFilterBean.RoomFilterTagBean tagBean = tags.get(tag);
        if(checkedTags.contains(tagBean)){
            checkedTags.remove(tagBean);
        }else{
            checkedTags.add(tagBean);
        }
        notifyDataSetChanged();
    }
}
