// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's Entry (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: one (x, y) value of a chart.
 */
public class Entry {

    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
