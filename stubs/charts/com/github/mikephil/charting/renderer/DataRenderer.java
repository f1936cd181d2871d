// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for the chart library's DataRenderer (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: draws a chart's data inside its view port.
 */
public abstract class DataRenderer {

    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    /** Draws the data and its values. */
    public abstract void drawData(Canvas c);

    /** Draws the highlighted entry over the data. */
    public abstract void drawHighlighted(Canvas c, Highlight highlight);
}
