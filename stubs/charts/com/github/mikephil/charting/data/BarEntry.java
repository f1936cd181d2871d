// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's BarEntry (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: one bar, centred at x, as high as y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
