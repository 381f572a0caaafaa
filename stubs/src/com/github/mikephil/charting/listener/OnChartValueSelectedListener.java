/*
 * Part of a plain stand-in for the chart library, written for this project.
 * Callback a chart calls when a value is selected by a tap or by highlightValue(h, true).
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    /** Called with the selected entry and the highlight that points at it. */
    void onValueSelected(Entry e, Highlight h);

    /** Called when a tap hits no value. */
    void onNothingSelected();
}
