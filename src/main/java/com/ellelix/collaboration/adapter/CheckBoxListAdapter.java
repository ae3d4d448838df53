/*
 * Shows each key-value item as a check box labelled with its value and keeps the ticked items in
 * one list that survives row recycling. convert binds a row and sets its ticked state from that
 * list, and the shared click listener updates the list from the box's new state and redraws.
 * getSelectedItems returns that same live list.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxListAdapter extends BaseListAdapter<KeyValueBean> {

    private CheckBox checkBox;
    /**
     * Ticked items are matched with contains and remove, so KeyValueBean equality decides which
     * entry is removed and whether an item counts as ticked.
     */
    private List<KeyValueBean> selectedItems = new ArrayList<>();

    public CheckBoxListAdapter(Context context, List<KeyValueBean> list) {
        super(context, list, R.layout.layout_checkbox);
    }

    @Override
    public void convert(CommonViewHolder holder, KeyValueBean valueBean) {

        checkBox = (CheckBox) holder.findView(R.id.checkBox);
        // The bean is stored under the view's own id as key, so the single shared listener can
        // tell which item a recycled box belongs to.
        checkBox.setTag(R.id.checkBox,valueBean);
        checkBox.setText("\t\t"+valueBean.getValue());
        checkBox.setOnClickListener(checkClickListener);
        checkBox.setChecked(selectedItems.contains(valueBean));

    }

    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox box = (CheckBox) v;
            KeyValueBean item = (KeyValueBean) box.getTag(R.id.checkBox);
            if(box.isChecked()){
                selectedItems.add(item);
            }else {
                selectedItems.remove(item);
            }
            notifyDataSetChanged();
        }
    };

    public List<KeyValueBean> getSelectedItems(){
        return selectedItems;
    }

}
