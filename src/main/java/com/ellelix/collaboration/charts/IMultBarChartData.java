package com.ellelix.collaboration.charts;

import java.util.List;

/**
 * Grouped or stacked bars: the x labels, for each series its values (getMultY().get(series)), its
 * label and its colour (a Color int).
 */
public interface IMultBarChartData {
    List<String> getX();

    List<List<Float>> getMultY();

    String[] getLables();

    List<Integer> getColors();
}
