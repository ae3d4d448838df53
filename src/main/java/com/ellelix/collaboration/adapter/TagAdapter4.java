/*
 * Shows key-value tags as checkboxes in a RecyclerView and tracks which are checked in a list of
 * beans. Each tap goes to the adapter's own onClick. That method finds the tag by the position
 * stored on the checkbox and updates the checked list for single or multiple mode. It then rebinds
 * all rows and notifies the item click listener and the checked listener, in that order.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.zhy.autolayout.utils.AutoUtils;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签选择适配器
 */
public class TagAdapter4 extends RecyclerView.Adapter<TagAdapter4.TagViewHolder> implements View.OnClickListener {

	private List<KeyValueBean> items;
	private List<KeyValueBean> checkedItems = new ArrayList<KeyValueBean>();
	private Context context;
	private int selectMode = -1;
	private ItemClickListener clickListener;
	private int layoutId = R.layout.tag_recycler_item;
    private boolean allowDeselect = false;
	private CheckedListener checkedListener;

	/**
	 * The selected list is kept by reference, so selection changes are made on the caller's list
	 * unless it was null and has been replaced.
	 */
	public TagAdapter4(List<KeyValueBean> items, List<KeyValueBean> selectedItems, Context context, int layoutId) {
		this.items = items;
		this.checkedItems = selectedItems;
		this.context = context;
		this.layoutId = layoutId;
	}

	public void clearSelection() {
		if (checkedItems == null) {
			checkedItems = new ArrayList<KeyValueBean>();
		}
		checkedItems.clear();
		refresh();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(TagViewHolder holder, int position) {
        KeyValueBean item = items.get(position);
        // Labels are converted to traditional Chinese characters before display, and the checked
        // state follows list membership, which relies on KeyValueBean equality.
        holder.checkBox.setText(ChineseConverter.toTraditional(item.getValue()));
        holder.checkBox.setChecked(checkedItems != null && checkedItems.contains(item));
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(this);
    }


	@Override
	public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        AutoUtils.autoSize(view);
        return new TagViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	public void selectAll() {
		if (checkedItems == null) {
			checkedItems = new ArrayList<KeyValueBean>();
		}
		checkedItems.clear();
		// Select-all ignores selectMode, so it checks every tag even in single mode, and it
		// notifies no listener.
		for (int i = 0; i < items.size(); i++) {
			checkedItems.add(items.get(i));
		}
		refresh();
	}

	/**
	 * 默认为多选模式 <br>
	 * 当输入 -1, 表示为多选模式；输入 1, 表示为单选模式
	 */
	public void setSelectMode(int mode) {
		this.selectMode = mode;//1:单选模式,其它:多选模式
	}


	public void setOnCheckedListener(CheckedListener checkedListener) {
		this.checkedListener = checkedListener;
	}

	public void setOnItemClickListener(ItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		if (checkedItems == null) {
			checkedItems = new ArrayList<>();
		}
		Integer i = (Integer) v.getTag();
		KeyValueBean item = items.get(i);
		if (1 == selectMode/* 单选 */) {
			if (checkedItems.contains(item)) {
                // The CheckBox has already toggled itself on the tap, so rebinding restores it
                // from the unchanged checked list before returning without notifying listeners.
                if (!allowDeselect) {
                    notifyDataSetChanged();
                    return;
                }
                // With allowDeselect true, tapping the selected tag clears it, so single mode can
                // end with nothing selected.
                checkedItems.clear();
            } else {
                checkedItems.clear();
                checkedItems.add(item);
            }
		} else {
			// Multiple mode simply toggles whether the tapped tag is in the checked list.
			if (checkedItems.contains(item)) {
				checkedItems.remove(item);
			} else {
				checkedItems.add(item);
			}
		}
		// Rows are rebound before the listeners run, so a listener sees the updated checked list.
		refresh();
		if (clickListener != null) {
			clickListener.onClick(v, i);
		}
		if (checkedListener != null) {
			checkedListener.onChecked(checkedItems);
		}
	}


	public static class TagViewHolder extends RecyclerView.ViewHolder {
		private CheckBox checkBox;

		public TagViewHolder(View itemView) {
			super(itemView);
			checkBox = (CheckBox) itemView.findViewById(R.id.tagView);
		}
	}

}
