/*
 * Multi-choice list dialog that shows either plain strings or KeyValueBean rows as checkboxes and
 * records ticks as the user clicks them. Callers pass items through setStringItems or
 * setKeyValueItems. Each of these shows the dialog first, so that onCreate has built the ListView,
 * and then swaps in a fresh adapter. String mode keeps ticked row positions as strings in
 * selectedValues, read back through getSelectedValues or getSelectedText. Key-value mode keeps
 * ticked beans inside the adapter, read back through getSelectedBeans. The sure button only calls
 * the registered listener, leaving the caller to read the selection and dismiss, while the cancel
 * button closes the dialog.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.zhy.autolayout.utils.AutoUtils;
import app.base.ui.listener.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

public class MoreListDialog extends Dialog implements View.OnClickListener {
    private TextView sureView, cancelView;
    private List<String> items;

    private BaseAdapter adapter;
    private ListView listView;
    /**
     * Shared with StringAdapter rows; entries are position strings such as "0" or "3", appended in
     * the order the boxes were ticked.
     */
    private List<String> selectedValues = new ArrayList<>();//选中项的位置
    private Context context;

    public MoreListDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sets the dialog width to six sevenths of the screen, dividing first in integer steps: a
     * 1080-pixel display gives 1080 / 7 = 154, then 154 * 6 = 924. Called from onCreate after the
     * content view is set.
     */
    private void initWindow(Context context) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth() / 7 * 6;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Only key-value mode tracks beans. In string mode, or before any items are set, this returns
     * a new empty list. In key-value mode it returns the adapter's live list itself.
     */
    public List<KeyValueBean> getSelectedBeans() {
        if (adapter instanceof KeyValueAdapter) {
            return ((KeyValueAdapter) adapter).getCheckedItems();
        }
        return new ArrayList<>();
    }

    public List<String> getSelectedValues() {
        return selectedValues;
    }

    /**
     * Maps each stored position back to its item text, joins the texts with commas in click order
     * and cuts the trailing comma. For example, positions "2" then "0" over items A, B, C give
     * "C,A". Returns an empty string when nothing is ticked, and reads the string items, so it
     * only has meaning after setStringItems.
     */
    public String getSelectedText() {
        StringBuilder builder = new StringBuilder();
        for (String position : selectedValues) {
            builder.append(items.get(Integer.valueOf(position)));
            builder.append(",");
        }
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        }
        return "";
    }

    /**
     * show() runs first because the ListView is only found in onCreate, which Android invokes on
     * the first show; setting the adapter before that would hit a null list. Earlier ticks are
     * cleared so old positions do not point into the new list.
     */
    public void setStringItems(List<String> items) {
        if (!isShowing()) {
            show();
        }
        this.items = items;
        selectedValues.clear();
        adapter = new StringAdapter();
        listView.setAdapter(adapter);
    }

    public void setKeyValueItems(List<KeyValueBean> items) {
        // A null or empty list closes the dialog instead of showing an empty one.
        if (items == null || items.size() == 0) {
            if (isShowing()) {
                dismiss();
            }
        } else {
            if (!isShowing()) {
                show();
            }
            // Each call starts a new empty checked list, so beans ticked for earlier items are
            // dropped.
            List<KeyValueBean> checked = new ArrayList<>();
            adapter = new KeyValueAdapter(items, checked);
            listView.setAdapter(adapter);
        }
    }

    private DialogClickListener sureListener;

    public void setSureListener(DialogClickListener sureListener) {
        this.sureListener = sureListener;
    }

    @Override
    public void onClick(View v) {
        // The sure button hands control to the listener without dismissing, so setSureListener
        // must have been called before it is pressed. The only other view registered here, the
        // cancel button, just closes the dialog.
        if (R.id.more_list_sure == v.getId()) {
            sureListener.onMyClick(v);
        } else {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before setContentView adds content, so this line
        // stays first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_list_dialog);
        listView = findViewById(R.id.more_list_lv);
        sureView = findViewById(R.id.more_list_sure);
        cancelView = findViewById(R.id.more_list_cancel);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        initWindow(context);
    }

    /**
     * Renders the outer items list as checkboxes. Tick state lives in the outer selectedValues
     * rather than in the views, because ListView recycles row views across positions.
     */
    public class StringAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            StringHolder holder;
            // A new row is inflated only when no recycled view is offered. The holder stored as
            // the view tag saves a findViewById on reuse, and AutoUtils scales each freshly
            // inflated row once.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_morelist_item, parent, false);
                holder = new StringHolder();
                holder.checkBox = view.findViewById(R.id.dialog_morelist_item_box);
                view.setTag(holder);
                AutoUtils.autoSize(view);
            } else {
                view = convertView;
                holder = (StringHolder) convertView.getTag();
            }
            String bean = items.get(position);
            // The position-string tag tells the shared onClick which row was toggled, and
            // setChecked resets a recycled checkbox to this row's stored state.
            holder.checkBox.setTag(position + "");
            holder.checkBox.setChecked(selectedValues.contains(position + ""));
            holder.checkBox.setOnClickListener(this);
            holder.checkBox.setText(ChineseConverter.toTraditional(bean));
            return view;
        }

        @Override
        public void onClick(View v) {
            // Runs after the checkbox has already toggled, so isChecked is the new state. A tick
            // appends the row's position string; an untick removes it by string equality.
            if (v instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) v;
                String tag = (String) v.getTag();
                if (checkBox.isChecked()) {
                    selectedValues.add(tag);
                } else {
                    selectedValues.remove(tag);
                }
            }
        }

        class StringHolder {
            CheckBox checkBox;
        }
    }

    /**
     * Renders KeyValueBean rows and keeps ticked beans in checkedItems, the list handed in by
     * setKeyValueItems. The contains and remove calls match beans through their equals.
     */
    public class KeyValueAdapter extends BaseAdapter implements View.OnClickListener {

        private List<KeyValueBean> items;
        private List<KeyValueBean> checkedItems;

        public KeyValueAdapter(List<KeyValueBean> items, List<KeyValueBean> checked) {
            this.items = items;
            this.checkedItems = checked;
        }

        public List<KeyValueBean> getCheckedItems() {
            return checkedItems;
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            CheckHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_morelist_item, parent, false);
                holder = new CheckHolder();
                holder.checkBox = view.findViewById(R.id.dialog_morelist_item_box);
                view.setTag(holder);
                AutoUtils.autoSize(view);
            } else {
                view = convertView;
                holder = (CheckHolder) convertView.getTag();
            }
            KeyValueBean bean = items.get(position);
            // The bean itself is the tag, so the per-row listener below reads the bean for
            // whichever position the recycled checkbox now shows.
            holder.checkBox.setTag(bean);
            holder.checkBox.setChecked(checkedItems.contains(bean));
            // A new listener is attached on every bind and replaces the previous one on a reused
            // checkbox.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) v;
                        KeyValueBean tag = (KeyValueBean) v.getTag();
                        if (checkBox.isChecked()) {
                            checkedItems.add(tag);
                        } else {
                            checkedItems.remove(tag);
                        }
                    }
                }
            });
            holder.checkBox.setText(ChineseConverter.toTraditional(bean.getValue()));
            return view;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) v;
                String tag = (String) v.getTag();
                if (checkBox.isChecked()) {
                    selectedValues.add(tag);
                } else {
                    selectedValues.remove(tag);
                }
            }
        }

        class CheckHolder {
            CheckBox checkBox;
        }
    }
}
