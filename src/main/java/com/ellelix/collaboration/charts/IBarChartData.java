package com.ellelix.collaboration.charts;

import java.util.List;

/**
 * One bar series: the x labels, the value of each, and the series colour ("#RRGGBB").
 */
public interface IBarChartData {
    List<String> getX();

    List<Float> getY();

    String getColor();
}
