// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for one of the host runtime's widget views; the automation library only checks for it.
 */
public class dx extends FrameLayout {
    public dx(Context context) {
        super(context);
    }
}
