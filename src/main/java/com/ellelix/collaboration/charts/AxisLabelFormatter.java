package com.ellelix.collaboration.charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Labels an x axis with texts: the value at x = i shows labels.get(i) (x is rounded); positions
 * without a label show nothing. The list is read at drawing time, so a caller may refill it.
 */
public class AxisLabelFormatter extends ValueFormatter {
    private final List<String> labels;

    public AxisLabelFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        int i = Math.round(value);
        if (labels == null || i < 0 || i >= labels.size() || labels.get(i) == null) {
            return "";
        }
        return labels.get(i);
    }
}
