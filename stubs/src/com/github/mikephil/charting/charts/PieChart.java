/*
 * Part of a plain stand-in for the chart library, written for this project.
 * A pie chart view. Geometry, in view pixels (the view's own padding is ignored):
 *   centre (width / 2, height / 2), radius = min(width, height) / 2 - PADDING (PADDING = 16).
 *   Slices are the entries of the data's only data set, as wedges proportional to their values
 *   (negative values count as 0), starting at 12 o'clock and going clockwise: slice i covers the
 *   angles 360 * (v0 + ... + v(i-1)) / total up to 360 * (v0 + ... + vi) / total, measured
 *   clockwise from 12 o'clock. Each is filled with the data set's colour for its index; a
 *   highlighted slice gets a dark outline. The centre text, if set, is drawn in the middle.
 *   A tap at distance <= radius from the centre selects the slice at the tap's angle, with a
 *   Highlight(x = slice index, y = value, dataSetIndex 0). There is no hole: the hole and
 *   transparent circle settings are only kept.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {

    public static final float PADDING = 16f;
    private static final float CENTER_TEXT_SIZE = 24f;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private CharSequence mCenterText;
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private float mHoleRadius;
    private float mTransparentCircleRadius;
    private int mEntryLabelColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
        setUpPaints();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpPaints();
    }

    private void setUpPaints() {
        mSlicePaint.setStyle(Paint.Style.FILL);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(4f);
        mOutlinePaint.setColor(Color.rgb(40, 40, 40));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(CENTER_TEXT_SIZE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - PADDING;
    }

    /** The visible slice set, or null. */
    private DataSet sliceSet() {
        PieData data = getData();
        if (data == null || data.getDataSetCount() == 0 || !data.getDataSetByIndex(0).isVisible()) {
            return null;
        }
        return data.getDataSetByIndex(0);
    }

    private static float sliceValue(DataSet set, int index) {
        return Math.max(0f, set.getEntryForIndex(index).getY());
    }

    private static float total(DataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += sliceValue(set, i);
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        DataSet set = sliceSet();
        if (set != null && r > 0 && total(set) > 0) {
            mOval.set(cx - r, cy - r, cx + r, cy + r);
            float total = total(set);
            float start = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = 360f * sliceValue(set, i) / total;
                // Canvas angles start at 3 o'clock, so 12 o'clock is -90.
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawArc(mOval, start - 90f, sweep, true, mSlicePaint);
                if (isHighlighted(set.getEntryForIndex(i))) {
                    canvas.drawArc(mOval, start - 90f, sweep, true, mOutlinePaint);
                }
                start += sweep;
            }
        }
        if (mCenterText != null && mCenterText.length() > 0) {
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = CENTER_TEXT_SIZE * 1.2f;
            float baseline = cy - lineHeight * (lines.length - 1) / 2f + CENTER_TEXT_SIZE / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx, baseline, mTextPaint);
                baseline += lineHeight;
            }
        }
    }

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        DataSet set = sliceSet();
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        if (set == null || total(set) <= 0 || Math.hypot(dx, dy) > radius()) {
            return null;
        }
        // Clockwise angle from 12 o'clock; the view's y axis points down.
        double angle = Math.toDegrees(Math.atan2(dx, -dy));
        if (angle < 0) {
            angle += 360;
        }
        float total = total(set);
        float end = 0f;
        int last = -1;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (sliceValue(set, i) <= 0) {
                continue;
            }
            end += 360f * sliceValue(set, i) / total;
            last = i;
            if (angle < end) {
                break;
            }
        }
        // When rounding leaves the sum just under 360, the last slice takes the rest.
        return new Highlight(last, set.getEntryForIndex(last).getY(), 0);
    }

    /** The entry at index (int) h.getX() of the slice set. */
    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        PieData data = getData();
        int index = (int) h.getX();
        if (data.getDataSetCount() == 0 || index < 0 || index >= data.getDataSetByIndex(0).getEntryCount()) {
            return null;
        }
        return data.getDataSetByIndex(0).getEntryForIndex(index);
    }
}
