/*
 * Line-series data contract: the bar-chart getters for x, y and color, plus one label.
 */
package com.ellelix.collaboration.charts;

import java.util.List;

public interface ILineCharData extends IBarChartData {
    String getLable();
    @Override
    List<String> getX();
    @Override
    List<Float> getY();
    @Override
    String getColor();
}
