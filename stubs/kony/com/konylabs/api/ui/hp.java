// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for the host runtime's horizontal scroll view.
 */
public class hp extends HorizontalScrollView {
    public hp(Context context) {
        super(context);
    }
}
