// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Stand-in for the host runtime's vertical scroll view. uB marks a scroll that automation made.
 */
public class ab extends ScrollView {
    public boolean uB;

    public ab(Context context) {
        super(context);
    }

    public void i(int dx, int dy) {
        scrollBy(dx, dy);
    }
}
