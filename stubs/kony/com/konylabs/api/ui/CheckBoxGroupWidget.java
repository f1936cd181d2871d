// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;

/**
 * Stand-in for the host runtime's checkbox group widget.
 */
public class CheckBoxGroupWidget extends LuaWidget {
    public CheckBoxGroupWidget(Context context, String id, String... keys) {
        super(id, "CheckBoxGroup", new CheckBoxGroupView(context, keys));
    }

    public CheckBoxGroupView getGroupView() {
        return (CheckBoxGroupView) getWidget();
    }
}
