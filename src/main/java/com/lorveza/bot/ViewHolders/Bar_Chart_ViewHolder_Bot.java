/*
 * Shows a bar chart inside a bot chat row. On construction, setData fills the chart with eight
 * fixed sample bars, a single gradient colour, hidden grid lines and a left axis that is turned
 * off. It also maps the x values 1..8 to the text labels "1".."8" through a value formatter. The
 * two selection callbacks from OnChartValueSelectedListener have empty bodies.
 */
package com.lorveza.bot.ViewHolders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.model.GradientColor;
import com.lorveza.bot.R;

import java.util.ArrayList;
import java.util.List;

public class Bar_Chart_ViewHolder_Bot  extends RecyclerView.ViewHolder implements
        OnChartValueSelectedListener {

    BarChart barChart;

    public  Bar_Chart_ViewHolder_Bot(View view)
    {
        super(view);

        barChart=(BarChart)view.findViewById(R.id.barChart);
        // Data is loaded in the constructor, so every holder of this type shows the same chart no
        // matter what it is later bound to.
        setData(view.getContext());
    }





    public void setData(Context context) {

        // The x values start at 1, not 0; the formatter at the bottom depends on this when it
        // subtracts one to index the labels.
        ArrayList<BarEntry> yVals1 = new ArrayList();
        yVals1.add(new BarEntry( 1,20));
        yVals1.add(new BarEntry(2,13));
        yVals1.add(new BarEntry(3,3));
        yVals1.add(new BarEntry(4,1));
        yVals1.add(new BarEntry(5,69));
        yVals1.add(new BarEntry(6,17));
        yVals1.add(new BarEntry(7,171));
        yVals1.add(new BarEntry(8,2));

        BarDataSet set1= new BarDataSet(yVals1,"");
        List<GradientColor> gradientColors = new ArrayList<>();
        gradientColors.add(new GradientColor(Color.parseColor("#acfab6"), Color.parseColor("#ebf68f")));
        gradientColors.add(new GradientColor(Color.parseColor("#ebf68f"), Color.parseColor("#ffffff")));
        gradientColors.add(new GradientColor(Color.parseColor("#ebf68f"), Color.parseColor("#ffffff")));
        gradientColors.add(new GradientColor(Color.parseColor("#ebf68f"), Color.parseColor("#ffffff")));
        gradientColors.add(new GradientColor(Color.parseColor("#ebf68f"), Color.parseColor("#ffffff")));
        gradientColors.add(new GradientColor(Color.parseColor("#ebf68f"), Color.parseColor("#ffffff")));
        gradientColors.add(new GradientColor(Color.parseColor("#ebf68f"), Color.parseColor("#ffffff")));
        gradientColors.add(new GradientColor(Color.parseColor("#ebf68f"), Color.parseColor("#ffffff")));
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setHighlightEnabled(true);
        set1.setHighLightColor(Color.parseColor("#ebf68f"));
        set1.setValueTextSize(12);
        set1.setValueTextColor(Color.parseColor("#ebf68f"));
        // A single gradient from #ebf68f to #acfab6 applies to every bar in the set.
        set1.setGradientColor(Color.parseColor("#ebf68f"), Color.parseColor("#acfab6"));
        BarData barData= new BarData(set1);

        barChart.getDescription().setText("");
        barChart.getDescription().setTextSize(12);
        barChart.setDrawMarkers(true);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // The bars grow from zero height over 1000 ms when the chart is first drawn.
        barChart.animateY(1000);
        barChart.getXAxis().setGranularityEnabled(true);
        // Granularity 1 keeps x labels at whole steps, so the formatter gets values like 3 rather
        // than 2.5; with a label count of 8 there is one label per bar.
        barChart.getXAxis().setGranularity(1f);
        barChart.getXAxis().setLabelCount(set1.getEntryCount());

        barChart.setData(barData);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getXAxis().setDrawGridLines(false);
        // Only the left axis is turned off; the right axis stays visible and is coloured below.
        barChart.getAxisLeft().setEnabled(false);
        barChart.getXAxis().setDrawAxisLine(false);
        // Calls made later win, so the x axis ends up at the bottom, not on both sides as set
        // earlier.
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.setGridBackgroundColor(Color.WHITE);
        barChart.setBorderColor(Color.WHITE);

        barChart.getXAxis().setTextColor(Color.WHITE);
        barChart.getXAxis().setGridColor(Color.WHITE);
        barChart.getXAxis().setAxisLineColor(Color.WHITE);
       barChart.getAxisRight().setTextColor(Color.WHITE);
        barChart.getAxisRight().setGridColor(Color.WHITE);
        barChart.getAxisRight().setAxisLineColor(Color.WHITE);

        // The label at index i belongs to x value i+1.
        final ArrayList<String> labels=new ArrayList<>();
        labels.add("1");
        labels.add("2");
        labels.add("3");
        labels.add("4");
        labels.add("5");
        labels.add("6");
        labels.add("7");
        labels.add("8");

        XAxis xAxis =  barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
             @Override
             public String getFormattedValue(float value, AxisBase axis) {
                 // x value 1 maps to index 0 ("1") and 8 maps to index 7 ("8"); a value outside
                 // 1..8 throws IndexOutOfBoundsException.
                 return labels.get((int) value-1);
             }
         });

        // Forces a redraw so the new data and settings are shown.
        barChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
