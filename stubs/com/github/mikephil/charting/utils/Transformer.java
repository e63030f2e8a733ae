package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's Transformer (not served by Maven Central): turns
 * chart values into screen positions for one axis side.
 */
public class Transformer {
}
