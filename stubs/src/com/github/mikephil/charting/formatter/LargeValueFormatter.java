/*
 * Part of a plain stand-in for the chart library, written for this project.
 * Shortens large numbers with a suffix and at most one decimal: 12 -> "12", 1500 -> "1.5k",
 * 2300000 -> "2.3m", then "b" and "t". Usable for axis labels and for data values.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LargeValueFormatter implements IValueFormatter, IAxisValueFormatter {

    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    private final DecimalFormat mFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format(value);
    }

    private String format(double value) {
        double scaled = Math.abs(value);
        int unit = 0;
        // Round to one decimal before comparing, so 999960 becomes "1m" and not "1000k".
        while (Math.round(scaled * 10) >= 10000 && unit < SUFFIXES.length - 1) {
            scaled /= 1000;
            unit++;
        }
        String text = mFormat.format(scaled) + SUFFIXES[unit];
        return value < 0 && !text.equals("0") ? "-" + text : text;
    }
}
