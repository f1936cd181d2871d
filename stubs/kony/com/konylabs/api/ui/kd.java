// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.view.View;

/**
 * Stand-in for one of the host runtime's widget kinds; the automation library only checks for it.
 */
public class kd extends LuaWidget {
    public kd(String id, String type, View view) {
        super(id, type, view);
    }
}
