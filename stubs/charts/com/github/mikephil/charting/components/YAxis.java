// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's YAxis (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: a value axis at the left or right of the bars,
 * its labels outside the chart area.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    /** Labels are always drawn outside the chart area, the one position the project uses. */
    public void setPosition(YAxisLabelPosition position) {
    }
}
