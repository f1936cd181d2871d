// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's XAxis (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: the axis of the bars' x values, labelled below
 * the bars or on both sides.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM, BOTH_SIDED
    }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
