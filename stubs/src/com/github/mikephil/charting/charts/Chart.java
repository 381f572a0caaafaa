/*
 * Part of a plain stand-in for the chart library, written for this project.
 * What both charts share: the data, the description and legend (kept, never drawn), the
 * selection listener, the highlighted values and the tap handling. A tap is an ACTION_DOWN
 * followed by an ACTION_UP within the touch slop of it; it selects the value under the finger
 * (found by the chart subclass) or nothing. Taps do nothing while there is no data or the data's
 * highlight is disabled.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData> extends View {

    private T mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mListener;
    private final List<Highlight> mHighlights = new ArrayList<Highlight>();
    private float mDownX;
    private float mDownY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The value under the view point (x, y), or null when there is none. */
    protected abstract Highlight getHighlightAt(float x, float y);

    /** The entry a highlight points at in the current data, or null. */
    protected abstract Entry getEntryForHighlight(Highlight h);

    public void setData(T data) {
        mData = data;
        mHighlights.clear();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and the highlights; the chart then draws nothing. */
    public void clear() {
        mData = null;
        mHighlights.clear();
        invalidate();
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    /** There is no animation: the chart is simply redrawn. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /**
     * Marks the value h points at as the only highlighted one (h null, or pointing at nothing,
     * clears the highlight). With callListener the listener gets onValueSelected with the entry,
     * or onNothingSelected when there is none, as for a tap.
     */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry entry = h != null && mData != null ? getEntryForHighlight(h) : null;
        mHighlights.clear();
        if (entry != null) {
            mHighlights.add(h);
        }
        invalidate();
        if (callListener && mListener != null) {
            if (entry != null) {
                mListener.onValueSelected(entry, h);
            } else {
                mListener.onNothingSelected();
            }
        }
    }

    /** Marks the given values as highlighted, without calling the listener; null clears. */
    public void highlightValues(Highlight[] highs) {
        mHighlights.clear();
        if (highs != null && mData != null) {
            for (Highlight h : highs) {
                if (h != null && getEntryForHighlight(h) != null) {
                    mHighlights.add(h);
                }
            }
        }
        invalidate();
    }

    /** Whether one of the highlights points at this entry; the subclasses draw it outlined. */
    protected boolean isHighlighted(Entry entry) {
        for (Highlight h : mHighlights) {
            if (getEntryForHighlight(h) == entry) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mData.isHighlightEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) <= slop) {
                    performClick();
                    highlightValue(getHighlightAt(event.getX(), event.getY()), true);
                }
                return true;
            default:
                return true;
        }
    }
}
