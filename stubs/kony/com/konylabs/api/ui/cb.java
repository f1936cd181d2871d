// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import automation.ScrollGroup;

/**
 * Stand-in for the host runtime's form view: a scroll view (ip) around the form's content (iq).
 */
public class cb extends FrameLayout {
    private final ab scroll;
    private final ScrollGroup content;

    public cb(Context context) {
        super(context);
        scroll = new ab(context);
        content = new ScrollGroup(context);
        scroll.addView(content);
        addView(scroll);
    }

    public View ip() {
        return scroll;
    }

    public ViewGroup iq() {
        return content;
    }
}
