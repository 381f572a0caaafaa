/*
 * Part of a plain stand-in for the chart library, written for this project.
 * One bar: x is where the bar is centred (changed by grouping), y is its height.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
