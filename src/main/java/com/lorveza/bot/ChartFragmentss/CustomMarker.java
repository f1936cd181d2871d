package com.lorveza.bot.ChartFragmentss;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.lorveza.bot.R;

/**
 * The bubble over a tapped bar: the layout given, with the bar's value in its markerText, as a
 * whole number when wholeNumbers is set (as the chart's value axis shows it).
 */
public class CustomMarker extends MarkerView {

    private final TextView markerText;
    private final boolean wholeNumbers;

    public CustomMarker(Context context, int layoutResource, boolean wholeNumbers) {
        super(context, layoutResource);
        this.wholeNumbers = wholeNumbers;
        markerText = findViewById(R.id.markerText);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        markerText.setText(wholeNumbers ? String.valueOf((int) e.getY()) : String.valueOf(e.getY()));
        super.refreshContent(e, highlight);
    }
}
