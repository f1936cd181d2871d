package com.lorveza.bot.ChartFragmentss;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the bar chart's bars, their shadows and the highlighted bar with rounded corners of the
 * radius set, in pixels.
 */
public class CustomBar extends BarChartRenderer {

    private int radius = 0;

    public CustomBar(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        c.drawRoundRect(bar, radius, radius, paint);
    }
}
