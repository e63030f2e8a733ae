package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's ComponentBase (not served by Maven Central): a part of a chart
 * (axis, legend, description) that can be switched off.
 */
public class ComponentBase {

    /** Whether the part is shown. */
    public boolean mEnabled = true;
}
