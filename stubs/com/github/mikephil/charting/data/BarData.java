package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarData (not served by Maven Central): the data
 * sets of a bar chart and the bar width.
 */
public class BarData extends BarLineScatterCandleBubbleData {

    public List<BarDataSet> mDataSets;

    /** Bar width, as a share of the space between two x positions. */
    public float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    /** Drops all data sets. */
    public void clearValues() {
        mDataSets.clear();
    }
}
