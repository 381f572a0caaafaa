/*
 * Part of a plain stand-in for the chart library, written for this project.
 * One value of a chart: its x position, its y value and an optional object the app attaches.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private float mX;
    private final float mY;
    private final Object mData;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        mX = x;
        mY = y;
        mData = data;
    }

    public float getX() {
        return mX;
    }

    /** Moves the entry along the x axis; BarData.groupBars uses this. */
    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "Entry, x: " + mX + " y: " + mY;
    }
}
