// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's BarChart (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls. A View that draws the bars of its BarData with
 * its renderer, the x labels its x axis formatter returns at each step, the y labels left and
 * right, grid and axis lines, the legend and the description as they are set, and a marker over
 * the highlighted bar. A tap on a bar highlights it and reports its entry to the listener; a tap
 * elsewhere clears the highlight.
 */
public class BarChart extends View implements BarDataProvider {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ChartAnimator mAnimator = new ChartAnimator(this);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DataRenderer mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    private BarData mData;
    private Highlight mHighlight;
    private IMarker mMarker;
    private OnChartValueSelectedListener mSelectedListener;
    private String mNoDataText = "No chart data available.";
    private boolean mDrawMarkers = true;
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private float mExtraBottomOffset;
    /** The values at the edges of the content rect and the step of the y labels, set on each draw. */
    private float mXMin, mXMax, mYMin, mYMax, mYStep;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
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

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public void setData(BarData data) {
        mData = data;
        mHighlight = null;
    }

    @Override
    public BarData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /** Grows the bars from nothing to their height in durationMillis. */
    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    /** This chart draws no border (nothing turns one on), so its colour is not kept. */
    public void setBorderColor(int color) {
    }

    /** This chart does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Room in dp below the x labels. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectedListener = listener;
    }

    /** Highlights the bar of h (null clears it) without telling the listener. */
    public void highlightValue(Highlight h) {
        mHighlight = h;
        invalidate();
    }

    /**
     * MPAndroidChart's BarChart has no phase argument here: it fills a RectF passed in by the
     * caller and returns nothing.
     */
    @Override
    public RectF getBarBounds(BarEntry e, float phaseY) {
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(mYMin, Math.min(0f, mYMax));
        float end = base + (e.getY() - base) * phaseY;
        return new RectF(pixelX(e.getX() - half), pixelY(Math.max(base, end)),
                pixelX(e.getX() + half), pixelY(Math.min(base, end)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        if (mData == null || mData.getEntryCount() == 0) {
            // The no-data text is grey here, while MPAndroidChart draws it in its own orange info
            // colour.
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(12 * dp);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        computeRanges();
        RectF content = computeContentRect(dp);
        if (mDrawGridBackground) {
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(content, mPaint);
        }
        List<Float> xTicks = ticks(mXMin, mXMax, step(mXAxis, mXMax - mXMin));
        List<Float> yTicks = ticks(mYMin, mYMax, mYStep);
        drawLines(canvas, dp, xTicks, yTicks, true);
        mRenderer.drawData(canvas);
        if (mHighlight != null) {
            mRenderer.drawHighlighted(canvas, mHighlight);
        }
        drawLines(canvas, dp, xTicks, yTicks, false);
        drawLabels(canvas, dp, xTicks, yTicks);
        drawFooter(canvas, dp);
        BarEntry highlighted = mHighlight == null ? null : mData.getEntryForHighlight(mHighlight);
        if (mDrawMarkers && mMarker != null && highlighted != null) {
            RectF bar = getBarBounds(highlighted, mAnimator.getPhaseY());
            mMarker.refreshContent(highlighted, mHighlight);
            mMarker.draw(canvas, bar.centerX(), bar.top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        // Only a lifted finger is handled, so this chart cannot be dragged, pinched or
        // double-tapped to zoom, all of which MPAndroidChart's touch listener does by default.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            select(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    /** Highlights the bar at (x, y) and reports its entry, or clears the highlight. */
    private void select(float x, float y) {
        RectF content = mViewPortHandler.getContentRect();
        List<BarDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            BarDataSet set = sets.get(i);
            for (int j = 0; set.isHighlightEnabled() && j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                RectF bar = getBarBounds(e, 1f);
                if (x >= bar.left && x <= bar.right && y >= content.top && y <= content.bottom) {
                    // Tapping the bar that is already highlighted highlights it again and reports
                    // it again here, whereas MPAndroidChart clears the highlight and reports that
                    // nothing is selected.
                    highlightValue(new Highlight(e.getX(), i));
                    if (mSelectedListener != null) {
                        mSelectedListener.onValueSelected(e, mHighlight);
                    }
                    return;
                }
            }
        }
        highlightValue(null);
        if (mSelectedListener != null) {
            mSelectedListener.onNothingSelected();
        }
    }

    /** x spans the bars; y spans 0 (or the left axis minimum) and the data, in whole y steps. */
    private void computeRanges() {
        float[] range = mData.getRange();
        mXMin = range[0] - mData.getBarWidth() / 2f;
        mXMax = range[1] + mData.getBarWidth() / 2f;
        if (mXMax <= mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        float min = mAxisLeft.getAxisMinimum();
        mYMin = Float.isNaN(min) ? Math.min(0f, range[2]) : min;
        mYMax = Math.max(0f, range[3]);
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
        mYStep = step(mAxisLeft, mYMax - mYMin);
        mYMax = (float) (Math.ceil(mYMax / mYStep - 1e-4) * mYStep);
        if (Float.isNaN(min)) {
            mYMin = (float) (Math.floor(mYMin / mYStep + 1e-4) * mYStep);
        }
    }

    /** The view less its padding and the room for labels, values, legend and description. */
    private RectF computeContentRect(float dp) {
        RectF content = mViewPortHandler.getContentRect();
        float xLabelHeight = 0;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setTextSize(mXAxis.getTextSize() * dp);
            xLabelHeight = mPaint.getFontSpacing();
        }
        float valueHeight = 0;
        for (BarDataSet set : mData.getDataSets()) {
            if (set.isDrawValuesEnabled()) {
                valueHeight = Math.max(valueHeight, set.getValueTextSize() * dp * 1.2f);
            }
        }
        float footer = Math.max(legendHeight(dp), textHeight(mDescription, mDescription.getText(), dp));
        content.set(getPaddingLeft() + 4 * dp + yLabelWidth(mAxisLeft, dp),
                getPaddingTop() + 4 * dp + valueHeight
                        + (mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED ? xLabelHeight : 0),
                getWidth() - getPaddingRight() - 4 * dp - yLabelWidth(mAxisRight, dp),
                getHeight() - getPaddingBottom() - 4 * dp - xLabelHeight - footer - mExtraBottomOffset * dp);
        return content;
    }

    private float yLabelWidth(YAxis axis, float dp) {
        float width = 0;
        if (axis.isEnabled() && axis.isDrawLabelsEnabled()) {
            mPaint.setTextSize(axis.getTextSize() * dp);
            for (float value : ticks(mYMin, mYMax, mYStep)) {
                width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(value)) + 4 * dp);
            }
        }
        return width;
    }

    private float legendHeight(float dp) {
        float height = 0;
        for (BarDataSet set : mData.getDataSets()) {
            height = Math.max(height, textHeight(mLegend, set.getLabel(), dp));
        }
        return height;
    }

    /** The line height of a shown, non-empty text of a component, else 0. */
    private float textHeight(ComponentBase component, String text, float dp) {
        if (!component.isEnabled() || text == null || text.isEmpty()) {
            return 0;
        }
        mPaint.setTextSize(component.getTextSize() * dp);
        return mPaint.getFontSpacing() + 4 * dp;
    }

    /** Grid lines (under the bars) or axis lines (over them). */
    private void drawLines(Canvas canvas, float dp, List<Float> xTicks, List<Float> yTicks, boolean grid) {
        RectF content = mViewPortHandler.getContentRect();
        mPaint.setStrokeWidth(dp);
        if (mXAxis.isEnabled()) {
            if (grid && mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                for (float value : xTicks) {
                    canvas.drawLine(pixelX(value), content.top, pixelX(value), content.bottom, mPaint);
                }
            } else if (!grid && mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getAxisLineColor());
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
                if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawLine(content.left, content.top, content.right, content.top, mPaint);
                }
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (int i = 0; i < axes.length; i++) {
            YAxis axis = axes[i];
            if (!axis.isEnabled()) {
                continue;
            }
            if (grid && axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                for (float value : yTicks) {
                    canvas.drawLine(content.left, pixelY(value), content.right, pixelY(value), mPaint);
                }
            } else if (!grid && axis.isDrawAxisLineEnabled()) {
                mPaint.setColor(axis.getAxisLineColor());
                float x = i == 0 ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            }
        }
    }

    private void drawLabels(Canvas canvas, float dp, List<Float> xTicks, List<Float> yTicks) {
        RectF content = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            setTextPaint(mXAxis, dp, Paint.Align.CENTER);
            for (float value : xTicks) {
                String label = mXAxis.getFormattedLabel(value);
                canvas.drawText(label, pixelX(value), content.bottom + 2 * dp - mPaint.ascent(), mPaint);
                // Every x axis position except BOTH_SIDED puts the labels only below the content
                // here. That includes TOP, which is the default position of MPAndroidChart's x
                // axis and which MPAndroidChart draws above the content.
                if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(label, pixelX(value), getPaddingTop() + 4 * dp - mPaint.ascent(), mPaint);
                }
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (int i = 0; i < axes.length; i++) {
            YAxis axis = axes[i];
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
                continue;
            }
            setTextPaint(axis, dp, i == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = i == 0 ? content.left - 2 * dp : content.right + 2 * dp;
            for (float value : yTicks) {
                float baseline = pixelY(value) - (mPaint.ascent() + mPaint.descent()) / 2;
                canvas.drawText(axis.getFormattedLabel(value), x, baseline, mPaint);
            }
        }
    }

    /** The legend (each labelled data set's colour and label) at the bottom left, the description
     * at the bottom right. */
    private void drawFooter(Canvas canvas, float dp) {
        float bottom = getHeight() - getPaddingBottom() - 4 * dp;
        float x = getPaddingLeft() + 4 * dp;
        for (BarDataSet set : mData.getDataSets()) {
            if (textHeight(mLegend, set.getLabel(), dp) == 0) {
                continue;
            }
            setTextPaint(mLegend, dp, Paint.Align.LEFT);
            float size = mPaint.getTextSize();
            float baseline = bottom - mPaint.descent();
            mPaint.setColor(set.getColor(0));
            canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, mPaint);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), x + size, baseline, mPaint);
            x += size * 2 + mPaint.measureText(set.getLabel());
        }
        if (textHeight(mDescription, mDescription.getText(), dp) > 0) {
            setTextPaint(mDescription, dp, Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - 4 * dp,
                    bottom - mPaint.descent(), mPaint);
        }
    }

    private void setTextPaint(ComponentBase component, float dp, Paint.Align align) {
        mPaint.setTextSize(component.getTextSize() * dp);
        mPaint.setColor(component.getTextColor());
        mPaint.setTextAlign(align);
    }

    private float pixelX(float x) {
        RectF content = mViewPortHandler.getContentRect();
        return content.left + (x - mXMin) / (mXMax - mXMin) * content.width();
    }

    private float pixelY(float y) {
        RectF content = mViewPortHandler.getContentRect();
        return content.bottom - (y - mYMin) / (mYMax - mYMin) * content.height();
    }

    /**
     * The step between labels: range / label count, rounded up to 1, 2 or 5 times a power of ten,
     * and at least the granularity while that is enabled.
     */
    private static float step(AxisBase axis, float range) {
        double raw = range / Math.max(1, axis.getLabelCount());
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double step = (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * magnitude;
        return (float) (axis.isGranularityEnabled() ? Math.max(step, axis.getGranularity()) : step);
    }

    /** The multiples of step from min to max. */
    private static List<Float> ticks(float min, float max, float step) {
        List<Float> ticks = new ArrayList<>();
        for (long i = (long) Math.ceil(min / step - 1e-4); i * step <= max + step * 1e-4; i++) {
            ticks.add((float) (i * step));
        }
        return ticks;
    }
}
