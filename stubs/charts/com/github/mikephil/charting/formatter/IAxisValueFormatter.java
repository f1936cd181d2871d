// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for the chart library's IAxisValueFormatter (com.github.mikephil.charting, not served
 * by any registry), written from this project's calls: gives the label of an axis value.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
