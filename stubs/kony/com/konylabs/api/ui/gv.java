// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.Switch;

/**
 * Stand-in for the host runtime's switch view.
 */
public class gv extends Switch {
    public gv(Context context) {
        super(context);
    }
}
