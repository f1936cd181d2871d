// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's Legend (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: the chart draws each labelled data set's colour
 * and label at its bottom left, in this text size and colour.
 */
public class Legend extends ComponentBase {
}
