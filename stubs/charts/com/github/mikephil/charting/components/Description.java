// Stand-in for the chart library (MPAndroidChart), which no registry serves (see the class comment).
package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's Description (com.github.mikephil.charting, not served by any
 * registry), written from this project's calls: a text the chart draws at its bottom right.
 */
public class Description extends ComponentBase {

    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
