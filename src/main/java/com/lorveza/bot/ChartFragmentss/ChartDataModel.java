package com.lorveza.bot.ChartFragmentss;

import java.util.List;

/**
 * The data of a chart attachment's payload, read by Gson:
 * {"yData":[1.0],"xData":["a"],"xLabels":["a"],"entries":[{"xEntry","x1Entry","x2Entry","yEntry"}]}.
 */
public class ChartDataModel {
    private List<Float> yData;
    private List<String> xData;
    private List<String> xLabels;
    private List<EntriesBean> entries;

    public List<Float> getYData() {
        return yData;
    }

    public List<String> getXData() {
        return xData;
    }

    public List<String> getXLabels() {
        return xLabels;
    }

    public List<EntriesBean> getEntries() {
        return entries;
    }

    /**
     * One chart entry, with ChartEntryModel's values.
     */
    public static class EntriesBean extends ChartEntryModel {
        public EntriesBean() {
            super(0, 0, 0, 0);
        }
    }
}
