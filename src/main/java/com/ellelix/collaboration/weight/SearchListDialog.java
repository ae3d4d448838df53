/*
 * Single-choice list dialog that shows either strings or KeyValueBean values, with a keyword row
 * that is hidden each time the dialog is shown. showStringItems and showKeyValueItems show the
 * dialog first, so that onCreate has built the views, and then install a fresh adapter. A row
 * click goes to the registered OnMyItemClickListener before the dialog dismisses. As a
 * TextWatcher, afterTextChanged narrows allItems into filteredItems by substring and asks the
 * key-value adapter to redraw. Dismissing clears the keyword box.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.zhy.autolayout.utils.AutoUtils;
import app.base.ui.listener.OnMyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchListDialog extends Dialog implements TextWatcher {
    private ListView listView;
    private List<String> items;
    private View clearButton;
    private View keywordLayout;
    private EditText keywordEdit;
    private Context context;

    public SearchListDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Touching outside or pressing back closes the dialog. The width is six sevenths of the
     * screen, divided first in integer steps: 1440 / 7 = 205, then 205 * 6 = 1230.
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
     * Source list and current filter result for the keyword search; filteredItems starts empty and
     * is refilled on each text change.
     */
    private List<KeyValueBean> allItems;
    private SearchKeyValueAdapter keyValueAdapter;
    private List<KeyValueBean> filteredItems = new ArrayList<>();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Rebuilds the filter from scratch on each edit. Every bean whose value contains the typed
     * text as a case-sensitive substring is added in allItems order, so typing "ab" keeps "cab"
     * but not "AB". Beans with a null value are skipped, and an empty keyword matches every
     * non-null value.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            filteredItems.clear();
            for (KeyValueBean bean : allItems) {
                if (bean.getValue() != null && bean.getValue().contains(s.toString())) {
                    filteredItems.add(bean);
                }
            }
            keyValueAdapter.notifyDataSetChanged();
        } else {
            filteredItems = allItems;
            keyValueAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the list last given to showStringItems, so a click listener can turn the clicked
     * position into its string.
     */
    public List getItems() {
        return items;
    }

    /**
     * The keyword is cleared before closing so the next opening starts with an empty search box.
     */
    @Override
    public void dismiss() {
        keywordEdit.setText("");
        super.dismiss();
    }

    /**
     * show() has to come first because the ListView is only found in onCreate, which runs on the
     * first show.
     */
    public void showStringItems(final List<String> items) {
        if (!isShowing()) {
            show();
        }
        this.items = items;
        SearchStringAdapter stringAdapter = new SearchStringAdapter(context, items);
        listView.setAdapter(stringAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called before the dialog closes, so setItemClickListener must
                // have been called before a row can be tapped.
                itemClickListener.onMyItemClick(parent, view, position, id);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    public void showKeyValueItems(final List<KeyValueBean> items) {
        // A null or empty list closes the dialog rather than showing only the empty view.
        if (items == null || items.size() == 0) {
            if (isShowing()) {
                dismiss();
            }
        } else {
            if (!isShowing()) {
                show();
            }
            keyValueAdapter = new SearchKeyValueAdapter(context, items);
            listView.setAdapter(keyValueAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    itemClickListener.onMyItemClick(parent, view, position, id);
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    public void setItemClickListener(OnMyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * selectedValue decides which row label both adapters draw in blue; every other row is drawn
     * black.
     */
    private OnMyItemClickListener itemClickListener;
    private String selectedValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_listview);
        listView = findViewById(R.id.dialog_list);
        // The ListView shows this view in place of rows whenever its adapter reports zero items.
        View emptyView = findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        keywordLayout = findViewById(R.id.keywordLinear);
        clearButton = findViewById(R.id.keywordClear);
        // Clearing the text empties the keyword box without closing the dialog.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordEdit.setText("");
            }
        });
        keywordEdit = findViewById(R.id.keyword);
        initWindow(context);
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs first so that onCreate has created keywordLayout; the keyword row is
        // then hidden on every show.
        keywordLayout.setVisibility(View.GONE);
        // Clearing these two flags lets views in the dialog take focus and work with the soft
        // keyboard. The input mode keeps the keyboard closed when the dialog opens and resizes the
        // window when the keyboard appears.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Draws one string per row with the menu item layout. The shown text goes through
     * ChineseConverter.toTraditional, while the comparison with selectedValue uses the raw string.
     */
    public class SearchStringAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;

        public SearchStringAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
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
            SearchStringHolder holder;
            // Inflates only when no recycled view is given; the holder tag avoids repeated view
            // lookups on reuse.
            if (convertView == null) {
                holder = new SearchStringHolder();
                view = LayoutInflater.from(context).inflate(R.layout.menu_item_item, parent, false);
                holder.label = view.findViewById(R.id.menuitem_item_name);
                view.setTag(holder);
                AutoUtils.autoSize(view);
            } else {
                view = convertView;
                holder = (SearchStringHolder) convertView.getTag();
            }
            holder.label.setText(ChineseConverter.toTraditional(items.get(position)));
            if (selectedValue != null && selectedValue.equals(items.get(position))) {
                holder.label.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.black));
            }
            return view;
        }

        class SearchStringHolder {
            TextView label;
        }
    }

    public class SearchKeyValueAdapter extends BaseAdapter {
        private Context context;
        private List<KeyValueBean> items;

        public SearchKeyValueAdapter(Context context, List<KeyValueBean> items) {
            this.context = context;
            this.items = items;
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
            SearchKeyValueHolder holder;
            if (convertView == null) {
                holder = new SearchKeyValueHolder();
                view = LayoutInflater.from(context).inflate(R.layout.menu_item_item, parent, false);
                holder.label = view.findViewById(R.id.menuitem_item_name);
                view.setTag(holder);
                AutoUtils.autoSize(view);
            } else {
                view = convertView;
                holder = (SearchKeyValueHolder) convertView.getTag();
            }
            holder.label.setText(ChineseConverter.toTraditional(items.get(position).getValue()));
            if (selectedValue != null && selectedValue.equals(items.get(position))) {
                holder.label.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.black));
            }
            // A second, keyed tag stores the row's bean alongside the holder tag, so code holding
            // only the row view can get the bean back with getTag(R.layout.menu_item_item).
            view.setTag(R.layout.menu_item_item, items.get(position));
            return view;
        }

        class SearchKeyValueHolder {
            TextView label;
        }
    }
}
