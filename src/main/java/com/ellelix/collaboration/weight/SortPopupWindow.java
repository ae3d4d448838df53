/*
 * Shows a wrap-sized list of KeyValueBean sort options near a tapped view and dims the host
 * Activity while it is open. setItems copies the options into the list the adapter already holds
 * and stores the listener; a tap on a row passes that bean to the listener with code 1 and closes
 * the popup. Dismissing, whether by a tap or an outside touch, restores the Activity window to
 * full opacity.
 */
package com.ellelix.collaboration.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.base.ui.listener.ItemSelectListener;

public class SortPopupWindow extends PopupWindow {

    private Activity activity;
    private View contentView;
    private RecyclerView recycler;
    private BaseRecyclerAdapter2<KeyValueBean> adapter = null;
    /**
     * Owned list shared with the adapter; it is refilled in place so the adapter keeps seeing it.
     */
    private List<KeyValueBean> items = new ArrayList<>();
    int[] location = new int[2];
    private ItemSelectListener listener = null;

    public SortPopupWindow(Activity context) {
        this.activity = context;
        initView();
    }

    private void initView() {
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_sort_popupwindow, null);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        recycler = (RecyclerView) contentView.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerAdapter2<KeyValueBean>(activity, R.layout.layout_topsort_item, items) {
            @Override
            protected void convert(RecyclerViewHolder holder, KeyValueBean model, int position) {
                holder.setText(R.id.nameTv, model.getValue());
            }
        };
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // listener is only set by setItems, so setItems must run before a row can be
                // tapped.
                listener.onItemSelect(1, items.get(position));
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied in showAtCoords, whichever way the popup closes.
                setWindowAlpha(activity, 1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole Activity window, not just the popup: 0.5 while shown and 1
     * afterwards.
     */
    public void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().setAttributes(params);
    }

    public void setItems(List<KeyValueBean> items, ItemSelectListener listener) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        this.listener = listener;
    }

    public void showNearView(View clickView) {
        clickView.getLocationOnScreen(location);
        // Uses the view's top-left point on screen as the target.
        showAtCoords(clickView, location[0], location[1]);
    }

    public void showAtCoords(View anchor, int x, int y) {
        setWindowAlpha(activity, 0.5f);
        // The test reads y, the given vertical coordinate; x and y are also used for
        // placement. Room is reserved at 35 dp per item, e.g. 140 dp for four items.
        if (y > ViewUtils.getScreenHeight(activity) - DensityUtils.dp2px(activity, items.size() * 35)) {
            // Measuring first gives the popup's height, so it can be placed with its bottom edge
            // at y.
            contentView.measure(0, 0);
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y - contentView.getMeasuredHeight());
        } else {
            // Below-anchor case: shown as a dropdown moved 30 dp to the left, placed from the
            // anchor's position rather than from x and y.
            showAsDropDown(anchor, 0 - DensityUtils.dp2px(activity, 30), 0);
        }
    }
}
