package com.ellelix.collaboration.weight.linechart;

/**
 * One point of a SuitLines chart: its value and the label under it.
 */
public class ChartEntry {
    private float value;
    private String label;

    public ChartEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
