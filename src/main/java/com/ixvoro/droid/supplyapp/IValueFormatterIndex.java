/*
 * Declares one callback that turns a double axis value into display text.
 */
package com.ixvoro.droid.supplyapp;

import com.github.mikephil.charting.components.AxisBase;

public interface IValueFormatterIndex {

    /**
     * Formats a value for display.
     *
     * @param value The value to be formatted
     * @param axis  The axis the value belongs to
     */
    String getFormattedValue(double value, AxisBase axis);
}
