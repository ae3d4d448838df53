/*
 * Shows a titleless list of check boxes with a confirm and a cancel button, and reports the chosen
 * KeyValueBean items to an ItemSelectListener. Callers build the dialog, then call setData, which
 * shows it first so that onCreate has inflated the views it then fills. The inner adapter owns the
 * selection list; each box click edits that list and redraws the rows, and either button hands the
 * same live list to the listener before dismissing. The window width is set to six sevenths of the
 * display once the content view exists.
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

import java.util.ArrayList;
import java.util.List;

import app.base.ui.listener.ItemSelectListener;

public class CheckListDialog extends Dialog implements View.OnClickListener {
    private TextView sureView;
    private TextView cancelView;
    private Context context;
    private ListView listView;
    /**
     * Replaced on every setData call, so selections from an earlier call are not carried over.
     */
    private CheckAdapter adapter = null;
    /**
     * Copy of the last list given to setData; it is only used to pick the default first item.
     */
    private List<KeyValueBean> items = new ArrayList<>();
    private ItemSelectListener listener;

    public CheckListDialog(Context context, ItemSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    private void initWindow(Context context) {
        //点击返回键可dialog消失
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // Integer division runs before the multiply: a 1080 px wide display gives 1080 / 7 = 154,
        // then 154 * 6 = 924 px.
        p.width = d.getWidth() / 7 * 6; //宽度
        this.getWindow().setAttributes(p);  //设置生效
    }

    public void setData(String sureText, String cancelText,boolean multi, List<KeyValueBean> items) {
        // show() must come first: the views below are only looked up in onCreate, which the first
        // show triggers, so before it sureView and listView are null.
        show();
        sureView.setText(sureText);
        cancelView.setText(cancelText);
        // The adapter keeps the caller's list itself, not the copy held in this.items.
        adapter = new CheckAdapter(items);
        listView.setAdapter(adapter);
        adapter.getSelected().clear();
        adapter.setMultiSelect(multi);
        this.items.clear();
        this.items.addAll(items);
        // With multi set, the first item starts selected, so items must then hold at least one
        // entry or get(0) throws.
        if (multi){
            adapter.getSelected().add(this.items.get(0));//默认选中第一个按钮
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.sureTv) {
                // Both buttons pass the adapter's own selection list rather than a copy; the
                // confirm button sends 17 and any other view sends 34, and the dialog closes
                // either way.
                listener.onItemSelect(17, adapter.getSelected());
            } else {
                listener.onItemSelect(34, adapter.getSelected());
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_dialog);
        listView = (ListView) findViewById(R.id.listview);
        sureView = (TextView) findViewById(R.id.sureTv);
        cancelView = (TextView) findViewById(R.id.cancelTv);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        initWindow(context);
    }

    @Override
    public void show() {
        super.show();
        // Cleared after super.show so the shown window can take focus and work with the input
        // method; the soft keyboard starts hidden and the window resizes when it appears.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public class CheckAdapter extends BaseAdapter {
        private List<KeyValueBean> items;
        private List<KeyValueBean> selectedItems = new ArrayList<>();
        private boolean multiSelect = false;

        public CheckAdapter(List<KeyValueBean> items) {
            this.items = items;
            selectedItems.clear();
        }

        public List<KeyValueBean> getSelected() {
            return selectedItems;
        }

        public void setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            } else {
                return 0;
            }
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
        public View getView(int position, View view, ViewGroup parent) {
            ItemHolder itemHolder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_morelist_item, parent, false);
                itemHolder = new ItemHolder();
                itemHolder.checkBox = (CheckBox) view.findViewById(R.id.dialog_morelist_item_box);
                view.setTag(itemHolder);
                AutoUtils.autoSize(view);
            } else {
                itemHolder = (ItemHolder) view.getTag();
            }
            KeyValueBean keyValueBean = items.get(position);
            // The click handler reads the bean from this tag at click time, so it always matches
            // the row this view currently shows.
            itemHolder.checkBox.setTag(keyValueBean);
            // The checked state is rebuilt from selectedItems on each bind, using the beans'
            // equals, so recycled rows never keep an old tick.
            itemHolder.checkBox.setChecked(selectedItems.contains(keyValueBean));
            itemHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) v;
                        KeyValueBean keyValueBean = (KeyValueBean) v.getTag();
                        // When multiSelect is on, each click first empties the selection, so at
                        // most one bean stays selected afterwards.
                        if (multiSelect) {
                            selectedItems.clear();
                        }
                        // CheckBox flips its checked state before calling the click listener, so
                        // isChecked here is the new state: a tick adds the bean and an untick
                        // removes it.
                        if (checkBox.isChecked()) {
                            selectedItems.add(keyValueBean);
                        } else {
                            selectedItems.remove(keyValueBean);
                        }
                        // Redraws all rows so any whose membership changed, such as one just
                        // cleared above, shows its new state.
                        notifyDataSetChanged();
                    }
                }
            });
            String nameText = keyValueBean.getValue();
            // The bean's value goes through ChineseConverter.toTraditional before it becomes the
            // box label.
            nameText = ChineseConverter.toTraditional(nameText);
            itemHolder.checkBox.setText(nameText);
            return view;
        }

        class ItemHolder {
            CheckBox checkBox;
        }
    }
}
