/*
 * A small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written from this project's callers.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** The older formatter of axis labels. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
