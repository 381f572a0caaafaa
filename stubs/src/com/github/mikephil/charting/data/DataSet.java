/*
 * Part of a plain stand-in for the chart library, written for this project.
 * A list of entries with a label, a colour list (entry i uses colour i, the list repeating) and
 * a visible flag; hidden sets are neither drawn nor selectable.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet {

    private final List<? extends Entry> mEntries;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<Integer>();
    private boolean mVisible = true;

    protected DataSet(List<? extends Entry> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<Entry>();
        mLabel = label;
        mColors.add(ColorTemplate.getHoloBlue());
    }

    public void setColors(int[] colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public void setColors(List<Integer> colors) {
        mColors.clear();
        mColors.addAll(colors);
    }

    /** The colour of entry index, repeating the colour list. */
    public int getColor(int index) {
        if (mColors.isEmpty()) {
            return ColorTemplate.getHoloBlue();
        }
        return mColors.get(index % mColors.size());
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public Entry getEntryForIndex(int index) {
        return mEntries.get(index);
    }
}
