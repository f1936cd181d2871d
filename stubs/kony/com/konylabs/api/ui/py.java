// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the host runtime's tab pane widget.
 */
public class py extends LuaWidget {
    public py(Context context, String id, String... titles) {
        super(id, "TabPane", new hc(context, titles));
    }

    public ArrayList<LuaWidget> getChildWidgets() {
        return children;
    }
}
