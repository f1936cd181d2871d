// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Stand-in for the host runtime's box: a row of widgets.
 */
public class iv extends ki {
    public iv(Context context, String id) {
        super(id, "HBox", new LinearLayout(context));
    }

    public ArrayList<LuaWidget> np() {
        return children;
    }
}
