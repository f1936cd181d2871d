// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.model.GradientColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's BarDataSet (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: a labelled list of bars with their colours (one
 * per bar, repeated, or one gradient for all), highlight colour, and value text style.
 */
public class BarDataSet {

    private final List<BarEntry> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private GradientColor mGradientColor;
    private boolean mHighlightEnabled = true;
    private int mHighLightColor = Color.BLACK;
    private int mHighLightAlpha = 120;
    private float mValueTextSize = 9f;
    private int mValueTextColor = Color.BLACK;
    private boolean mDrawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        mEntries = entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return mLabel;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    /** Every bar uses one value range, which the chart labels on both y axes. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /** The colour of the bar at index: the colours repeat when there are fewer than bars. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /** One gradient, from startColor at the top of each bar to endColor at its bottom. */
    public void setGradientColor(int startColor, int endColor) {
        mGradientColor = new GradientColor(startColor, endColor);
    }

    /** The gradient that was set, or null. */
    public GradientColor getGradientColor() {
        return mGradientColor;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}
