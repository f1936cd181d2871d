package com.konylabs.api.ui;

import android.content.Context;
import android.widget.SeekBar;

/**
 * Stand-in for the host runtime's slider view.
 */
public class gc extends SeekBar {
    public gc(Context context, int max) {
        super(context);
        setMax(max);
    }
}
