// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for the chart library's BarChartRenderer (com.github.mikephil.charting, not served by
 * any registry), written from this project's calls: draws each bar in its colour or gradient,
 * with an optional shadow column and its value, and the highlighted bar in the highlight colour.
 * Each bar goes through drawBar, which a subclass may override to shape the bars.
 */
public class BarChartRenderer extends DataRenderer {

    protected final BarDataProvider mChart;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void drawData(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        float density = Resources.getSystem().getDisplayMetrics().density;
        for (BarDataSet set : mChart.getData().getDataSets()) {
            mValuePaint.setTextSize(set.getValueTextSize() * density);
            mValuePaint.setColor(set.getValueTextColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = mChart.getBarBounds(e, mAnimator.getPhaseY());
                if (mChart.isDrawBarShadowEnabled()) {
                    mRenderPaint.setShader(null);
                    mRenderPaint.setColor(Color.argb(40, 0, 0, 0));
                    drawBar(c, new RectF(bar.left, content.top, bar.right, content.bottom), mRenderPaint);
                }
                GradientColor gradient = set.getGradientColor();
                mRenderPaint.setColor(set.getColor(i));
                mRenderPaint.setShader(gradient == null ? null : new LinearGradient(0, bar.top, 0, bar.bottom,
                        gradient.getStartColor(), gradient.getEndColor(), Shader.TileMode.CLAMP));
                drawBar(c, bar, mRenderPaint);
                if (set.isDrawValuesEnabled()) {
                    float y = e.getY();
                    String text = y == Math.rint(y) ? String.valueOf((long) y) : String.valueOf(y);
                    float end = y >= 0 ? bar.top : bar.bottom;
                    boolean textAboveEnd = mChart.isDrawValueAboveBarEnabled() == (y >= 0);
                    float baseline = textAboveEnd ? end - 2 * density : end + mValuePaint.getTextSize();
                    c.drawText(text, bar.centerX(), baseline, mValuePaint);
                }
            }
        }
        mRenderPaint.setShader(null);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight highlight) {
        BarEntry e = mChart.getData().getEntryForHighlight(highlight);
        if (e == null) {
            return;
        }
        BarDataSet set = mChart.getData().getDataSets().get(highlight.getDataSetIndex());
        mRenderPaint.setShader(null);
        mRenderPaint.setColor(set.getHighLightColor());
        mRenderPaint.setAlpha(set.getHighLightAlpha());
        drawBar(c, mChart.getBarBounds(e, mAnimator.getPhaseY()), mRenderPaint);
    }

    /** Draws one bar (or its shadow column) as a rectangle. */
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        c.drawRect(bar.left, bar.top, bar.right, bar.bottom, paint);
    }
}
