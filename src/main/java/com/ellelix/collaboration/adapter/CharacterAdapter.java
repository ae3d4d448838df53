/*
 * Binds one character group per list row, as a pie chart of each item's rate and colour plus a
 * three-column grid of the same items built by the nested CharacterItemAdapter. Tapping a pie
 * slice toasts its label and value. Tapping a grid cell reads back the bean the nested adapter
 * stored on the cell view, then shows that item's name, count and rate in a popup at the cell's
 * screen position.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CharacterInfoBean;
import com.ellelix.collaboration.charts.PieChartHelper;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CharacterAdapter extends BaseListAdapter<CharacterInfoBean.CharacterBean> {
    public CharacterAdapter(Context context, List<CharacterInfoBean.CharacterBean> items) {
        super(context, items, R.layout.layout_character_item);
    }

    /**
     * These view fields are shared by all rows and overwritten at the start of every convert call,
     * so they only refer to the row currently being bound.
     */
    private TextView nameView;
    private PieChart pieChart;
    private RecyclerView gridView;

    @Override
    public void convert(CommonViewHolder helper, CharacterInfoBean.CharacterBean characterBean) {
        nameView = (TextView) helper.findView(R.id.nameTv);
        gridView = (RecyclerView) helper.findView(R.id.gridView);
        pieChart = (PieChart) helper.findView(R.id.pieChart);
        nameView.setText(characterBean.getName());
        PieChartHelper pieChartHelper = new PieChartHelper(pieChart);
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        List<CharacterInfoBean.ItemsBean> items = characterBean.getItems();
        // Builds two parallel lists in which a slice and its colour share index i, so the chart
        // pairs each rate with that item's colour; Color.parseColor throws
        // IllegalArgumentException on a colour string it cannot parse.
        for (int i = 0; i < items.size(); i++) {
            CharacterInfoBean.ItemsBean itemsBean = items.get(i);
            entries.add(new PieEntry(itemsBean.getRate(),itemsBean.getName()));
            colors.add(Color.parseColor(itemsBean.getColor()));
        }
        pieChart.getLegend().setEnabled(false);
        pieChartHelper.showPieData(entries,  colors);
        gridView.setVisibility(View.VISIBLE);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry valueEntry = (PieEntry) e;
                // Shows the slice as label-value%, so an item named A with value 40 gives
                // "A-40.0%".
                ViewUtils.showToastText(valueEntry.getLabel()+"-"+valueEntry.getValue()+"%",context);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // A new layout manager and grid adapter are made on every bind, so a recycled row never
        // keeps the previous group's items.
        gridView.setLayoutManager(new GridLayoutManager(context,3));
        BaseRecyclerAdapter<CharacterInfoBean.ItemsBean> adapter = new CharacterItemAdapter(context, characterBean.getItems());
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, RecyclerView.ViewHolder holder, int position) {
                // The bean comes from the tag that CharacterItemAdapter.convert sets on the cell
                // view, keyed by this same layout id.
                final CharacterInfoBean.ItemsBean itemsBean = (CharacterInfoBean.ItemsBean) view.getTag(R.layout.layout_character_item_item);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Logs the name with count and rate. The popup text then rounds the rate to two
                // decimals half-up, so 33.336 shows as 33.34%.
                LogUtils.warn(itemsBean.getName(),itemsBean.getCnt() + "---" + itemsBean.getRate());
                // 在点击位置弹出名称、数量和占比
                PopupHelper.showInfoPopup(view, location[0], location[1], context,itemsBean.getName()+"\n"+"数量:"+itemsBean.getCnt()+"\n"+"占比:"+new BigDecimal(itemsBean.getRate()).setScale(2, BigDecimal.ROUND_HALF_UP)+"%");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * Grid adapter for one group's items. Each cell gets a swatch of the item's colour and its
     * name, and the cell view is tagged with its bean so the outer click listener can read it
     * back.
     */
    public static class CharacterItemAdapter extends BaseRecyclerAdapter2<CharacterInfoBean.ItemsBean> {
        private View colorView;
        private TextView nameView;
        public CharacterItemAdapter(Context context, List<CharacterInfoBean.ItemsBean> buildings) {
            super(context, R.layout.layout_character_item_item, buildings);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, CharacterInfoBean.ItemsBean bean, int position) {
            colorView = holder.getView(R.id.colorView);
            nameView = (TextView) holder.getView(R.id.nameTv);
            colorView.setBackgroundColor(Color.parseColor(bean.getColor()));
            nameView.setText(bean.getName());
            // Without this tag the outer click handler would read a null bean for the cell.
            holder.getConvertView().setTag(R.layout.layout_character_item_item,bean);
        }
    }
}
