// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Stand-in for the chart library's ViewPortHandler (com.github.mikephil.charting, not served by
 * any registry), written from this project's calls: the area, in pixels, where the chart draws
 * its bars (the view less the room for axis labels, legend and description).
 */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }
}
