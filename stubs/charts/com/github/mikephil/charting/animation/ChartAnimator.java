// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Stand-in for the chart library's ChartAnimator (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: the share of each bar's height drawn so far (1
 * when not animating), raised from 0 to 1 by animateY while the chart redraws.
 */
public class ChartAnimator {

    private final View mChart;
    private float mPhaseY = 1f;

    public ChartAnimator(View chart) {
        mChart = chart;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (float) animation.getAnimatedValue();
                mChart.invalidate();
            }
        });
        animator.start();
    }
}
