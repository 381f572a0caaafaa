/*
 * Part of a plain stand-in for the chart library, written for this project.
 * The data sets of a chart, whether taps may select values (highlight enabled), and the value
 * formatter and text settings (kept only; the stand-in draws no value texts).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData {

    private final List<DataSet> mDataSets;
    private boolean mHighlightEnabled = true;
    private IValueFormatter mValueFormatter;
    private float mValueTextSize;
    private int mValueTextColor;

    protected ChartData(DataSet... dataSets) {
        mDataSets = new ArrayList<DataSet>(Arrays.asList(dataSets));
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public DataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
