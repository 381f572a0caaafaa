/*
 * Part of a plain stand-in for the chart library, written for this project.
 * A y axis of a bar chart. The left axis's minimum and top space (percent of the value range
 * added above the largest value) decide the plot's y range.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float mSpaceTop = 10f;

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }
}
