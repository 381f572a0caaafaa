/*
 * Part of a plain stand-in for the chart library, written for this project.
 * The single slice set of a pie chart.
 */
package com.github.mikephil.charting.data;

public class PieData extends ChartData {

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
