/*
 * Configures a PieChart as a fixed, non-rotating donut with a bottom legend, then turns name,
 * value and colour records into slices whose values print outside the slices as percentages.
 * buildPieData converts the records and passes them to createPieData, which holds all the dataset
 * styling. Only showPieData puts the result on the chart; the result of buildPieData must be set
 * by the caller.
 */
package com.ellelix.collaboration.charts;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 对Mpandroidchart的再次封装
 */

public class PieChartHelper {

    public PieChart chart;

    public PieChartHelper(PieChart chart) {
        this.chart = chart;
        initChart();
    }
    /**
     *表初始化默认配置
     */
    private void initChart() {

        chart.setNoDataText("无数据");
        // The hole radius is given as a percentage of the pie's radius.
        chart.setHoleRadius(60f);
        chart.setCenterText("");
        chart.getDescription().setEnabled(false);
        chart.setDrawCenterText(false);
        chart.setDrawHoleEnabled(true);
        chart.setRotationAngle(-90);
        chart.setRotationEnabled(false);
        chart.setHoleColor(Color.TRANSPARENT);
        // Slices show their share of the total, not raw values: values of 1, 1 and 2 display as
        // 25, 25 and 50.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDrawEntryLabels(false);
        chart.setExtraOffsets(0, 5, 0, 0);
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDragDecelerationFrictionCoef(0.5f);

        Legend legend = chart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(2f);
        legend.setXOffset(5f);
        legend.setTextColor(Color.parseColor("#a1a1a1"));
        legend.setTextSize(9f);
        legend.setWordWrapEnabled(true);
    }

    /**
     *设置饼状图Data
     */
    public  PieData buildPieData(List<IPieCharData> entries){
         List<PieEntry> pieEntries = new ArrayList<>();
         List<Integer> colors =new ArrayList<>();
         PieEntry entry;
         IPieCharData entryData;
        for(int i=0;i<entries.size();i++){
             entryData = entries.get(i);
            // A null value becomes a slice of 0.
            entry= new PieEntry((entryData.getValue()==null?0f:entryData.getValue().floatValue())
                    ,entryData.getName());
            // x is set to the record's position in the list.
            entry.setX(i);
            pieEntries.add(entry);
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            colors.add(Color.parseColor(entryData.getColor()));
        }
        return  createPieData(pieEntries,colors);
    }
    /**
     *创造饼状图Data
     */
    public PieData createPieData(List<PieEntry> entries,List<Integer> colors){
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(9f);
        // The value text takes the same colour as its slice.
        dataSet.setValueTextColors(colors);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        // Values are drawn outside each slice, with a connecting line in the slice's colour.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(3f);
        PieData pieData = new PieData(dataSet);
        // PercentFormatter, bound to this chart, adds a percent sign to the percentage values.
        pieData.setValueFormatter(new PercentFormatter(chart));
        return  pieData;
    }

    public void showPieData(List<PieEntry> yVals,List<Integer> colors ){
        PieData pData=  createPieData(yVals,colors);
        chart.setData(pData);

    }

}
