// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.view.View;

import java.util.Vector;

/**
 * Stand-in for the host runtime's alert widget; Tv holds the alerts on screen.
 */
public class ii extends LuaWidget {
    public static final Vector Tv = new Vector();

    public ii(String id, View view) {
        super(id, "Alert", view);
    }
}
