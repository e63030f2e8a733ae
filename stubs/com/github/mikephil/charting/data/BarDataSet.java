package com.github.mikephil.charting.data;

import app.format.ValueFormatter;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarDataSet (not served by Maven Central): keeps
 * the bars, the label, the colours and how the values are written.
 */
public class BarDataSet {

    public final List<BarEntry> entries;
    public final String label;
    public ValueFormatter valueFormatter;
    public float valueTextSize;
    public int[] colors;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Sets the formatter of the values written over the bars. */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Sets the text size of the values written over the bars. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** Sets the bar colours. */
    public void setColors(int... colors) {
        this.colors = colors;
    }
}
