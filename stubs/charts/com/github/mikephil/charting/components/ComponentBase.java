// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for the chart library's ComponentBase (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: whether a part of the chart is drawn, and its text
 * size (dp) and colour.
 */
public abstract class ComponentBase {

    private boolean mEnabled = true;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
