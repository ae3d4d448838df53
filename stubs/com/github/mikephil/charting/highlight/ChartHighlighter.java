/*
 * A small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written from this project's callers.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.Chart;

/** Asks the chart for the value under a touch point. */
public class ChartHighlighter implements IHighlighter {

    protected final Chart mChart;

    public ChartHighlighter(Chart chart) {
        mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        return mChart.getHighlightByTouchPoint(x, y);
    }
}
