/*
 * List dialog that shows a tree through TreeAdapter, sized to six sevenths of the screen width and
 * three fifths of its height. The adapter is built in onCreate over the shared items list, so
 * setItems only refills that list and notifies the adapter. A select listener may be set before or
 * after the adapter exists. It is either stored and handed over in onCreate, or passed straight to
 * a live adapter.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.treeview.TreeAdapter;
import app.base.ui.listener.ItemSelectListener;

import java.util.LinkedList;
import java.util.List;

public class TreeDialog extends Dialog {

    private ListView listView;
    private ItemSelectListener listener;
    /**
     * The same list object is given to TreeAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    LinkedList items = new LinkedList();
    TreeAdapter adapter = null;
    private Context context;

    public TreeDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void initWindow(Context context) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth() / 7 * 6;
        // Integer division happens first: a 1920-pixel tall display gives 1920 / 5 = 384, then 384
        // * 3 = 1152.
        layoutParams.height = display.getHeight() / 5 * 3;
        getWindow().setAttributes(layoutParams);
    }

    public void setItems(List items) {
        // Showing first makes the first call run onCreate, which creates the adapter notified
        // below; the incoming list must not be null for addAll.
        if (!isShowing()) {
            show();
        }
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void setSelectListener(ItemSelectListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setSelectListener(listener);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tree_listview);
        listView = findViewById(R.id.dialog_list);
        initWindow(context);

        adapter = new TreeAdapter(context, listView, items);
        listView.setAdapter(adapter);
        adapter.setSelectListener(listener);
    }

    @Override
    public void show() {
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

}
