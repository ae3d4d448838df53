/*
 * Lets the user pick one leader and any number of members from a list of key/value items, using
 * two check boxes per row. The leader is held in selected and shown with a "组长" suffix. Members
 * are kept in selectedList, and their text turns blue. onClick keeps the two apart: choosing a
 * leader removes that item from the members, and the members box does nothing for the current
 * leader. Every click refreshes the list so the boxes redraw from these two fields.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class KeyValueCheckAdapter extends BaseListAdapter<KeyValueBean> implements
        View.OnClickListener {

    private KeyValueBean selected;
    /**
     * These view fields are overwritten by each convert call, so they only refer to the last row
     * bound.
     */
    private CheckBox singleBox;
    private CheckBox multBox;
    private TextView itemTv;
    private List<KeyValueBean> selectedList = new ArrayList<>();

    public KeyValueCheckAdapter(Context context, List<KeyValueBean> items) {
        super(context, items, R.layout.stringlinear);
    }

    @Override
    public void convert(CommonViewHolder holder, KeyValueBean item) {
        itemTv = (TextView) holder.findView(R.id.itemTv);
        singleBox = (CheckBox) holder.findView(R.id.singleBox);
        multBox = (CheckBox) holder.findView(R.id.multBox);

        singleBox.setVisibility(View.VISIBLE);
        multBox.setVisibility(View.VISIBLE);
        singleBox.setTag(item);
        multBox.setTag(item);
        // The leader is matched by reference, while membership uses List.contains, which compares
        // with equals.
        singleBox.setChecked(item == selected);
        if (item == selected) {
            itemTv.setText(item.getValue() + "\t\t组长");
        } else {
            itemTv.setText(item.getValue());
        }
        multBox.setChecked(selectedList.contains(item));
        itemTv.setTextColor(context.getResources().getColor(selectedList.contains(item) ? R.color.blue :
                R.color.graytv));
        singleBox.setOnClickListener(this);
        multBox.setOnClickListener(this);
    }

    public KeyValueBean getSelected() {
        return selected;
    }

    public List<KeyValueBean> getSelectedList() {
        // Returns the live list, so changes made by the caller affect the adapter's state.
        return selectedList;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        // Each box carries its row's item as its tag. Checking the leader box makes that item the
        // leader and drops it from the members. Unchecking it clears the leader.
        if (R.id.singleBox == v.getId()) {
            if (checkBox.isChecked()) {
                selected = (KeyValueBean) v.getTag();
                if (selectedList.contains(selected)) {
                    selectedList.remove(selected);
                }
            } else {
                selected = null;
            }
        } else if (R.id.multBox == v.getId()) {
            // Clicks on the members box of the current leader are ignored. The refresh below then
            // redraws the box from selectedList, undoing its visual toggle.
            if (v.getTag() != selected) {
                if (checkBox.isChecked()) {
                    selectedList.add((KeyValueBean) v.getTag());
                } else {
                    selectedList.remove((KeyValueBean) v.getTag());
                }
            }
        }
        this.notifyDataSetChanged();
    }
}
