/*
 * Part of a plain stand-in for the chart library, written for this project.
 * One pie slice: its value (getY), an optional label and an optional data object. A slice's x is
 * not used; the slice index is what a pie Highlight carries.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String mLabel;

    public PieEntry(float value, String label) {
        this(value, label, null);
    }

    public PieEntry(float value, Object data) {
        this(value, null, data);
    }

    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
