/*
 * Wraps an MPAndroidChart LineChart with fixed styling and three ways to load data: one series
 * over label indices, one curve over explicit x values, or several series that share one x list.
 * The constructor caches the axes, styles the chart and turns off scaling and dragging.
 * addLimitLine, setAxisRange and setDescriptionText change the cached axes or the description and
 * redraw. Every series passes through styleLineSet.
 */
package com.ellelix.collaboration.charts;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 对Mpandroidchart的再次封装
 */

public class LineChartHelper {

    /**
     * The axes are cached once, so limit lines and ranges set here build up on the same objects
     * across calls.
     */
    private LineChart chart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;


    public LineChartHelper(LineChart chart) {
        this.chart = chart;
        this.leftAxis = chart.getAxisLeft();
        this.rightAxis = chart.getAxisRight();
        this.xAxis = chart.getXAxis();
        // initChart must run after the axis fields are set, because it styles them.
        initChart();
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);
        chart.getDescription().setEnabled(false);

    }

    /**
     * 初始化
     */
    private void initChart() {
        chart.setNoDataText("无数据");
        chart.setDrawGridBackground(false);
        chart.setEnabled(false);
        chart.setDrawBorders(false);

        //设置图例
        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(11f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        //设置X轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴数据的显示位置
        // The x axis starts at 0, because the index-based entries begin at x=0.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        // 设置Y轴最小值
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        // The right axis is hidden; setAxisRange still mirrors the left range onto it.
        rightAxis.setEnabled(false);//关闭对y右轴
        xAxis.setDrawGridLines(false);
        leftAxis.setDrawGridLines(false);
    }


    /**
     * 设置折线样式
     * @param ds :LineDataSet
     * @param lineColor:int
     * @param needDrawFiller:boolean
     */
    private void styleLineSet(LineDataSet ds, int lineColor, boolean needDrawFiller) {
        // Used by all three show methods, so every series gets these line, circle and text sizes.
        ds.setColor(lineColor);
        ds.setCircleColor(lineColor);
        ds.setLineWidth(1f);
        ds.setCircleRadius(3f);
        ds.setDrawCircleHole(true);
        ds.setValueTextSize(9f);
        ds.setDrawFilled(needDrawFiller);
        ds.setFormLineWidth(1f);
        ds.setFormSize(15.f);

        ds.setMode(LineDataSet.Mode.LINEAR);
        ds.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        //设置是否填充
        ds.setDrawFilled(needDrawFiller);
        // The fill colour only shows when needDrawFiller is true.
        ds.setFillColor(Color.parseColor("#FFA2A2"));
    }

    /**
     *加描述文字
     * @param descriptionText
     */
    public void setDescriptionText(String descriptionText) {
        // A new Description is enabled by default, so this replaces the one disabled in the
        // constructor and makes the text visible.
        Description description = new Description();
        description.setText(descriptionText);
        chart.setDescription(description);
        chart.invalidate();
    }


    /**
     * 加限制线
     * @param limit
     * @param limitLabel
     * @param color
     */
    public void addLimitLine(float limit, String limitLabel, int color) {
        // A null label is replaced with default text. Each call adds one more line to the left
        // axis; none are removed.
        if (limitLabel == null)
            limitLabel = "高限制线";
        LimitLine ll = new LimitLine(limit, limitLabel);
        ll.setLineWidth(2f);
        ll.setTextSize(10f);
        ll.setLineColor(color);
        ll.setTextColor(color);
        leftAxis.addLimitLine(ll);
        chart.invalidate();
    }

    /**
     *设置最大值最小值
     */
    public void setAxisRange(float yMax, float yMin, int yLabelCount) {
        // When yMax is below yMin, nothing changes. Equal values are accepted.
        if (yMax < yMin) return;
        leftAxis.setAxisMaximum(yMax);
        leftAxis.setAxisMinimum(yMin);
        // The label count is not forced, so the chart may round it to keep the steps readable.
        leftAxis.setLabelCount(yLabelCount, false);
        rightAxis.setAxisMaximum(yMax);
        rightAxis.setAxisMinimum(yMin);
        rightAxis.setLabelCount(yLabelCount, false);
        chart.invalidate();
    }

    /**
     *普通线状图
     */
    public void showLineChart(List<String> dateList, List<Float> dataList, int color) {
        List<Entry> entries = new ArrayList<>();
        //设置x轴数据
        xAxis.setValueFormatter(new AxisLabelFormatter(dateList));
        // The loop follows dateList's length, so dataList needs at least that many values; any
        // extra values are ignored.
        for (int i = 0; i < dateList.size(); i++) {
            entries.add(new Entry(i, dataList.get(i)));
        }
        LineDataSet ds = new LineDataSet(entries,"");
        //设置折线样式
        styleLineSet(ds, color, false);
        ArrayList<ILineDataSet> dss = new ArrayList<>();
        dss.add(ds);
        LineData ld = new LineData(dss);
        xAxis.setLabelCount(dateList.size());
        chart.setData(ld);
    }

    /**
     *曲线
     */
    public void showCurveLine(List<Float> xData, List<Float> yData, String label, int color){
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < xData.size(); i++) {
            // x comes from xData instead of the index, and yData needs at least as many values as
            // xData.
            entries.add(new Entry(xData.get(i), yData.get(i)));
        }
        LineDataSet set1 = new LineDataSet(entries, label);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);   //设置曲线模式
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        styleLineSet(set1, color, false);
        ArrayList<ILineDataSet> dss = new ArrayList<>();
        dss.add(set1);
        LineData ld = new LineData(dss);
        xAxis.setLabelCount(xData.size());
        chart.setData(ld);
    }

    /**
     *多条线
     */
    public void showMultiLines(List<Float> xVal , List<List<Float>> yVals, List<String> lablels,List<Integer> lineColor){
       List<ILineDataSet> lines = new ArrayList<>();
        for(int i = 0;i < yVals.size();i++){
            List<Entry> curData = new ArrayList<>();
            for(int k = 0;k<yVals.get(i).size();k++){
                // The k-th point of every series uses xVal's k-th value, so a series longer than
                // xVal throws IndexOutOfBoundsException. Labels and colours are indexed by series.
                curData.add(new Entry(xVal.get(k),yVals.get(i).get(k)));
            }
            LineDataSet set = new LineDataSet(curData,lablels.get(i));
            styleLineSet(set,lineColor.get(i),false);
            lines.add(set);
        }
        LineData data = new LineData(lines);
        // A forced label count spaces that many labels evenly across the axis.
        xAxis.setLabelCount(xVal.size(),true);
        chart.setData(data);
    }

}
