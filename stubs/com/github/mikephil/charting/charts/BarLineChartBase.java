/*
 * A small stand-in for the MPAndroidChart library (com.github.mikephil.charting), written from this project's callers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.Collections;
import java.util.List;

/** A chart with an x axis and two y axes; its ranges follow the data unless set. */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected boolean mDrawGridBackground;
    protected int mGridBackgroundColor = 0xFFF0F0F0;
    protected boolean mDrawBorders;
    protected int mBorderColor = 0xFF000000;
    /**
     * The zoom, drag, pinch, double-tap, auto-scale, highlight-per-drag and visible-range settings
     * are only stored: this stub handles no chart gestures and acts on none of them, whereas the
     * library zooms, pans and limits the visible x range by them.
     */
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mHighlightPerDragEnabled = true;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        // Only the data and the axis ranges are refreshed, whereas the library also recomputes the
        // axis renderers, the legend and the content offsets here.
        mData.notifyDataChanged();
        calcMinMax();
        invalidate();
    }

    protected void calcMinMax() {
        if (mData.getEntryCount() == 0) {
            mXAxis.calculate(0f, 0f);
            mAxisLeft.calculate(0f, 0f);
            mAxisRight.calculate(0f, 0f);
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    /** The x value at a horizontal pixel position of the content area. */
    public float getValueForPixelX(float px) {
        // The pixel maps linearly onto the full axis range with no zoom or pan applied, whereas
        // the library converts through the chart's transformer and viewport matrix.
        RectF c = mViewPortHandler.getContentRect();
        if (c.width() <= 0) {
            return mXAxis.getAxisMinimum();
        }
        return mXAxis.getAxisMinimum() + (px - c.left) / c.width() * mXAxis.mAxisRange;
    }

    /** The y value of an axis at a vertical pixel position of the content area. */
    public float getValueForPixelY(float py, YAxis.AxisDependency axis) {
        RectF c = mViewPortHandler.getContentRect();
        YAxis y = getAxis(axis);
        if (c.height() <= 0) {
            return y.getAxisMinimum();
        }
        return y.getAxisMinimum() + (c.bottom - py) / c.height() * y.mAxisRange;
    }

    /** The entry nearest in x to the point (then nearest in y), over all visible data sets. */
    @Override
    public Highlight getValueAt(float x, float y) {
        if (mData == null) {
            return null;
        }
        float xVal = getValueForPixelX(x);
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<? extends ChartData> groups = mData instanceof CombinedData
                ? ((CombinedData) mData).getAllData() : Collections.singletonList(mData);
        for (int d = 0; d < groups.size(); d++) {
            ChartData<?> data = groups.get(d);
            for (int i = 0; i < data.getDataSetCount(); i++) {
                IDataSet<?> set = data.getDataSetByIndex(i);
                if (!set.isVisible() || !set.isHighlightEnabled() || set.getEntryCount() == 0) {
                    continue;
                }
                float yVal = getValueForPixelY(y, set.getAxisDependency());
                Entry e = set.getEntryForXValue(xVal, yVal);
                if (e == null) {
                    continue;
                }
                float dx = Math.abs(e.getX() - xVal);
                float dy = Math.abs(e.getY() - yVal);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), x, y, i, set.getAxisDependency());
                    if (mData instanceof CombinedData) {
                        best.setDataIndex(d);
                    }
                }
            }
        }
        return best;
    }
}
