/*
 * Part of a plain stand-in for the chart library, written for this project.
 * Turns a data value into text; chart data keeps one (the stand-in draws no value texts).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
