/*
 * Shows a list of KeyValueBean values as check boxes in a RecyclerView and keeps the checked item
 * positions in a list of integers. Taps arrive in onClick, which finds the position from each
 * box's tag, applies single- or multi-select rules, rebinds the whole list, and then notifies the
 * item click listener and the checked listener in that order. The selection list is the one passed
 * to the constructor, so a caller holding it sees every change; selectAll, clearSelection and
 * selectItem change it from code.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.zhy.autolayout.utils.AutoUtils;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter3 extends RecyclerView.Adapter<TagAdapter3.TagViewHolder> implements  View.OnClickListener{

    private List<KeyValueBean> items;
    /**
     * Holds item positions, not keys or values. The constructor replaces this initial list with
     * its argument, which may be null until a selection method creates a new list.
     */
    private List<Integer> selected=new ArrayList<>();
    private Context context;
    /**
     * The default -1 therefore means multi-select.
     */
    private int selectMode=-1;//1 单选，其他多选
    private CheckedListener checkedListener;
    private int layoutId=R.layout.tag_recycler_item;
    private ItemClickListener itemClickListener;
    /**
     * Read only in onClick; selectItem does not check it.
     */
    private boolean lockSelected=false;//单选时是否禁止取消已选中项
    private FilterListBean.FilterBean filter=null;

    public static class TagViewHolder extends RecyclerView.ViewHolder{
        private CheckBox  checkBox;
        public TagViewHolder(View itemView) {
            super(itemView);
            checkBox=(CheckBox)itemView.findViewById(R.id.tagView);

        }
    }

    public void clearSelection(){
        if (selected==null) selected=new ArrayList<>();
        selected.clear();
        refresh();
    }

    public List getItems(){
        return items;
    }

    public FilterListBean.FilterBean getFilter() {
        return filter;
    }

    public void refresh(){
        this.notifyDataSetChanged();
    }

    public TagAdapter3(List<KeyValueBean> items, List<Integer> selected, Context context) {
        this.items = items;
        this.selected = selected;
        this.context = context;
    }

    public TagAdapter3(List<KeyValueBean> items, List<Integer> selected, Context context, int layoutId) {
        this.items = items;
        this.selected = selected;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        if (items!=null) return items.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        KeyValueBean item=items.get(position);
        holder.checkBox.setText(ChineseConverter.toTraditional(item.getValue()));
        // The position is stored on the box and read back in onClick. A null selection list leaves
        // every box unchecked.
        holder.checkBox.setChecked(selected!=null && selected.contains(position));
        holder.checkBox.setTag(position);
        // The adapter itself serves as the single click listener for every box.
        holder.checkBox.setOnClickListener(this);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(layoutId,parent,false);
        AutoUtils.autoSize(view);
        return new TagViewHolder(view);
    }

    public void selectAll(){
        if (selected==null) selected=new ArrayList<>();
        selected.clear();
        // Adds every index from 0 to items.size() - 1 into the same list object, after clearing
        // it.
        for (int i=0;i<items.size();i++) {
            selected.add(i);
        }
        refresh();
    }

    /**
     * 选择指定item
     * @param position
     */
    public void selectItem(int position){
        if (selected==null) selected=new ArrayList<>();
        // Selecting a position that is already chosen does nothing and fires no listener. In
        // single mode the list is cleared first, and the item click listener receives a null view.
        if (!selected.contains(position)) {
            if (1==selectMode) selected.clear();
            selected.add(position);
            if (itemClickListener!=null) itemClickListener.onClick(null,position);
            if (checkedListener!=null) checkedListener.onChecked(selected);
            notifyDataSetChanged();
        }
    }

    public void setFilter(FilterListBean.FilterBean filter) {
        this.filter = filter;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (selected==null) selected=new ArrayList<>();
        Integer position=(Integer)v.getTag();
        if(1==selectMode){//单选
            // In single mode, tapping the chosen box clears the selection. If lockSelected is set,
            // a rebind instead restores the box's checked look and nothing else happens.
            if (selected.contains(position)){
                if (lockSelected) {
                    notifyDataSetChanged();
                    return;
                }
                selected.clear();
            }else{
                selected.clear();
                selected.add(position);
            }
        }else{//多选
            if (selected.contains(position)){
                // position is an Integer, so remove(Object) drops that value rather than the
                // element at that index. For example, with [0, 5] selected, a tap on 5 leaves [0].
                selected.remove(position);
            }else{
                selected.add(position);
            }
        }
        // The rebind comes first, and both listeners then see the updated list.
        refresh();
        if (itemClickListener!=null) itemClickListener.onClick(v,position);
        if (checkedListener!=null) checkedListener.onChecked(selected);

    }

    public void setLockSelected(boolean lockSelected) {
        this.lockSelected = lockSelected;
    }
}
