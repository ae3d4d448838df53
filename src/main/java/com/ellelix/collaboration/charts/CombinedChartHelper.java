/*
 * Wraps an MPAndroidChart CombinedChart so that one bar series, plain or stacked, and one line
 * series share a chart over integer x positions 0..n-1, with text labels supplied through
 * AxisLabelFormatter. The constructor caches the three axes and applies fixed styling. updateChart
 * re-applies that styling, sets the labels, builds both parts and hands them to the chart.
 * buildCombinedData only builds and returns a CombinedData, which the caller must pass to
 * chart.setData. Both bar builders also change the shared x axis range so that every bar sits
 * centred on its index.
 */
package com.ellelix.collaboration.charts;

import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ellelix.collaboration.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对Mpandroidchart的再次封装
 */

public class CombinedChartHelper {

    /**
     * The axes are fetched once in the constructor, and later calls change these same objects, so
     * settings made by one method stay in place for the next.
     */
    private CombinedChart chart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;

    public CombinedChartHelper(CombinedChart chart) {
        this.chart = chart;
        this.leftAxis= this.chart.getAxisLeft();
        this.rightAxis= this.chart.getAxisRight();
        this.xAxis= this.chart.getXAxis();
        // initChart styles the cached axes, so it has to run after the three fields are assigned.
        initChart();
    }


    /**
     * 柱状图，数据项为Float或堆叠的float[]
     */
    private BarData createBarData(List yData, String label, List<Integer> colors,String[] lables) {
        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int index = 0; index < yData.size(); index++) {
            // Each element is either a Float for a single bar or a float[] for a stacked bar; any
            // other type fails the float[] cast with a ClassCastException.
            if (yData.get(index) instanceof Float) {
                entries.add(new BarEntry(index, (Float) yData.get(index)));
            } else {
                float[] vals = (float[]) yData.get(index);
                BarEntry be = new BarEntry(index, vals);
                entries.add(be);
            }
        }
        // When stack labels are given, the set label is blank so that only the stack labels carry
        // legend text; otherwise the single label names the set.
        String lab=lables!=null?"":label;
        BarDataSet set = new BarDataSet(entries, lab);
        set.setColors(colors);
        if(lables!=null){
            set.setStackLabels(lables);
        }
        set.setDrawValues(false);
        set.setValueTextSize(8f);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        d.setBarWidth(0.6f);

        // Half a unit of margin on each side keeps the end bars whole: with 5 values the axis runs
        // from -0.5 to 4.5, so the 0.6-wide bar at x=0 spans -0.3 to 0.3 and is not clipped.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(yData.size() - 0.5f);

        return d;
    }

    /**
     * 折线图
     */
    private LineData createLineData(List<Float> yData, String label, List<Integer> colors) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<>();
        // Points use the same index x positions as the bars, so each point sits over its bar.
        for (int index = 0; index < yData.size(); index++) {
              entries.add(new Entry(index, yData.get(index)));
        }
        LineDataSet set = new LineDataSet(entries, label);
        set.setColors(colors);
        set.setCircleColors(colors);
        set.setValueTextColors(colors);
        set.setCircleSize(1f);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);   //设置曲线模式
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        return d;
    }


    /**
     * 初始化图form
     */
    private void initChart() {

        chart.setNoDataText("无数据");
        chart.getDescription().setEnabled(false);               //关闭表描述
        // Bars are drawn first and lines over them, so the line stays visible across the bars.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,CombinedChart.DrawOrder.LINE});
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        chart.setEnabled(false);
        // With touch off, the user cannot highlight, drag or zoom.
        chart.setTouchEnabled(false);
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setDrawBorders(false);

        Legend l = chart.getLegend();
        l.setWordWrapEnabled(true);

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);   // 设置垂直对齐方式为TOP
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        // The right axis is hidden and every data set here depends on the left axis, so only the
        // left axis scales the data.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setTextSize(9f);

        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(6f, 3f, 0f);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setEnabled(true);
        leftAxis.setGridColor(0xACB3E5FC);
        // The left axis is fixed to start at 0, so bars rise from the baseline and values below 0
        // lie outside the drawn range.
        leftAxis.setAxisMinimum(0f);


        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(9f);

        // The 1500 ms animation runs each time initChart runs, including on every updateChart
        // call.
        chart.animateX(1500);

    }


    /**
     *清除数据
     */
    public void clearData() {
        // chart.clear removes the data from the chart, and the loop then empties the values of
        // each sub-data. Any exception in these steps is logged rather than thrown, so callers
        // never see a failure from this method.
        try {
            chart.clear();
            CombinedData data = chart.getData();
            for (BarLineScatterCandleBubbleData d : data.getAllData()) {
                d.clearValues();
            }
            chart.invalidate();
        } catch (Exception ex) {
            LogUtils.warn("clearData","Exception:" + ex.toString());
        }

    }

    /**
     * 设置图Data
     */
    public CombinedData buildCombinedData(IMultBarChartData barData,ILineCharData lineData) {

        // barData.getX() supplies the x axis labels, one for each bar index.
        setXAxisLabels(barData.getX());

        BarData bar= createMultBarData(barData);
        LineData  line= buildLineData(lineData);

        // Highlighting is turned off for the line part only.
        line.setHighlightEnabled(false);
        CombinedData combinedData = new CombinedData();
          combinedData.setData(bar);
          combinedData.setData(line);
        return combinedData;
    }

    /**
     * 设置图Data
     */
    public BarData createMultBarData( IMultBarChartData barData){

        List<IBarDataSet> sets = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        // Each inner list is the stack for one x position. For example, [[1,2],[3]] gives a bar at
        // x=0 stacked 1 and 2 to a height of 3, and a plain bar of 3 at x=1.
        List<List<Float>>  mults = barData.getMultY();
        for (int i = 0;i<mults.size();i++) {
            int mult = mults.get(i).size();
            float[] vals = new float[mult];
            for (int j = 0;j<mult;j++){
                 // Unboxing a null element throws a NullPointerException.
                 vals[j]=mults.get(i).get(j);
            }
            entries.add(new BarEntry(i, vals));
        }
        BarDataSet set = new BarDataSet(entries, "");
        // The colours are applied to the stack segments in order, and they repeat if there are
        // more segments than colours.
        set.setColors(barData.getColors());
        set.setValueTextColors(barData.getColors());
        set.setDrawValues(false);
        if(barData.getLables()!=null){
            set.setStackLabels(barData.getLables());
        }
        set.setValueTextSize(10f);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        sets.add(set);

        BarData d = new BarData(sets);
        d.setBarWidth(0.5f);

        // This uses the same -0.5 to n-0.5 range as createBarData, with n being the number of
        // stacks.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(barData.getMultY().size()- 0.5f);

        return d;
    }
    public LineData buildLineData(ILineCharData lineData){
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < lineData.getY().size(); i++) {
             entries.add(new Entry(i, lineData.getY().get(i)));
        }

        LineDataSet set = new LineDataSet(entries, lineData.getLable());
        int color =Color.BLUE;
        // A null or empty colour string gives blue; any other value goes to Color.parseColor,
        // which throws IllegalArgumentException for text it cannot parse.
        if (TextUtils.isEmpty(lineData.getColor())) {
            color = Color.BLUE;
        } else {
            color = Color.parseColor(lineData.getColor());
        }
        set.setColor(color);
        set.setCircleColor(color);
        set.setValueTextColor(color);
        set.setCircleSize(2f);
        set.setLineWidth(1.5f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setMode(LineDataSet.Mode.LINEAR);
        d.addDataSet(set);
        return d;
    }


    public void setXAxisLabels( List<String> axisLabels){
        // This is the same XAxis object as the cached field.
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps ticks on whole indices, so each tick maps to exactly one label.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new AxisLabelFormatter(axisLabels));
        // Requests one label per entry without forcing it, so the chart may show fewer labels when
        // space is tight.
        xAxis.setLabelCount(axisLabels.size(), false);
        chart.invalidate();
    }

    /**
     * 数据刷新
     */
    public void updateChart(List<String> xs, List barData,List<Float> lineDatas,
                            String barLable,String lineLable, List<Integer> barColors,List<Integer> lineColor,String[] lables) {
        // initChart runs again first, so the fixed styling and the x animation are reapplied
        // before the new data arrives.
        initChart();
        setXAxisLabels(xs);
        CombinedData data = new CombinedData();
        // barData holds raw elements of Float or float[], as createBarData expects.
        data.setData(createBarData(barData, barLable, barColors,lables));
        data.setData(createLineData(lineDatas, lineLable, lineColor));
        chart.setData(data);
        chart.invalidate();
    }

}
