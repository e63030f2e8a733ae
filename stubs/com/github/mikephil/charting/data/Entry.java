package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry (not served by Maven Central): one chart value.
 */
public class Entry {

    public float value;
}
