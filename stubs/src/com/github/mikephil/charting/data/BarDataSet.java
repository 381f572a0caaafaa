/*
 * Part of a plain stand-in for the chart library, written for this project.
 * The bars of one series.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
