/*
 * Shows two side-by-side lists of BfpValueObject items, sized as fractions of the display. The
 * dialog owns both item lists and hands them to its adapters, so callers replace their contents
 * through setLeftItems and setRightItems rather than passing new lists. Tapping a left row records
 * it, highlights it and tells the left listener, which is where matching right rows can be loaded;
 * setting the left items always empties the right list. Adapters exist only after onCreate, so
 * setRightItems needs the dialog to have been shown.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.BaseListAdapter;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.bean.BfpValueObject;

import java.util.ArrayList;
import java.util.List;

import app.base.ui.listener.ItemSelectListener;

public class DoubleListDialog extends Dialog {
    private Context context;
    ListView leftList, rightList;
    double widthRatio = 0.6666666666666666d, heightRatio = 0.8d;
    private BaseListAdapter leftAdapter, rightAdapter;
    private ItemSelectListener leftListener, rightListener;
    /**
     * selectedLeft drives the left highlight and is kept across setLeftItems, so an equal item in
     * a new list is highlighted again.
     */
    private BfpValueObject selectedLeft = null, selectedRight = null;
    private List<BfpValueObject> leftItems = new ArrayList<>();
    private List<BfpValueObject> rightItems = new ArrayList<>();

    public DoubleListDialog(Context context, double widthRatio, double heightRatio) {
        super(context);
        this.context = context;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    private void initWindow(Context context) {
        //点击返回键可dialog消失
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * widthRatio); //宽度
        // With a height ratio of 0.8, a 1920 px tall display gives a 1536 px window; the cast
        // drops any fraction.
        p.height = (int) (d.getHeight() * heightRatio);
        this.getWindow().setAttributes(p);  //设置生效
    }

    public void setLeftItems(List<BfpValueObject> list) {
        leftItems.clear();
        if (list != null) {
            leftItems.addAll(list);
        }
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }
        // Right rows belong to the previous left choice, so they are dropped whenever the left
        // list changes.
        rightItems.clear();
        if (rightAdapter != null) {
            rightAdapter.notifyDataSetChanged();
        }
    }

    public void setRightItems(List<BfpValueObject> list) {
        rightItems.clear();
        if (list != null) {
            rightItems.addAll(list);
        }
        // rightAdapter is created in onCreate, so this must only be called after the dialog has
        // been shown.
        rightAdapter.notifyDataSetChanged();
    }

    public void setLeftListener(ItemSelectListener selectListener) {
        leftListener = selectListener;
    }

    public void setRightListener(ItemSelectListener selectListener) {
        rightListener = selectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_repair_dialog);
        initWindow(context);
        leftList = (ListView) findViewById(R.id.leftLv);
        rightList = (ListView) findViewById(R.id.rightLv);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until a left listener is set, taps are ignored entirely and are not even
                // highlighted.
                if (leftListener != null) {
                    selectedLeft = leftItems.get(position);
                    leftListener.onItemSelect(position, selectedLeft);
                    leftAdapter.notifyDataSetChanged();
                }
            }
        });
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (rightListener != null){
                    selectedRight = rightItems.get(position);
                    rightListener.onItemSelect(position, selectedRight);
                    rightAdapter.notifyDataSetChanged();
                }
            }
        });
        leftAdapter = new BaseListAdapter<BfpValueObject>(context, leftItems, R.layout.dialog_morelist_item) {
            @Override
            public void convert(CommonViewHolder holder, BfpValueObject model) {
                CheckBox checkBox = (CheckBox) holder.findView(R.id.dialog_morelist_item_box);
                // Making the box non-focusable and non-clickable lets the ListView's item click
                // receive the tap instead of the box.
                checkBox.setFocusable(false);
                checkBox.setClickable(false);
                // Drops any side drawables set on the box, leaving only its text and background.
                checkBox.setCompoundDrawables(null, null, null, null);
                // equals against selectedLeft gives the chosen row the white background and every
                // other row the bg colour.
                if (model.equals(selectedLeft)) {
                    checkBox.setBackgroundResource(R.color.white);
                } else {
                    checkBox.setBackgroundResource(R.color.bg);
                }
                checkBox.setText(model.getName());
            }
        };
        leftList.setAdapter(leftAdapter);
        rightAdapter = new BaseListAdapter<BfpValueObject>(context, rightItems, R.layout.dialog_morelist_item) {
            @Override
            public void convert(CommonViewHolder holder, BfpValueObject model) {
                CheckBox checkBox = (CheckBox) holder.findView(R.id.dialog_morelist_item_box);
                checkBox.setFocusable(false);
                checkBox.setClickable(false);
                checkBox.setCompoundDrawables(null, null, null, null);
                // Right rows get no selection highlight.
                checkBox.setText(model.getName());
            }
        };
        rightList.setAdapter(rightAdapter);
    }

}
