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
