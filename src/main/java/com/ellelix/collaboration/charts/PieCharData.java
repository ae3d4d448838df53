package com.ellelix.collaboration.charts;

import java.io.Serializable;

/**
 * A slice or bar with its name, value, colour ("#RRGGBB") and an optional count (number text),
 * as the cost replies send them ({name, value, color, count}) and the charts' popups show them.
 */
public class PieCharData implements IPieCharData, Serializable {
    private String name;
    private Float value;
    private String color;
    private String count;

    public PieCharData() {
    }

    public PieCharData(String name, Float value, String color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    @Override
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
