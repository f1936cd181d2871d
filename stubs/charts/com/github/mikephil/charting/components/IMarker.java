// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for the chart library's IMarker (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: what the chart draws over the highlighted bar.
 */
public interface IMarker {

    /** Called before each draw with the highlighted entry. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker with its bottom centre at (posX, posY), the top of the bar. */
    void draw(Canvas canvas, float posX, float posY);
}
