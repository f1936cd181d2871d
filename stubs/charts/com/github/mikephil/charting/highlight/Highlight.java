package com.github.mikephil.charting.highlight;

/**
 * Stand-in for the chart library's Highlight (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: which bar is highlighted, by its x and y values
 * and the index of its data set.
 */
public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
