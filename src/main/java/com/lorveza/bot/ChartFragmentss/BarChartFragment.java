/*
 * Shows one series of bars with the MPAndroidChart library, built from the fragment's arguments.
 * onCreateView reads the bundle, sets the background and landscape margins, configures the axes
 * and the legend, loads the data, then installs a CustomBar renderer. Bar values come from the
 * ChartsModel list when it has items, otherwise from the ChartEntryModel list. The x-axis text
 * comes from a separate label list indexed by bar position. Tapping a bar shows a CustomMarker,
 * and the close button removes the fragment with a slide animation.
 */
package com.lorveza.bot.ChartFragmentss;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lorveza.bot.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BarChartFragment extends Fragment {

    private BarChart barChart;

    private ArrayList<ChartsModel> Values;
    private ArrayList<ChartEntryModel> entryList;
    private ArrayList<String> labels;
    private String barColor = "#ffffff";
    private String barColor2 = "#E6FFFFFF";
    private String barHighLight = "#65B6E4";
    private String textColor = "#284C70";
    private XAxis xAxis;
    private ImageView close;
    /**
     * Holds this fragment so the anonymous click listener in onResume can remove it.
     */
    private BarChartFragment fragment;
    private CustomMarker mMarker;
    private ImageView backgroundImage;
    /**
     * Bars are colored by position from these seven entries. From the eighth bar on, the colors
     * repeat from the first entry in setData and setData2.
     */
    int[] mcolors = {Color.parseColor("#649DA6"), Color.parseColor("#58455B"), Color.parseColor("#E96036"), Color.parseColor("#58595B"),
            Color.parseColor("#284C70"), Color.parseColor("#d35400"), Color.parseColor("#16a085")};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_bar, container, false);
        barChart = view.findViewById(R.id.barchart_view);
        FrameLayout ChartLayout = view.findViewById(R.id.MainBarLayout);
        backgroundImage = view.findViewById(R.id.barChartBackground);
        close = view.findViewById(R.id.barChart_close);
        fragment = this;
        mMarker = new CustomMarker(getContext(), R.layout.custom_marker, true);
        // Order matters here: GetArguments needs backgroundImage already found, and
        // PreparingCharts reads Values.size() and builds data from the lists GetArguments fills.
        GetArguments();
        SetMargine();
        PreparingCharts();

        // The renderer is swapped in after the data is set, and it gets the chart's own animator
        // and viewport handler.
        CustomBar barRenderer = new CustomBar(this.barChart, this.barChart.getAnimator(), this.barChart.getViewPortHandler());

        barRenderer.setRadius(20);

        barChart.setRenderer(barRenderer);
        barChart.setExtraBottomOffset(10f);
        return view;
    }

    /**
     * Without a bundle, the three lists stay empty and the background from the layout is kept.
     * With a bundle, Bundle returns null for any missing key, so callers pass all three lists.
     */
    private void GetArguments() {
        Values = new ArrayList<>();
        entryList = new ArrayList<>();
        labels = new ArrayList<>();
        if (getArguments() != null) {
            Values = getArguments().getParcelableArrayList("ChartsXYData");
            entryList = getArguments().getParcelableArrayList("ChartsEData");
            labels = getArguments().getStringArrayList("ChartsLabelsData");
            int BackgroundType = getArguments().getInt("BackgroundType", -1);
            SetBackground(BackgroundType);
        }
    }

    /**
     * Only 1 gives black; the -1 default and any other value give default_background.
     */
    private void SetBackground(int dark) {
        if (dark == 1) {
            backgroundImage.setImageResource(android.R.color.black);
        } else {
            backgroundImage.setImageResource(R.drawable.default_background);
        }
    }

    /**
     * Only a landscape display gets margins: 110 dp left and right, 10 dp top and bottom. In
     * portrait the layout params stay as inflated. The cast needs a parent whose layout params
     * carry margins.
     */
    private void SetMargine() {
        if (GetOrientation()) {
            int margineTop = (int) pxFromDp(getContext(), 10);
            int margineRight = (int) pxFromDp(getContext(), 110);
            int margineLeft = (int) pxFromDp(getContext(), 110);
            int margineBotom = (int) pxFromDp(getContext(), 10);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) barChart.getLayoutParams();
            layoutParams.setMargins(margineLeft, margineTop, margineRight, margineBotom);
            barChart.setLayoutParams(layoutParams);
        }
    }

    /**
     * Compares pixel counts. A square display counts as portrait. It needs an attached activity.
     */
    private boolean GetOrientation() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        float heightPixels = metrics.heightPixels;
        float widthPixels = metrics.widthPixels;
        if (widthPixels > heightPixels) {
            return true;
        } else {
            return false;
        }
    }

    private void PreparingCharts() {
        barChart.setDrawBarShadow(true);
        barChart.setDrawValueAboveBar(true);
        barChart.setNoDataText("No Data");
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawMarkers(true);
        YAxis leftAxis = barChart.getAxisLeft();
        xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(15f);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(Color.parseColor(textColor));
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole values, which match the bar indexes used as
        // BarEntry x.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelCount(Values.size());
        xAxis.setAxisLineColor(Color.parseColor("#C2C2C2"));
        Chart_xValues();

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawLabels(false);
        Legend leg = barChart.getLegend();

        leg.setTextColor(android.graphics.Color.parseColor(textColor));

        leftAxis.setTextSize(15f);
        leftAxis.setDrawLabels(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextColor(Color.parseColor(textColor));
        leftAxis.setDrawAxisLine(true);

        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setAxisLineColor(Color.parseColor("#C2C2C2"));
        // Truncates left-axis labels toward zero, so 2.5 shows as "2".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        });

        // Data goes in last, after every axis is set up.
        AddData();
    }

    public void AddData() {
        BarData data = null;

        // If both lists are empty, data stays null and null is then passed to the chart. When both
        // lists have items, the ChartsModel list wins.
        if (entryList.size() == 0 && Values.size() > 0) {
            data = new BarData(setData());
        } else if (entryList.size() > 0 && Values.size() == 0) {
            data = new BarData(setData2());
        } else if (entryList.size() > 0 && Values.size() > 0) {
            data = new BarData(setData());
        }

        if (data != null) {
            data.setHighlightEnabled(true);
            // Each bar takes 0.2 of the one-unit spacing between indexes.
            data.setBarWidth(0.2f);
            data.setDrawValues(false);
        }

        // AddData is public, so on a repeat call the old data is cleared first. It rebuilds from
        // the same lists and registers the selection listener again.
        if (barChart.getData() != null) {
            barChart.clear();
            barChart.setData(data);
            barChart.invalidate();
        } else {
            barChart.setData(data);
            barChart.invalidate();
        }
        OnChartSelected();
    }

    /**
     * Adds one entry per ChartsModel, at x equal to its index, with its y value. The model's own x
     * string is not read, and the first label names the legend entry.
     */
    private BarDataSet setData() {
        ArrayList<BarEntry> values = new ArrayList<>();
        List<Integer> mbarColor = new ArrayList<>();
        for (int i = 0; i < Values.size(); i++) {
            float val = Values.get(i).getyAxis();

            values.add(new BarEntry(i, val));

            mbarColor.add(mcolors[i % mcolors.length]);
        }
        BarDataSet set1;
        if (labels != null && labels.size() > 0) {
            set1 = new BarDataSet(values, String.valueOf(labels.get(0)));
        } else {
            set1 = new BarDataSet(values, null);
        }
        set1.setColors(mbarColor);
        set1.setHighLightColor(Color.parseColor(barHighLight));
        set1.setHighLightAlpha(-20);
        set1.setValueTextColor(Color.parseColor(textColor));
        return set1;
    }

    /**
     * Uses the same scheme from each ChartEntryModel's y value; the set has no name, so the legend
     * is turned off.
     */
    private BarDataSet setData2() {
        ArrayList<BarEntry> values = new ArrayList<>();
        List<Integer> mbarColor = new ArrayList<>();
        Legend leg = barChart.getLegend();
        leg.setEnabled(false);
        for (int i = 0; i < entryList.size(); i++) {
            float val = entryList.get(i).getyEntry();

            values.add(new BarEntry(i, val));

            mbarColor.add(mcolors[i % mcolors.length]);
        }
        BarDataSet set1 = new BarDataSet(values, null);
        set1.setColors(mbarColor);
        set1.setHighLightColor(Color.parseColor(barHighLight));
        set1.setHighLightAlpha(-20);
        set1.setValueTextColor(Color.parseColor(textColor));
        return set1;
    }

    /**
     * Runs on every resume and replaces the previous listener; removal is skipped once the
     * fragment has no activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).
                            remove(fragment).commit();
                }
            }
        });
    }

    /**
     * The axis value is truncated to an index into labels; an index outside the list, or an empty
     * label, gives "".
     */
    private void Chart_xValues() {

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {


                int val=(int)value;
                if (labels.size()>val && val>=0){
                    if (labels.get(val).isEmpty())
                        return "";
                    else {
                        String labelValue = labels.get(val);
                        // A label matching the strict pattern is reparsed and shown as day, short
                        // month and year. Other labels have underscores turned into spaces, so
                        // "daily_total" shows as "daily total".
                        if (isValidDate(labels.get(val)))
                        {
                            String inputPattern = "MM/dd/yyyy hh:mm:ss aa";
                            String outputPattern = "dd MMM yyyy";
                            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
                            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

                            Date date = null;
                            String str = null;

                            try {
                                // If this parse throws, labelValue keeps the raw label,
                                // underscores included.
                                date = inputFormat.parse(labels.get(val));
                                str = outputFormat.format(date);
                                labelValue = str;

                            } catch (Exception e) {

                            }
                        }
                        else {
                            labelValue = labelValue.replace("_", " ");
                        }
                        return  labelValue;
                    }

                }else{
                    return "";
                }

            }

        });
    }

    /**
     * Non-lenient parsing rejects out-of-range fields such as month 13, and surrounding whitespace
     * is trimmed first. DateFormat.parse(String) need not consume the whole text, so trailing
     * characters after a valid date still return true. A null argument fails at trim().
     */
    public static boolean isValidDate(String dateToValidate) {
        String format = "MM/dd/yyyy hh:mm:ss aa";
        // With the default locale, the aa field must match that locale's AM/PM text.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());

        try {
            sdf.setLenient(false);
            sdf.parse(dateToValidate.trim());
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    /**
     * Multiplies by the display's density factor: 110 dp at density 2 gives 220 px, which
     * SetMargine truncates to int.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The marker is attached on the first selection, so no marker is drawn before a bar is tapped.
     */
    private void OnChartSelected() {
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override

            public void onValueSelected(Entry e, Highlight h) {
                barChart.setMarker(mMarker);
                barChart.highlightValue(h);
                barChart.invalidate();
            }

            @Override
            public void onNothingSelected() {
            }
        });

    }
}
