/*
 * Wraps one MPAndroidChart BarChart. The constructor caches the axes, seeds four default series
 * colors and applies a fixed look: touch and zoom off, linear animation, left axis only, starting
 * from zero. addBarSet draws one series and addMultBarSets draws several side by side, and both
 * replace the chart's data. createMultBarData builds the same grouped layout from an
 * IMultBarChartData but only returns the BarData, so the caller must set it on the chart. In the
 * grouped layouts each x label gets exactly one axis unit.
 */
package com.ellelix.collaboration.charts;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ellelix.collaboration.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BarChartHelper {

    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private BarChart chart;
    /**
     * addMultBarSets reads this list by series index; it holds four colors, so a fifth series
     * there throws IndexOutOfBoundsException.
     */
    List<Integer> colors = new ArrayList<>();

    public BarChartHelper(BarChart chart) {
        this.chart = chart;
        leftAxis = chart.getAxisLeft();
        rightAxis = chart.getAxisRight();
        xAxis = chart.getXAxis();
        colors.add(Color.GREEN);
        colors.add(Color.BLUE);
        colors.add(Color.RED);
        colors.add(Color.CYAN);

        // Runs last because configureChart writes through the axis fields assigned above.
        configureChart();
    }

    /**
     * 修改chart 配置项
     */
    private void configureChart() {
        chart.setNoDataText("无数据");
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setDrawBorders(false);
        chart.animateY(1000, Easing.Linear);
        chart.animateX(1000, Easing.Linear);

        Description description = chart.getDescription();
        description.setText("");
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(8);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);//标图位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);

        // vertical grid lines
        xAxis.setDrawGridLines(false);

        // horizontal grid lines
        leftAxis.setDrawGridLines(true);
        // 设置虚线
        leftAxis.enableGridDashedLine(6, 3f, 0);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setEnabled(true);
        // 修改网格颜色
        leftAxis.setGridColor(0xacb3e5fc);
        rightAxis.setEnabled(false);

        // 设置最小值
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);

        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        chart.setEnabled(false);
        // With touch turned off, the chart ignores touch input.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(true);
    }


    /**
     * 清除图表
     */
    public void clearChart() {

        // After clear() the chart holds no data, so the redraw shows the no-data text set in
        // configureChart.
        chart.clear();
        BarData barData = chart.getData();
        chart.invalidate();

    }


    /**
     * 生成多柱状图表数据
     *
     * @param data
     */
    public BarData createMultBarData(IMultBarChartData data) {
        // getMultY(), getLables() and getColors() must line up by series index: series i takes
        // label [i] and color i, so a shorter array or list throws.
        List<String> xStrList = data.getX();
        List<List<Float>> mulY = data.getMultY();

        List<IBarDataSet> sets = new ArrayList<>();


        for (int i = 0; i < mulY.size(); i++) {
            List<BarEntry> yput = new ArrayList<>();
            List<Float> y = mulY.get(i);
            LogUtils.warn("MultBarData", y.toString());
            for (int k = 0; k < y.size(); k++) {
                // Every entry of series i starts at x = i. groupBars below then moves each entry
                // by its index within its set, and that sets the final positions.
                BarEntry entry = new BarEntry(i, y.get(k));
                yput.add(entry);
            }
            BarDataSet barDataSet = new BarDataSet(yput, data.getLables()[i]);
            barDataSet.setColor(data.getColors().get(i));
            barDataSet.setValueTextColor(data.getColors().get(i));
            barDataSet.setValueTextSize(8f);
            sets.add(barDataSet);

        }
        BarData barData = new BarData(sets);

        // Splits 0.88 of each x unit among the series and leaves 0.12 for the gap between groups.
        // Each bar slot is ten parts: nine of bar and one of space. With four series barW = 0.022,
        // so barWidth = 0.198 and barSpace = 0.022. One group then spans 4 × (0.198 + 0.022) +
        // 0.12 = 1.0.
        double barW = 0.88/mulY.size()/10;

        // Asks for one label fewer than there are categories, without forcing that count.
        chart. getXAxis().setLabelCount(xStrList.size()-1,false);
        float groupSpace = 0.12f;   //柱状图组之间的间距
        float barSpace = (float) barW;     //每条柱状图之间的间距
        float barWidth = (float) (barW*9);        //每条柱状图的宽度

        barData.setBarWidth(barWidth);
        // Because each group is exactly one unit wide, the groups fill 0 up to the category count,
        // one per label.
        xAxis.setAxisMaximum(xStrList.size());      //x轴坐标最大值
        xAxis.setAxisMinimum(0);
        // After grouping, the middle of each group marks its category, so the labels are centered
        // under it.
        xAxis.setCenterAxisLabels(true);                   //让labels显示在区域中间
        // Must run after setBarWidth, because groupBars works out the group width from the current
        // bar width.
        barData.groupBars(0.0f, groupSpace, barSpace);//参数1，起始x值，参数2，每组柱状图的间距，参数3，每个柱状图的间距
        chart.getXAxis().setValueFormatter(new AxisLabelFormatter(xStrList));
        return barData;
    }


    /**
     * 添加单组柱状数据
     *
     * @param mXVals x值
     * @param mYVals y值
     */
    public void addBarSet(final List<Float> mXVals, final List<Float> mYVals, String label, int color) {
        // mXVals and mYVals pair by index. mYVals needs at least as many items as mXVals, and any
        // extra y values are ignored.
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < mXVals.size(); i++) {


            yVals1.add(new BarEntry(mXVals.get(i), mYVals.get(i)));
        }
        // create a dataset
        BarDataSet set1;

        set1 = new BarDataSet(yVals1, label);
        set1.setColor(color);
        set1.setValueTextSize(9f);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);


        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(dataSets);
        xAxis.setLabelCount(mXVals.size() - 1, false);


        chart.setData(data);

    }

    /**
     * 添加多组柱状数据
     *
     * @param mXVals x值
     * @param mYVals y值
     */
    public void addMultBarSets(final List<String> mXVals, final List<List<Float>> mYVals, List<String> labels) {

        chart.getXAxis().setValueFormatter(new AxisLabelFormatter(mXVals));
        BarData barData = new BarData();


        for (int i = 0; i < mYVals.size(); i++) {

            ArrayList<BarEntry> yVals = new ArrayList<>();
            for (int k = 0; k < mYVals.get(i).size(); k++) {
                BarEntry entry = new BarEntry(i, mYVals.get(i).get(k));
                yVals.add(entry);

            }

            BarDataSet barDataSet = new BarDataSet(yVals, labels.get(i));
            // Colors come from the helper's own list, not from the caller; labels needs one entry
            // per series.
            barDataSet.setColor(colors.get(i));
            barDataSet.setValueTextColor(colors.get(i));
            barDataSet.setValueTextSize(10f);
            barData.addDataSet(barDataSet);
        }

        // Same spacing as in createMultBarData, so each group fills exactly one x unit.
        double barW = 0.88/mYVals.size()/10;
        chart. getXAxis().setLabelCount(mXVals.size()-1,false);
        float groupSpace = 0.12f;   //柱状图组之间的间距
        float barSpace = (float) barW;     //每条柱状图之间的间距
        float barWidth = (float) (barW*9);        //每条柱状图的宽度

        barData.setBarWidth(barWidth);
        this. xAxis.setAxisMaximum(mXVals.size());      //x轴坐标最大值
        this. xAxis.setAxisMinimum(0);
        barData.groupBars(0.0f, groupSpace, barSpace);//参数1，起始x值，参数2，每组柱状图的间距，参数3，每个柱状图的间距


        chart.setData(barData);

    }


}
