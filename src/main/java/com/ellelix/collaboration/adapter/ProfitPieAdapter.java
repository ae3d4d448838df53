/*
 * Shows one row per company with its name, realized profit and profit completion rate, the rate
 * drawn as a two-slice pie chart. getView inflates the row once and caches its views in a
 * ViewHolder. It then parses the rate, clamps it to 0..100, and passes the completed and remaining
 * shares to createPieData, whose result setupChart applies to the row's chart. The percent is also
 * written as text beside the chart.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CompanyProfitBean;
import com.ellelix.collaboration.utils.NumberUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营指标公司利润列表显示的适配器
 */
public class ProfitPieAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyProfitBean.ResultBean> items;
    /**
     * The row being bound; only getView sets and reads it.
     */
    private CompanyProfitBean.ResultBean current;

    public ProfitPieAdapter(List<CompanyProfitBean.ResultBean> items, Context context) {
        this.items = items;
        this.context = context;

    }

    /**
     * Builds a two-slice pie, completed then remaining. Colours follow the entry order: blue2 first,
     * then bg. The formatter returns "", so no value labels are drawn, and the zero selection
     * shift keeps slices from popping out.
     */
    private PieData createPieData(float value0, float value1) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        //完成部分
        entries.add(new PieEntry(value0 , 0));
        //未完成部分
        entries.add(new PieEntry(value1 , 1));
        PieDataSet set = new PieDataSet(entries, "");
        set.setSliceSpace(0f);
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.blue2));
        colors.add(context.getResources().getColor(R.color.bg));
        set.setColors(colors);
        set.setSelectionShift(0f);

        PieData pieData = new PieData();
        pieData.setDataSet(set);
        return pieData;
    }

    /**
     * Draws a solid pie with no hole, centre text, legend or description, starting at -90 degrees
     * so the completed slice begins at the top. Values are shown as percentages, rotation is off,
     * the chart view is disabled, and every bind replays a one-second animation.
     */
    private void setupChart(PieChart chart, PieData data) {
        chart.setHoleRadius(0);
        chart.setCenterText("");
        chart.getDescription().setEnabled(false);
        chart.setDrawCenterText(false);
        chart.setDrawHoleEnabled(false);
        chart.setRotationAngle(-90);
        chart.setRotationEnabled(false);
        chart.setUsePercentValues(true);
        chart.setData(data);
        chart.getLegend().setEnabled(false);
        chart.setEnabled(false);
        chart.animateXY(1000, 1000);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        int percent = 0;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_chartitem_white, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.chartitem_white_title);
            viewHolder.xsjeNameView = (TextView) convertView.findViewById(R.id.white_xsje_name);
            viewHolder.xsjeView = (TextView) convertView.findViewById(R.id.white_xsje);
            viewHolder.xsmjNameView = (TextView) convertView.findViewById(R.id.white_xsmj_name);
            viewHolder.xsmjView = (TextView) convertView.findViewById(R.id.white_xsmj);
            viewHolder.chart = (PieChart) convertView.findViewById(R.id.chartitem_white_piechart);
            // Set only when the view is first inflated; recycled charts keep it.
            viewHolder.chart.setNoDataText("暂无数据");
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        current = items.get(position);
        viewHolder.titleView.setText(current.getComName());
        viewHolder.xsjeNameView.setText("利润实现");
        // When the profit text is null, a fixed zero-amount text is shown instead.
        viewHolder.xsjeView.setText(current.getRealizedProfit()!=null?current.getRealizedProfit():"0万元");
        viewHolder.xsmjNameView.setText("利润完成率");

        // percent stays 0 here, so a missing rate shows "0%" and an empty pie.
        if (current.getCompletionRate() == null) {
            setupChart(viewHolder.chart, createPieData(0, 100));
        } else {
            // The '%' is stripped before parsing, so "85.5%" and "85.5" parse alike; text that is
            // not a number makes Double.valueOf throw NumberFormatException.
            percent = NumberUtils.toPercentInt(Double.valueOf(current.getCompletionRate().replace("%", "")));
            // Clamping: 130 gives slices (100, 0), 40 gives (40, 60), and 0 or below gives (0,
            // 100).
            if (percent > 100) {
                setupChart(viewHolder.chart, createPieData(100, 0));
            } else if (percent > 0) {
                setupChart(viewHolder.chart, createPieData(percent, 100 - percent));
            } else {
                setupChart(viewHolder.chart, createPieData(0, 100));
            }
        }

        // Shows the unclamped percent, so a rate of 130 reads "130%" while the pie is full.
        viewHolder.xsmjView.setText(percent + "%");
        return convertView;
    }

    private static final class ViewHolder {
        private TextView titleView,xsjeNameView,xsjeView,xsmjNameView,xsmjView;
        private PieChart chart;
    }

}
