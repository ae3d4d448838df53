/*
 * Shows one row per company's financing result: the company name, the financing amount, a padded
 * completion rate and a two-slice pie chart of that rate. getView inflates a row once, caches its
 * views in a ViewHolder stored as the view's tag, and binds the item at the given position on
 * every call. The rate string is stripped of "%", turned into an int and clamped to 0..100 before
 * createPieData builds the filled and remaining slices. setupChart then applies a fixed,
 * non-interactive style and replays the animation.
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
import com.ellelix.collaboration.bean.CompanyListRzBean;
import com.ellelix.collaboration.utils.NumberUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyRzChartAdapter extends BaseAdapter {
    private List<CompanyListRzBean.ResultBean> items;
    private Context context;
    /**
     * Overwritten on every getView call, so it only ever holds the item of the row bound most
     * recently and is not tied to any particular row.
     */
    private CompanyListRzBean.ResultBean currentItem;

    /**
     * Caches the row's child views once per inflated layout, so recycled rows skip repeated
     * findViewById lookups.
     */
    private static final class ViewHolder {
        private TextView titleTv, xsjeNameTv, xsjeTv, xsmjNameTv, xsmjTv;
        private PieChart pieChart;
    }

    public CompanyRzChartAdapter(List<CompanyListRzBean.ResultBean> items, Context context) {
        super();
        this.items = items;
        this.context = context;
    }

    /**
     * 生成Pie饼图的数据集；
     */
    private PieData createPieData(float data1, float data2) {
        // The first entry is the completed share and the second is the remainder, so the two
        // values should add up to 100. For example, 30 and 70 draw a blue slice covering 30% of
        // the circle.
        ArrayList<PieEntry> al = new ArrayList<PieEntry>();
        al.add(new PieEntry(data1, 0));
        al.add(new PieEntry(data2, 1));
        //加载所有的数据
        PieDataSet pieDataSet = new PieDataSet(al, "");
        // 设定每个饼状图之间的距离
        pieDataSet.setSliceSpace(0f);
        // Returns an empty string for every value, so no labels are drawn on the slices even
        // though the chart uses percent values.
        pieDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });

        // Colors are applied in entry order: the completed slice is blue, and the remainder uses
        // the background color so it blends into the row.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(context.getResources().getColor(R.color.blue2));//蓝色
        colors.add(context.getResources().getColor(R.color.bg)); //背景颜色

        pieDataSet.setColors(colors);
        // A shift of 0 keeps a highlighted slice from moving outward from the centre.
        pieDataSet.setSelectionShift(0f);

        PieData pieData = new PieData(pieDataSet);
        return pieData;
    }

    /**
     * Applies a fixed look: a full pie with no hole, no centre text, description or legend, and
     * rotation at -90 degrees so the blue slice starts at the top. It then attaches the data.
     */
    private void setupChart(PieChart pieChart, PieData pieData) {
        int hole_radius = 0;
        pieChart.setHoleRadius(hole_radius); // 半径
        pieChart.setCenterText("");
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawCenterText(false); // 饼状图中间不显示文字
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationAngle(-90); // 初始旋转角度
        pieChart.setRotationEnabled(false); // 不可手动旋转
        pieChart.setUsePercentValues(true);  //显示成百分比
        // 设置pieChart图表上面显示的数据
        pieChart.setData(pieData);
        pieChart.getLegend().setEnabled(false); // 不显示图例
        // Disabling the chart makes it ignore touches, and the animation restarts each time a row
        // is bound, including recycled rows.
        pieChart.setEnabled(false);
        pieChart.animateXY(1000, 1000); // 设置动画
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem does not check for null, so it relies on callers
        // only asking for positions below this count.
        if (items != null)
            return items.size();
        else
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_chartitem_white, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.chartitem_white_title);
            viewHolder.xsjeNameTv = (TextView) convertView.findViewById(R.id.white_xsje_name);
            viewHolder.xsjeTv = (TextView) convertView.findViewById(R.id.white_xsje);
            viewHolder.xsmjNameTv = (TextView) convertView.findViewById(R.id.white_xsmj_name);
            viewHolder.xsmjTv = (TextView) convertView.findViewById(R.id.white_xsmj);
            viewHolder.pieChart = (PieChart) convertView.findViewById(R.id.chartitem_white_piechart);
            // This text is shown only while the chart holds no data, before setupChart has run on
            // this view.
            viewHolder.pieChart.setNoDataText("暂无数据");

            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled views, so every field is overwritten here and nothing
        // from an earlier item remains.
        currentItem = items.get(position);
        viewHolder.titleTv.setText(currentItem.getComName());
        viewHolder.xsjeNameTv.setText("融资金额");
        viewHolder.xsmjNameTv.setText("融资完成率");
        viewHolder.xsmjTv.setText(NumberUtils.formatPercentPadded(currentItem.getRate()));
        // A missing amount is shown as "0万元".
        viewHolder.xsjeTv.setText(currentItem.getAmount() != null ? currentItem.getAmount() :
                "0万元");

        // A null rate draws an empty chart: 0 filled and 100 remaining.
        if (currentItem.getRate() == null) {
            setupChart(viewHolder.pieChart, createPieData(0, 100));
        } else {
            // The rate must be numeric once "%" is removed. The parsed number goes through
            // NumberUtils.toPercentInt and is then clamped. Over 100 gives a full blue circle,
            // 1..100 splits as data and 100 - data (for example, 45 gives 45/55), and 0 or below
            // gives an empty circle.
            int data = NumberUtils.toPercentInt(Double.valueOf(currentItem.getRate().replace("%", "")));
            if (data > 100) {
                setupChart(viewHolder.pieChart, createPieData(100, 0));
            } else if (data > 0) {
                setupChart(viewHolder.pieChart, createPieData(data, 100 - data));
            } else {
                setupChart(viewHolder.pieChart, createPieData(0, 100));
            }
        }
        return convertView;
    }
}
