/*
 * Binds InitDataBean form fields to rows that show a tab header, a label and an editable value.
 * onBindViewHolder fills a holder's views and only then attaches the item. Each holder's
 * TextWatcher writes typed text into that item's AddInfo, so the caller reads the edited values
 * from its own list. The readOnly flag is shared by binding and the watchers: it disables the
 * value field and also blocks any write-back.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.InitDataBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Field list of a record: one "label  value" row a field, with the tab name shown above the first
 * field of each tab (the items are expected sorted by tab). Read-only rows show the value as
 * text; editable rows write what is typed back into the field's value.
 */
public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.InfoHolder> {
    private List<InitDataBean> items;
    private Context context;
    /**
     * The watchers read this on every change, so a new value stops or allows write-back at once.
     * The enabled and focus state of the field only follow on the next bind.
     */
    private boolean readOnly = false;

    public InfoListAdapter(List<InitDataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Takes effect on the next refresh.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_info_list_item, parent, false);
        AutoUtils.autoSize(view);
        return new InfoHolder(view);
    }

    @Override
    public void onBindViewHolder(InfoHolder holder, int position) {
        // The holder drops its item first, so setting the text below is not taken for typing.
        holder.item = null;
        InitDataBean item = items.get(position);
        InitDataBean.AddInfoBean addInfo = item.getAddInfo();
        String tab = addInfo != null ? addInfo.getTab() : "";
        // At position 0, or when the previous field has no AddInfo, this is null and the header
        // shows. For example, tabs "基本", "基本", "其他" show headers on rows 0 and 2 only.
        String previousTab = position > 0 && items.get(position - 1).getAddInfo() != null
                ? items.get(position - 1).getAddInfo().getTab() : null;
        holder.tabView.setVisibility(tab.equals(previousTab) ? View.GONE : View.VISIBLE);
        holder.tabView.setText(tab);
        String label = item.getLabel();
        // With an empty label and no Mproperty, the label is left as it came.
        if (TextUtils.isEmpty(label) && item.getMproperty() != null) {
            label = item.getMproperty().getName();
        }
        holder.nameView.setText(label);
        holder.valueView.setText(addInfo != null ? addInfo.getValueString() : "");
        holder.valueView.setEnabled(!readOnly);
        holder.valueView.setFocusable(!readOnly);
        holder.valueView.setFocusableInTouchMode(!readOnly);
        holder.item = item;
    }

    class InfoHolder extends RecyclerView.ViewHolder {
        private TextView tabView;
        private TextView nameView;
        private EditText valueView;
        /**
         * Replaced on every bind. This lets the single watcher added in the constructor always
         * write to the field now on screen, not the one the holder was first created for.
         */
        private InitDataBean item;

        InfoHolder(View itemView) {
            super(itemView);
            tabView = (TextView) itemView.findViewById(R.id.tabTv);
            nameView = (TextView) itemView.findViewById(R.id.nameTv);
            valueView = (EditText) itemView.findViewById(R.id.valueEt);
            valueView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both value and valueString receive the typed text, so after an edit the raw
                    // value and its display string are the same. A field without AddInfo simply
                    // drops the edit.
                    if (!readOnly && item != null && item.getAddInfo() != null) {
                        item.getAddInfo().setValue(s.toString());
                        item.getAddInfo().setValueString(s.toString());
                    }
                }
            });
        }
    }
}
