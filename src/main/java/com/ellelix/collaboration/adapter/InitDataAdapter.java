package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.bean.InitDataBean;

import java.util.List;

/**
 * The form adapter of InitDataAdapter2, for hosts that handle the row clicks themselves. Without
 * an item click listener or line helper the rows keep InitDataAdapter2's own pickers; with one,
 * a row click goes to the host, which reads the row's item and views from the tags set in
 * onBindViewHolder. The ChangeListener, ItemChangeListener, DialogDataListener and
 * CurrentClickListener interfaces are InitDataAdapter2's.
 */
public class InitDataAdapter extends InitDataAdapter2 {

    /**
     * A row-click host that also hears check box changes.
     */
    public interface ItemClickListener extends app.base.ui.listener.ItemClickListener {
        void onchange(List<InitDataBean> items, InitDataBean clickedItem, InitDataAdapter adapter);
    }

    public InitDataAdapter(List<InitDataBean> items, Context context) {
        super(items, context);
    }

    /**
     * Row clicks go to the given listener instead of the adapter's own pickers. A null listener
     * leaves the adapter's own handling in place.
     */
    public void setItemClickListener(app.base.ui.listener.ItemClickListener listener) {
        if (listener != null) {
            this.itemClickListener = listener;
        }
    }

    /**
     * Row clicks and check box changes go to the given listener.
     */
    public void setItemClickListener(final ItemClickListener listener) {
        if (listener == null) {
            return;
        }
        this.itemClickListener = listener;
        setChangeListener(new ChangeListener() {
            @Override
            public void onchange(List<InitDataBean> items, InitDataBean clickedItem, InitDataAdapter2 dataAdapter2) {
                listener.onchange(items, clickedItem, InitDataAdapter.this);
            }
        });
    }

    /**
     * The line page's host: it handles the row clicks of a detail line.
     */
    public void setLineHelper(app.base.ui.listener.ItemClickListener lineHelper) {
        setItemClickListener(lineHelper);
    }

    /**
     * The amount of the discountAmount field as the form holds it, "0" when the form has no such
     * field or it is empty.
     */
    public String getDiscountAmount() {
        List<InitDataBean> items = getItems();
        if (items != null) {
            for (InitDataBean item : items) {
                if ("discountAmount".equals(item.getPropertyPath()) && item.getAddInfo() != null) {
                    String value = item.getAddInfo().getValue();
                    return value == null || value.length() == 0 ? "0" : value;
                }
            }
        }
        return "0";
    }
}
