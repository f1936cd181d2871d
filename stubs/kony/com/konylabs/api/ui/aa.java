// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the host runtime's base of tab views; go() names the kind.
 */
public class aa extends FrameLayout {
    public aa(Context context) {
        super(context);
    }

    public String go() {
        return "KonyTabWidget";
    }
}
