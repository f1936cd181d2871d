// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.interfaces.dataprovider;

import android.graphics.RectF;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for the chart library's BarDataProvider (com.github.mikephil.charting, not served by
 * any registry), written from this project's calls: what a bar renderer reads from its chart.
 */
public interface BarDataProvider {

    BarData getData();

    /** The bar of an entry in pixels, with phaseY (0 to 1) of its height. */
    RectF getBarBounds(BarEntry e, float phaseY);

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();
}
