// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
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
