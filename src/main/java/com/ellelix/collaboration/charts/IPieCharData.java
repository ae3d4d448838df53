package com.ellelix.collaboration.charts;

/**
 * One pie slice: its name, value (null counts as 0) and colour ("#RRGGBB").
 */
public interface IPieCharData {
    String getName();

    Float getValue();

    String getColor();
}
