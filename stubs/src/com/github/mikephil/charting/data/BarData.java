/*
 * Part of a plain stand-in for the chart library, written for this project.
 * The bar series of a bar chart and their bar width (in x units), with the grouping arithmetic:
 * a group holds the i-th entry of every set, side by side.
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData {

    private float mBarWidth = 0.8f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /** (barWidth + barSpace) per data set, plus groupSpace. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return (mBarWidth + barSpace) * getDataSetCount() + groupSpace;
    }

    /**
     * Moves every entry's x to its bar's centre. Group i (the i-th entry of each set) starts at
     * fromX + i * groupWidth and begins with groupSpace / 2; set k then takes the slot of width
     * barWidth + barSpace starting at groupStart + groupSpace / 2 + k * (barWidth + barSpace),
     * and its bar is centred at slotStart + barSpace / 2 + barWidth / 2.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int k = 0; k < getDataSetCount(); k++) {
            DataSet set = getDataSetByIndex(k);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float slotStart = fromX + i * groupWidth + groupSpace / 2f + k * (mBarWidth + barSpace);
                set.getEntryForIndex(i).setX(slotStart + barSpace / 2f + mBarWidth / 2f);
            }
        }
    }
}
