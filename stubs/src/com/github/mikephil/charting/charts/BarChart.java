/*
 * Part of a plain stand-in for the chart library, written for this project.
 * A bar chart view. Geometry, in view pixels (the view's own padding is ignored):
 *   plot: left = PADDING, right = width - PADDING, top = PADDING,
 *         bottom = height - PADDING - LABEL_AREA  (PADDING = 16, LABEL_AREA = 32).
 *   x: xMin..xMax is the x axis minimum..maximum when set, otherwise the smallest left edge and
 *      largest right edge of all bars; px = left + (x - xMin) / (xMax - xMin) * (right - left).
 *   y: yMin is the left axis minimum when set, otherwise min(0, smallest visible value);
 *      yMax = maxV + (maxV - yMin) * spaceTop / 100, maxV = max(0, largest visible value),
 *      spaceTop being the left axis's (default 10); py = bottom - (y - yMin) / (yMax - yMin)
 *      * (bottom - top). An empty range (max <= min) becomes min..min + 1, on both axes.
 *   Each entry of a visible data set is a rectangle from px(x - barWidth / 2) to
 *   px(x + barWidth / 2), between py(max(0, yMin)) and py(value), in the set's colour for the
 *   entry index (clipped to the plot); a highlighted bar gets a dark outline.
 *   A tap at (tx, ty) with left <= tx <= right and top <= ty <= bottom selects the visible bar
 *   whose horizontal span contains tx (the nearest centre if several do), whatever the height.
 *   Under group i (the i-th entry of every set, hidden sets included) the x axis formatter's
 *   getFormattedValue(i, xAxis) is drawn, centred between the group's leftmost and rightmost
 *   bar edges, with its baseline at bottom + 24.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends Chart<BarData> {

    public static final float PADDING = 16f;
    public static final float LABEL_AREA = 32f;
    private static final float LABEL_TEXT_SIZE = 20f;
    private static final float X_TOLERANCE = 0.001f;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mBarPaint = new Paint();
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPinchZoom;
    private boolean mScaleEnabled = true;
    private boolean mDrawBarShadow;
    private boolean mDrawGridBackground;
    private boolean mHighlightFullBar;

    public BarChart(Context context) {
        super(context);
        setUpPaints();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpPaints();
    }

    private void setUpPaints() {
        mBarPaint.setStyle(Paint.Style.FILL);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(4f);
        mOutlinePaint.setColor(Color.rgb(40, 40, 40));
        mLabelPaint.setColor(Color.DKGRAY);
        mLabelPaint.setTextSize(LABEL_TEXT_SIZE);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public BarData getBarData() {
        return getData();
    }

    /** Puts the bars side by side in groups, see BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getData() != null) {
            getData().groupBars(fromX, groupSpace, barSpace);
            invalidate();
        }
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    private float plotLeft() {
        return PADDING;
    }

    private float plotRight() {
        return getWidth() - PADDING;
    }

    private float plotTop() {
        return PADDING;
    }

    private float plotBottom() {
        return getHeight() - PADDING - LABEL_AREA;
    }

    /** {xMin, xMax} of the plot in x units. */
    private float[] xRange(BarData data) {
        float half = data.getBarWidth() / 2f;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int k = 0; k < data.getDataSetCount(); k++) {
            DataSet set = data.getDataSetByIndex(k);
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX() - half);
                max = Math.max(max, set.getEntryForIndex(i).getX() + half);
            }
        }
        if (mXAxis.isAxisMinCustom()) {
            min = mXAxis.getAxisMinimum();
        }
        if (mXAxis.isAxisMaxCustom()) {
            max = mXAxis.getAxisMaximum();
        }
        if (min == Float.MAX_VALUE) {
            min = 0f;
        }
        if (!(max > min)) {
            max = min + 1f;
        }
        return new float[] {min, max};
    }

    /** {yMin, yMax} of the plot in value units. */
    private float[] yRange(BarData data) {
        float smallest = 0f;
        float largest = 0f;
        for (int k = 0; k < data.getDataSetCount(); k++) {
            DataSet set = data.getDataSetByIndex(k);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                smallest = Math.min(smallest, set.getEntryForIndex(i).getY());
                largest = Math.max(largest, set.getEntryForIndex(i).getY());
            }
        }
        float min = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : smallest;
        float max = largest + (largest - min) * mAxisLeft.getSpaceTop() / 100f;
        if (!(max > min)) {
            max = min + 1f;
        }
        return new float[] {min, max};
    }

    private float toPixelX(float x, float[] xRange) {
        return plotLeft() + (x - xRange[0]) / (xRange[1] - xRange[0]) * (plotRight() - plotLeft());
    }

    private float toPixelY(float y, float[] yRange) {
        return plotBottom() - (y - yRange[0]) / (yRange[1] - yRange[0]) * (plotBottom() - plotTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        if (data == null || plotRight() <= plotLeft() || plotBottom() <= plotTop()) {
            return;
        }
        float[] xRange = xRange(data);
        float[] yRange = yRange(data);
        float half = data.getBarWidth() / 2f;
        float base = toPixelY(Math.max(0f, yRange[0]), yRange);

        canvas.save();
        canvas.clipRect(plotLeft(), plotTop(), plotRight(), plotBottom());
        for (int k = 0; k < data.getDataSetCount(); k++) {
            DataSet set = data.getDataSetByIndex(k);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float left = toPixelX(e.getX() - half, xRange);
                float right = toPixelX(e.getX() + half, xRange);
                float top = Math.min(base, toPixelY(e.getY(), yRange));
                float bottom = Math.max(base, toPixelY(e.getY(), yRange));
                mBarPaint.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, bottom, mBarPaint);
                if (isHighlighted(e)) {
                    canvas.drawRect(left, top, right, bottom, mOutlinePaint);
                }
            }
        }
        canvas.restore();

        canvas.drawLine(plotLeft(), base, plotRight(), base, mLabelPaint);
        if (mXAxis.isEnabled()) {
            drawGroupLabels(canvas, data, xRange);
        }
    }

    private void drawGroupLabels(Canvas canvas, BarData data, float[] xRange) {
        float half = data.getBarWidth() / 2f;
        int groupCount = 0;
        for (int k = 0; k < data.getDataSetCount(); k++) {
            groupCount = Math.max(groupCount, data.getDataSetByIndex(k).getEntryCount());
        }
        for (int i = 0; i < groupCount; i++) {
            float lo = Float.MAX_VALUE;
            float hi = -Float.MAX_VALUE;
            for (int k = 0; k < data.getDataSetCount(); k++) {
                DataSet set = data.getDataSetByIndex(k);
                if (i < set.getEntryCount()) {
                    lo = Math.min(lo, set.getEntryForIndex(i).getX() - half);
                    hi = Math.max(hi, set.getEntryForIndex(i).getX() + half);
                }
            }
            String label = mXAxis.getValueFormatter() != null
                    ? mXAxis.getValueFormatter().getFormattedValue(i, mXAxis)
                    : String.valueOf(i);
            canvas.drawText(label, toPixelX((lo + hi) / 2f, xRange), plotBottom() + 24f, mLabelPaint);
        }
    }

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        BarData data = getData();
        if (x < plotLeft() || x > plotRight() || y < plotTop() || y > plotBottom()) {
            return null;
        }
        float[] xRange = xRange(data);
        float half = data.getBarWidth() / 2f;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int k = 0; k < data.getDataSetCount(); k++) {
            DataSet set = data.getDataSetByIndex(k);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float left = toPixelX(e.getX() - half, xRange);
                float right = toPixelX(e.getX() + half, xRange);
                float distance = Math.abs(x - toPixelX(e.getX(), xRange));
                if (x >= left && x <= right && distance < bestDistance) {
                    best = new Highlight(e.getX(), e.getY(), k);
                    bestDistance = distance;
                }
            }
        }
        return best;
    }

    /** The entry of data set h.getDataSetIndex() whose x is h.getX() (within 0.001). */
    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        BarData data = getData();
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        DataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float distance = Math.abs(e.getX() - h.getX());
            if (distance <= X_TOLERANCE && (best == null || distance < Math.abs(best.getX() - h.getX()))) {
                best = e;
            }
        }
        return best;
    }
}
